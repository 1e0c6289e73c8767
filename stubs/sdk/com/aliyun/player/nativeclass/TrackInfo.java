/*
 * Stand-in for the Aliyun player SDK (com.aliyun.player), which no registry serves. TrackInfo: the
 * video track of the prepared source (definition, and the size read from the file).
 */
package com.aliyun.player.nativeclass;

public class TrackInfo {
    private final String vodDefinition;
    private final int videoWidth;
    private final int videoHeight;

    public TrackInfo(String vodDefinition, int videoWidth, int videoHeight) {
        this.vodDefinition = vodDefinition;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public String getVodDefinition() {
        return vodDefinition;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }
}
