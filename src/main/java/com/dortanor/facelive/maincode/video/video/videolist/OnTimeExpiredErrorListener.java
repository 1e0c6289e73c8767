package com.dortanor.facelive.maincode.video.video.videolist;

/**
 * 鉴权过期
 */
public interface OnTimeExpiredErrorListener {

    /**
     * Receives the video id and the quality as a plain int, not as a VideoQuality constant.
     */
    void onTimeExpiredError(String vid, int quality);

}
