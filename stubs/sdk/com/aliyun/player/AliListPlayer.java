/*
 * Stand-in for the Aliyun player SDK (com.aliyun.player), which no registry serves. AliListPlayer:
 * a player over a list of URLs, each registered under a uid; moving to an entry prepares it.
 */
package com.aliyun.player;

import com.aliyun.player.source.StsInfo;

public interface AliListPlayer extends IPlayer {
    void setDefinition(String definition);

    void addUrl(String url, String uid);

    void removeSource(String uid);

    void clear();

    boolean moveToNext();

    boolean moveToPrev();

    boolean moveTo(String uid);

    boolean moveTo(String uid, StsInfo stsInfo);

    void setPreloadCount(int count);

    String getCurrentUid();
}
