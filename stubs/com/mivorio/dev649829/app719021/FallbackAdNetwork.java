// Stand-in for an ad network's SDK, which is not rebuilt here.
package com.mivorio.dev649829.app719021;

public class FallbackAdNetwork extends AdNetwork {
}
