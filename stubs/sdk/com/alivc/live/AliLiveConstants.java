// Stand-in for the Aliyun live push SDK (com.alivc.live), which no registry serves: its enums.
package com.alivc.live;

public class AliLiveConstants {
    public enum AliLiveVideoPushProfile { AliLiveVideoProfile_1080P }

    public enum AliLiveCameraPosition { AliLiveCameraPositionFront, AliLiveCameraPositionBack }

    public enum AliLiveRenderMode { AliLiveRenderModeAuto }

    public enum AliLiveRenderMirrorMode { AliLiveRenderMirrorModeOnlyFront }

    public enum AliLiveImageFormat { AliLiveImageFormatI420 }

    public enum AliLiveVideoTrack { AliLiveVideoTrackCamera }

    public enum AliLiveAudioPlayingStateCode { AliLiveAudioPlayingStopped }

    public enum AliLiveAudioPlayingErrorCode { AliLiveAudioPlayingNoError }

    public enum AliLiveNetworkStatus { AliLiveNetworkStatusGood }
}
