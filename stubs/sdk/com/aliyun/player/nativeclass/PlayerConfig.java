/*
 * Stand-in for the Aliyun player SDK (com.aliyun.player), which no registry serves. PlayerConfig:
 * the settings the app reads and writes back.
 */
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public int mMaxDelayTime = 5000;
    public boolean mClearFrameWhenStop = false;
}
