/*
 * Stand-in for LibVLC's MediaPlayer: keeps the media it was asked to play, whether it plays and
 * whether it was released; it opens no stream, plays nothing and so sends no events.
 */
package org.videolan.libvlc;

import org.videolan.libvlc.interfaces.IVLCVout;

public class MediaPlayer {
    private final IVLCVout vout = new IVLCVout();
    private Media media;
    private boolean playing;
    private boolean released;

    public MediaPlayer(LibVLC libVLC) {
    }

    public void setEventListener(EventListener listener) {
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public Media getMedia() {
        return media;
    }

    public void setAspectRatio(String aspectRatio) {
    }

    public void play() {
        playing = media != null;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void release() {
        playing = false;
        released = true;
    }

    public boolean isReleased() {
        return released;
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class Event {
        public static final int EndReached = 265;
        public final int type;

        public Event(int type) {
            this.type = type;
        }
    }
}
