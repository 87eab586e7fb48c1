// Stand-in for the analytics service's SDK (see a.java): the listener told when a session starts.
package com.flurry.android;

public interface b {
    void a();
}
