// Stand-in for the Aliyun live push SDK (com.alivc.live), which no registry serves: the engine settings.
package com.alivc.live;

public class AliLiveConfig {
    public AliLiveRTMPConfig rtmpConfig;
    public int videoFPS;
    public AliLiveConstants.AliLiveVideoPushProfile videoPushProfile;
    public boolean enableHighDefPreview;
    public AliLiveConstants.AliLiveCameraPosition cameraPosition;
    public String accountId;

    public AliLiveConfig(AliLiveRTMPConfig rtmpConfig) {
        this.rtmpConfig = rtmpConfig;
    }
}
