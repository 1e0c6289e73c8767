// Stand-in for the Aliyun live push SDK (com.alivc.live), which no registry serves: the callback interfaces the engine calls.
package com.alivc.live;

import com.alivc.live.bean.AliLiveLocalVideoStats;
import com.alivc.live.bean.AliLiveRemoteAudioStats;
import com.alivc.live.bean.AliLiveRemoteVideoStats;
import com.alivc.live.bean.AliLiveResult;
import com.alivc.live.bean.AliLiveStats;

public class AliLiveCallback {
    public interface StatsCallback {
        void onLiveTotalStats(AliLiveStats stats);

        void onLiveLocalVideoStats(AliLiveLocalVideoStats stats);

        void onLiveRemoteVideoStats(AliLiveRemoteVideoStats stats);

        void onLiveRemoteAudioStats(AliLiveRemoteAudioStats stats);
    }

    public interface RtsCallback {
        void onSubscribeResult(AliLiveResult result, String userId);

        void onFirstPacketReceivedWithUid(String uid);

        void onUnSubscribeResult(AliLiveResult result, String userId);

        void onFirstRemoteVideoFrameDrawn(String uid, AliLiveConstants.AliLiveVideoTrack videoTrack);
    }

    public interface StatusCallback {
        void onLiveSdkError(AliLiveEngine engine, AliLiveError error);

        void onPreviewStarted(AliLiveEngine engine);

        void onPreviewStopped(AliLiveEngine engine);

        void onLivePushStarted(AliLiveEngine engine);

        void onLivePushStopped(AliLiveEngine engine);

        void onAudioFocusChanged(int focusChange);

        void onFirstVideoFramePreviewed(AliLiveEngine engine);

        void onBGMStateChanged(AliLiveEngine engine, AliLiveConstants.AliLiveAudioPlayingStateCode state, AliLiveConstants.AliLiveAudioPlayingErrorCode error);

        void onLiveSdkWarning(AliLiveEngine engine, int warning);
    }

    public interface NetworkCallback {
        void onNetworkStatusChange(AliLiveConstants.AliLiveNetworkStatus status);

        void onNetworkPoor();

        void onConnectRecovery();

        void onReconnectStart();

        void onConnectionLost();

        void onReconnectStatus(boolean success);
    }

    public interface AliLiveVideoPreProcessCallback {
        int onTexture(int textureId, int width, int height, int rotate, int format);

        void onVideoData(long pts, long duration, long serialNo, AliLiveConstants.AliLiveImageFormat format, int width, int height, int stride, int rotate, int mirror, int flip);

        void onTextureDestroy();
    }
}
