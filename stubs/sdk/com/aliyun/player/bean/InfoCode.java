/*
 * Stand-in for the Aliyun player SDK (com.aliyun.player), which no registry serves. InfoCode: the
 * kind of an InfoBean; the stand-in reports the playing position.
 */
package com.aliyun.player.bean;

public enum InfoCode {
    CurrentPosition
}
