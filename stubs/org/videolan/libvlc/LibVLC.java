/*
 * Stand-in for LibVLC, the native Android player, which can't load on a JVM: it keeps whether
 * it was released; it decodes and shows nothing.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.List;

public class LibVLC {
    private boolean released;

    public LibVLC(Context context, List<String> options) {
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
