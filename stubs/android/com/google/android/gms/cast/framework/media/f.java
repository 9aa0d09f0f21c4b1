package com.google.android.gms.cast.framework.media;

/**
 * Stand-in for the cast framework's remote media client: whether it has a media session (q), its
 * media info (h) and its media status (g), whose field h holds the active track ids.
 */
public class f {
    private final boolean hasMediaSession;
    private final Object mediaInfo;
    private final Status status = new Status();

    public f(boolean hasMediaSession, Object mediaInfo, long[] activeTrackIds) {
        this.hasMediaSession = hasMediaSession;
        this.mediaInfo = mediaInfo;
        this.status.h = activeTrackIds;
    }

    public boolean q() {
        return hasMediaSession;
    }

    public Object h() {
        return mediaInfo;
    }

    public Status g() {
        return status;
    }

    /** The media status; h is the active track ids. */
    public static final class Status {
        public long[] h;
    }
}
