/*
 * Records a video. initData sets up the camera view to record only and to save into the app's
 * external "video" folder. A successful recording opens PostVideoActivity with the file path and
 * then closes this screen. The camera view is resumed and paused together with the activity.
 */
package com.dortanor.facelive.maincode.video.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

import butterknife.BindView;

import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.dortanor.facelive.R;
import com.dortanor.facelive.base.BaseActivity;

/**
 * 拍视频: 按住录制, 录好后带着视频路径去发布
 */
public class VideoCameraActivity extends BaseActivity {
    @BindView(R.id.jcameraview)
    JCameraView mJCameraView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_camera;
    }

    @Override
    protected void initData() {
        // Saves recordings in the app-specific "video" directory on external storage.
        mJCameraView.setSaveVideoPath(getExternalFilesDir("video").getPath());
        // Recorder-only mode, which is why captureSuccess below is left empty.
        mJCameraView.setFeatures(JCameraView.BUTTON_STATE_ONLY_RECORDER);
        mJCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                Bundle bundle = new Bundle();
                // The recorded file's path travels under the key "path".
                bundle.putString("path", url);
                toGo(PostVideoActivity.class, bundle);
                // Finishes so that going back from the post screen does not return to the camera.
                finish();
            }
        });
        // The left button closes the screen without recording.
        mJCameraView.setLeftClickListener(() -> finish());
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera view follows the activity's lifecycle: it resumes here and pauses in onPause.
        mJCameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mJCameraView.onPause();
    }
}
