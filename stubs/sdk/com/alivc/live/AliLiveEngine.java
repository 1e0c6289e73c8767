// Stand-in for the Aliyun live push SDK's engine (com.alivc.live.AliLiveEngine), which no registry
// serves. A plain stand-in (there is no camera, encoder or RTMP here): it keeps the preview and push
// state and calls the callbacks the app set, later on the main thread, in the order a real pusher
// does: preview started (and first frame), push started; push stopped on stopPush; an SDK push
// error when there is no push address.
package com.alivc.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AliLiveEngine {
    private final Context context;
    private final AliLiveConfig config;
    private final AliLiveBeautyManager beautyManager = new AliLiveBeautyManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private AliLiveCallback.StatusCallback statusCallback;
    private boolean previewing;
    private boolean publishing;
    private boolean muted;
    private String pushUrl;

    private AliLiveEngine(Context context, AliLiveConfig config) {
        this.context = context;
        this.config = config;
    }

    public static AliLiveEngine create(Context context, AliLiveConfig config) {
        return new AliLiveEngine(context, config);
    }

    public AliLiveRenderView createRenderView(boolean overlay) {
        return new AliLiveRenderView(context);
    }

    /**
     * Ignores both modes here, whereas the SDK applies them to the preview rendering.
     */
    public void setPreviewMode(AliLiveConstants.AliLiveRenderMode mode, AliLiveConstants.AliLiveRenderMirrorMode mirrorMode) {
    }

    public void startPreview(AliLiveRenderView view) {
        if (previewing) {
            return;
        }
        previewing = true;
        main.post(() -> {
            if (statusCallback != null) {
                statusCallback.onPreviewStarted(this);
                statusCallback.onFirstVideoFramePreviewed(this);
            }
        });
    }

    public void stopPreview() {
        if (!previewing) {
            return;
        }
        previewing = false;
        main.post(() -> {
            if (statusCallback != null) {
                statusCallback.onPreviewStopped(this);
            }
        });
    }

    /**
     * This setter and the RTS, network and pre-process setters below drop their callbacks, so none
     * of them is ever called, unlike in the SDK, which reports stats and network events through
     * them.
     */
    public void setStatsCallback(AliLiveCallback.StatsCallback callback) {
    }

    public void setRtsCallback(AliLiveCallback.RtsCallback callback) {
    }

    public void setStatusCallback(AliLiveCallback.StatusCallback callback) {
        this.statusCallback = callback;
    }

    public void setNetworkCallback(AliLiveCallback.NetworkCallback callback) {
    }

    public void setVidePreProcessDelegate(AliLiveCallback.AliLiveVideoPreProcessCallback callback) {
    }

    public AliLiveBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public void startPush(String url) {
        AliLiveCallback.StatusCallback callback = statusCallback;
        if (TextUtils.isEmpty(url)) {
            main.post(() -> {
                if (callback != null) {
                    callback.onLiveSdkError(this, new AliLiveError(AliLiveError.AliLiveSdkErrorCodePushError, "push url is empty"));
                }
            });
            return;
        }
        pushUrl = url;
        publishing = true;
        main.post(() -> {
            if (callback != null) {
                callback.onLivePushStarted(this);
            }
        });
    }

    public void stopPush() {
        if (!publishing) {
            return;
        }
        publishing = false;
        pushUrl = null;
        AliLiveCallback.StatusCallback callback = statusCallback;
        main.post(() -> {
            if (callback != null) {
                callback.onLivePushStopped(this);
            }
        });
    }

    /**
     * Both pausePush and resumePush do nothing here and leave publishing unchanged, whereas the
     * SDK pauses and resumes the outgoing stream.
     */
    public void pausePush() {
    }

    public void resumePush() {
    }

    public boolean isPublishing() {
        return publishing;
    }

    /**
     * Only records the flag here, while the SDK actually silences the pushed audio.
     */
    public void setMute(boolean mute) {
        this.muted = mute;
    }

    public void switchCamera() {
        config.cameraPosition = config.cameraPosition == AliLiveConstants.AliLiveCameraPosition.AliLiveCameraPositionBack
                ? AliLiveConstants.AliLiveCameraPosition.AliLiveCameraPositionFront
                : AliLiveConstants.AliLiveCameraPosition.AliLiveCameraPositionBack;
    }

    public void destroy() {
        previewing = false;
        publishing = false;
        statusCallback = null;
    }
}
