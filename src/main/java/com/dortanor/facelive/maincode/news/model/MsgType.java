package com.dortanor.facelive.maincode.news.model;

/**
 * Content kind of a message; reordering constants changes each one's ordinal.
 */
public enum MsgType {
    TEXT,                   //文字
    AUDIO,                  //语音
    VIDEO,                  //视频
    IMAGE,                  //图片
    FILE,                   //文件
    LOCATION,               //地理位置
}
