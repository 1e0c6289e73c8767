/*
 * Stand-in for the Aliyun player SDK (com.aliyun.player), which no registry serves. ErrorInfo: why
 * a source could not be played (the app only logs it).
 */
package com.aliyun.player.bean;

public class ErrorInfo {
    private final int code;
    private final String msg;

    public ErrorInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
