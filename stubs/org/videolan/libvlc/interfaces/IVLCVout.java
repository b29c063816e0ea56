/*
 * Stand-in for LibVLC's video output: it takes the view, size, callbacks and layout listener
 * the activity hands it and draws nothing.
 */
package org.videolan.libvlc.interfaces;

import android.view.SurfaceView;

public class IVLCVout {

    public void setVideoView(SurfaceView videoView) {
    }

    public void setWindowSize(int width, int height) {
    }

    public void addCallback(Callback callback) {
    }

    public void removeCallback(Callback callback) {
    }

    public void attachViews(OnNewVideoLayoutListener layoutListener) {
    }

    public void detachViews() {
    }

    public interface Callback {
        void onSurfacesCreated(IVLCVout vlcVout);

        void onSurfacesDestroyed(IVLCVout vlcVout);
    }

    public interface OnNewVideoLayoutListener {
        void onNewVideoLayout(IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen);
    }
}
