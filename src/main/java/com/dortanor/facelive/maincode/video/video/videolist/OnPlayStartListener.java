package com.dortanor.facelive.maincode.video.video.videolist;

/**
 * 每页开始播放
 */
public interface OnPlayStartListener {

    /**
     * Receives the started video serialized to JSON and its position in the list.
     */
    void onPlayStart(String videoJson, int position);

}
