/*
 * Stand-in for the Aliyun player SDK (com.aliyun.player), which no registry serves. The factory
 * hands out the stand-in player (StandInPlayer).
 */
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {
    public static AliPlayer createAliPlayer(Context context) {
        return new StandInPlayer();
    }

    public static AliListPlayer createAliListPlayer(Context context) {
        return new StandInPlayer();
    }
}
