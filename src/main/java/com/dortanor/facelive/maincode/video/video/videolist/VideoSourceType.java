/*
 * Enumerates how a video is sourced: by URL, by STS, by live pull, or an invalid type.
 */
package com.dortanor.facelive.maincode.video.video.videolist;

public enum VideoSourceType {

    /**
     * url播放
     */
    TYPE_URL,

    /**
     * sts播放
     */
    TYPE_STS,

    /**
     * 直播拉流
     */
    TYPE_LIVE,

    /**
     * 非法类型
     */
    TYPE_ERROR_NOT_SHOW;

}
