/*
 * Enumerates three video quality choices, each carrying a short string code returned by getValue.
 */
package com.dortanor.facelive.maincode.video.video.videolist;

public enum VideoQuality {

    DEFAULT("OD"),

    DOWNLOAD("LD"),

    PLAY("video");

    private String mValue;

    VideoQuality(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }

}
