/*
 * Stand-in for the Aliyun player SDK (com.aliyun.player), which no registry serves. AliPlayer: a
 * player of one source (a URL or a local file).
 */
package com.aliyun.player;

import com.aliyun.player.source.UrlSource;

public interface AliPlayer extends IPlayer {
    void setDataSource(UrlSource source);
}
