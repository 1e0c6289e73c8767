/*
 * Lets the user describe and publish a local video given by the "path" extra, with an optional
 * cover picture, a place name and a public or private setting. initData reads the path, shows a
 * cover frame from the video, saves one frame as a PNG and fills the place from Constants.CITY.
 * Taps open a place search, an image picker or a preview, and their results come back through
 * onActivityResult into img_path and addressTxt. Publishing checks the text, length and size, then
 * send_video posts one multipart form and closes the screen on a zero response code.
 */
package com.dortanor.facelive.maincode.video.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dortanor.facelive.R;
import com.dortanor.facelive.apiservices.ApiRetrofit;
import com.dortanor.facelive.apiservices.SimpleObserver;
import com.dortanor.facelive.apiservices.model.BaseModel;
import com.dortanor.facelive.base.BaseHeadActivity;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.dialog.UploadProgressDialog;
import com.dortanor.facelive.maincode.video.model.SaveVideoModel;
import com.dortanor.facelive.util.ClickUtils;
import com.dortanor.facelive.util.FileSizeUtil;
import com.dortanor.facelive.util.GlideEngine;
import com.dortanor.facelive.util.ImageUtil;
import com.dortanor.facelive.util.LandingoverdueUtil;
import com.dortanor.facelive.util.TimeUtil;
import com.dortanor.facelive.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostVideoActivity extends BaseHeadActivity {


    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.coverImg)
    ImageView coverImg;
    @BindView(R.id.addressTxt)
    TextView addressTxt;
    @BindView(R.id.switchBt)
    Switch switchBt;
    String video_path;
    MediaMetadataRetriever media;
    /**
     * Sent as the auth_genre form field; it defaults to "public" to match the switch being checked
     * in initData.
     */
    String auth_genre = "public";
    /**
     * Empty until a cover is picked; send_video adds a cover part only when it is non-empty.
     */
    String img_path = "";
    /**
     * Set by saveImg to the path string of the saved frame PNG.
     */
    String frame_img_path = "";
    UploadProgressDialog uploadProgressDialog;
    Handler handler=new Handler();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_video;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        loadingDialog.setInterceptBack(true);
        uploadProgressDialog=new UploadProgressDialog(this);


        titleTxt.setText("发布视频");
        // getExtras() must be present; the path is used both for the cover display and as the
        // upload file.
        video_path = getIntent().getExtras().getString("path");
        switchBt.setChecked(true);
        switchBt.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                auth_genre = "public";
            } else {
                auth_genre = "private";
            }
        });

        ImageUtil.set_mp4img(this,video_path,coverImg,15);

        addressTxt.setText(Constants.CITY);
        media = new MediaMetadataRetriever();
        media.setDataSource(video_path);
        // getFrameAtTime with no time returns a frame the retriever picks; it is saved under the
        // current timestamp plus ".png".
        saveImg(media.getFrameAtTime(), TimeUtil.timestamp() + ".png");
        try {
            media.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Writes bmp as a PNG into the app's external "video_img" files directory and records the path
     * in frame_img_path. The quality of 100 has no effect for PNG, which is lossless. It returns
     * false if the write fails with IOException.
     */
    public boolean saveImg(Bitmap bmp, String imgname) {
        try {

            String path =  getExternalFilesDir("video_img").getPath();
            File myCaptureFile = new File(path + imgname);
            frame_img_path = path + imgname;
            FileOutputStream fos = null;
            fos = new FileOutputStream(myCaptureFile);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @OnClick({R.id.addressLin, R.id.coverImg, R.id.ylBt, R.id.fbBt})
    public void onViewClicked(View view) {
        // Repeated taps on the same view id that come too fast are ignored.
        if (ClickUtils.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.addressLin:
                // 4657 is matched in onActivityResult, where the place search must answer with
                // result code 4658.
                startActivityForResult(new Intent(this, SearchLocationActivity.class), 4657);
                break;
            case R.id.coverImg:
                // Opens the gallery for one compressed image; the choice comes back under
                // PictureConfig.CHOOSE_REQUEST.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .selectionMode(PictureConfig.SINGLE)
                        .isCompress(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.ylBt:
                Bundle b=new Bundle();
                b.putString("path",video_path);
                toGo(VideoPreviewActivity.class,b);
                break;
            case R.id.fbBt:
                // Checks run in order and stop at the first failure: empty description, duration
                // over 180 seconds, then size over 200. A 180.9-second clip reads as 180 from
                // getLocalVideoDuration and passes, while 181 seconds is rejected.
                if (et.getText().toString().isEmpty()) {
                    showToast("请输入视频描述");
                    return;
                } else if (getLocalVideoDuration(video_path) > 180) {
                    showToast("视频不能大于180秒");
                    return;
                }
                // Argument 3 picks the unit that FileSizeUtil reports in, and the result is
                // compared against 200.
                if (FileSizeUtil.getFileOrFilesSize(video_path, 3)> 200) {
                    showToast("视频不能大于200M");
                    return;
                }
                // When no cover was picked, img_path is empty and new File("") is still passed;
                // send_video skips the cover part by checking img_path.
                send_video(new File(video_path), new File(img_path));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker result depends on RESULT_OK; the place search is handled below because
        // it replies with its own code, 4658.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Single selection yields one item. For it, the Android 10+ copied path or the
                    // plain path is taken, and a compressed path, when present, replaces either.
                    for (LocalMedia media : selectList) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            img_path = media.getAndroidQToPath();
                        } else {
                            img_path = media.getPath();
                        }
                        if (media.getCompressPath() != null) {
                            img_path = media.getCompressPath();
                        }
                        ImageUtil.setimg(this, img_path, coverImg, 15);
                    }
                    break;

            }
        }
        switch (requestCode) {
            case 4657:
                if (resultCode == 4658) {
                    addressTxt.setText(data.getStringExtra("address"));
                }
                break;
        }
    }

    public void send_video(File videos_file, File cover) {


        // The dialog stays up until onNext or onError closes it.
        loadingDialog.setLoadingText("上传中").show();


        MultipartBody.Builder mBuilder = new MultipartBody.Builder();
        mBuilder.setType(MultipartBody.FORM);
        RequestBody videos_body = RequestBody.create(MediaType.parse("application/octet-stream"), videos_file);

        // Only the video's file name is URL-encoded, so "my clip.mp4" becomes "my+clip.mp4"; if
        // the encoding throws, the raw name is kept.
        String name = videos_file.getName();
        try {
            name = URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        if (cover != null) {

            if (!img_path.isEmpty()) {
                // The type comes from the last three characters of the file name: "png" gives
                // image/png, and anything else, such as "jpg" or "peg" from "jpeg", gives
                // image/jpeg.
                String suffix = cover.getName().substring(cover.getName().length() - 3);
                MediaType mediaType = suffix.equals("png") ? MediaType.parse("image/png") : MediaType.parse("image/jpeg");
                mBuilder.addFormDataPart("cover", cover.getName(), RequestBody.create(mediaType, cover));
            }
        }
        mBuilder.addFormDataPart("video", name, videos_body);

        // The coordinates come from Constants.LONGITUDE and LATITUDE, while position_name is
        // whatever text addressTxt shows.
        mBuilder.addFormDataPart("lng", Constants.LONGITUDE);

        mBuilder.addFormDataPart("lat", Constants.LATITUDE);
        mBuilder.addFormDataPart("title", et.getText().toString());
        mBuilder.addFormDataPart("position_name", addressTxt.getText().toString());
        mBuilder.addFormDataPart("auth_genre", auth_genre);

        MultipartBody multipartBody = mBuilder.build();

        ApiRetrofit.getApiService().send_video(multipartBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        loadingDialog.close();
                        // Code 0 shows the server's message and closes the screen; other codes go
                        // to LandingoverdueUtil.verification.
                        if (baseModel.getCode() == 0) {
                            ToastUtil.show(PostVideoActivity.this, baseModel.getMessage());
                            finish();
                        } else {
                            LandingoverdueUtil.verification(baseModel, PostVideoActivity.this, PostVideoActivity.this);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.close();

                        showToast("网络错误");

                        // Shows the fixed fallback text when the message is null or mentions
                        // "hostname"; otherwise it shows the message itself.
                        showToast((e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());

                    }
                });

    }

    /**
     * Reports a finished upload for the given id. The upload progress dialog is dismissed on both
     * success and error, and a zero code shows a toast and closes the screen.
     */
    public void send_video_complete(int id) {
        ApiRetrofit.getApiService().send_video_complete(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<SaveVideoModel>() {
                    @Override
                    public void onNext(SaveVideoModel myLikeVideoModel) {
                        uploadProgressDialog.dismiss();
                        if (myLikeVideoModel.getCode() == 0) {

                            ToastUtil.show(PostVideoActivity.this,"上传成功");
                            finish();
                        } else {
                            LandingoverdueUtil.verification(myLikeVideoModel, PostVideoActivity.this, PostVideoActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        uploadProgressDialog.dismiss();
                        showToast((e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }
                });
    }


    /**
     * Reads the duration metadata in milliseconds and converts it to whole seconds by integer
     * division, so 180999 ms gives 180. Any failure, including missing metadata, leaves the result
     * at 0.
     */
    public static int getLocalVideoDuration(String filePath) {
        int duration = 0;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(filePath);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
            duration = Integer.parseInt(time) / 1000;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        //记得毫秒转为秒的换算
        return duration;
    }
}
