/*
 * Stand-in for the Aliyun player SDK (com.aliyun.player), which no registry serves. UrlSource: the
 * address to play (http(s) URL, file path or other stream URL).
 */
package com.aliyun.player.source;

public class UrlSource {
    private String uri;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
