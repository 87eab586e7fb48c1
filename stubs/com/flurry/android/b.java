// Stand-in for the analytics service's SDK, which no registry serves: the listener told when a
// session starts.
package com.flurry.android;

public interface b {
    void a();
}
