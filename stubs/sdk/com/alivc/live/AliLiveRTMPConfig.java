// Stand-in for the Aliyun live push SDK (com.alivc.live), which no registry serves: the RTMP bitrate settings.
package com.alivc.live;

public class AliLiveRTMPConfig {
    public int videoInitBitrate;
    public int videoTargetBitrate;
    public int videoMinBitrate;
}
