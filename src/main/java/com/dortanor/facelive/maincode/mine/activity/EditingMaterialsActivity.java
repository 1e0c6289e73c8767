/*
 * Lets the user edit a display name and avatar and send both as one multipart form. initView picks
 * the title from whether a "type" extra is present and fills the fields from the cached
 * Constants.LIVEUSERMODEL. Tapping the avatar opens a single-image picker, and its result in
 * onActivityResult sets imgFile and the preview. Tapping the right header text checks the input
 * and calls send_user_info. On success, the "完善资料" mode returns result 4369 and closes, while the
 * edit mode calls get_live_user to refresh the cached user model and its saved copy before
 * closing.
 */
package com.dortanor.facelive.maincode.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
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
import com.dortanor.facelive.maincode.pub.model.LiveUserModel;
import com.dortanor.facelive.util.GlideEngine;
import com.dortanor.facelive.util.ImageUtil;
import com.dortanor.facelive.util.LandingoverdueUtil;
import com.dortanor.facelive.util.update_apk.SPUtils;
import com.dortanor.facelive.view.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditingMaterialsActivity extends BaseHeadActivity {

    @BindView(R.id.headImg)
    CircleImageView headImg;
    /**
     * Set only in onActivityResult from the picker's compressed path and null until an image is
     * chosen, which makes the avatar part optional in send_user_info but required in the "type"
     * mode of onViewClicked.
     */
    private File imgFile;
    @BindView(R.id.nameEt)
    EditText nameEt;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_editing_materials;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Any non-null "type" extra, whatever its value, selects the completion title;
        // send_user_info later reads this title text back to decide how to finish.
        if(getIntent().getStringExtra("type")!=null){
            titleTxt.setText("完善资料");
        }else {
            titleTxt.setText("编辑资料");
        }
        rightTxt.setText("完成");
        rightTxt.setTextColor(getResources().getColor(R.color.white));
        // With no cached user model the name and avatar stay empty; an avatar is loaded only when
        // the cached user has one.
        if(Constants.LIVEUSERMODEL!=null){
            nameEt.setText(Constants.LIVEUSERMODEL.getUser().getName());
            if(Constants.LIVEUSERMODEL.getUser().getAvatar()!=null){
                ImageUtil.setimg(this,Constants.LIVEUSERMODEL.getUser().getAvatar(),headImg,1000);
            }
        }
    }

    /**
     * Builds a form with an optional "avatar" file part and a "name" part, posts it through
     * live_user using the thread setup from setThread, and branches on the response code.
     */
    public void send_user_info(){
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (imgFile != null) {
            //创建RequestBody对象
            MediaType mediaType=null;
            // The MIME type comes from the last three characters of the file name: "a.png" gives
            // image/png, and any other ending, such as "a.jpg", gives image/jpeg.
            if(imgFile.getName().substring(imgFile.getName().length()-3).equals("png")){
                mediaType = MediaType.parse("image/png");
            }else {
                mediaType = MediaType.parse("image/jpeg");
            }

            RequestBody picture = RequestBody.create(mediaType, imgFile);
            //给RequestBody对象添加一些组装信息
            builder.addFormDataPart("avatar", imgFile.getName(), picture);
        }
        // The name is trimmed before sending; onViewClicked has already refused a name that is
        // empty after trimming.
        builder.addFormDataPart("name",nameEt.getText().toString().trim());
        //把整个RequestBody集合,添加到MultipartBody中
        MultipartBody body = builder.build();
        ApiRetrofit.getApiService().live_user(body).compose(setThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BaseModel model) {
                        // Code 0 is success; any other code is handed to
                        // LandingoverdueUtil.verification together with this activity.
                        if(model.getCode()==0){
                            showToast(model.getMessage());
                            // The title set in initView acts as the mode flag: completion mode
                            // hands result 4369 to the caller at once, and edit mode refreshes the
                            // cached profile first and closes from get_live_user.
                            if(titleTxt.getText().toString().equals("完善资料")){
                                setResult(4369);
                                finish();
                            }else {
                                get_live_user();
                            }
                        }else {
                            LandingoverdueUtil.verification(model,EditingMaterialsActivity.this,EditingMaterialsActivity.this);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A null message, or one containing "hostname", shows the generic "网络错误"
                        // text; any other message is shown as it is.
                        showToast((e.getMessage() == null || e.getMessage().contains("hostname"))?"网络错误":e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CHOOSE_REQUEST must match the request code passed to forResult in onViewClicked.
        if (resultCode == RESULT_OK) {
            switch(requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    Bitmap bitmap = null;
                    // If several items come back, the last one sets both imgFile and the preview
                    // bitmap; the picker is opened in SINGLE mode, so one item is expected.
                    for (LocalMedia media:selectList){
                        // Uses the compressed path, which matches the compress(true) option set
                        // when the picker is opened.
                        imgFile = new File(media.getCompressPath());
                        bitmap = BitmapFactory.decodeFile(media.getCompressPath());
                    }
                    ImageUtil.setimg(this,bitmap,headImg,0);
                    break;
            }
        }
    }

    @OnClick({R.id.rightTxt, R.id.headImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rightTxt:
                // The avatar is required only when a "type" extra is present; the name is required
                // in both modes.
                if(getIntent().getStringExtra("type")!=null){
                    if(imgFile==null){
                        showToast("请选择头像");
                        return;
                    }
                }
                if(nameEt.getText().toString().trim().isEmpty()){
                    showToast("请输入昵称");
                    return;
                }
                send_user_info();
                break;
            case R.id.headImg:
                // Opens the picker for one image, compressed and cropped to a fixed 1:1 square,
                // with free-style crop and rotation off. The result arrives in onActivityResult
                // under CHOOSE_REQUEST.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                        .compress(true)
                        .enableCrop(true)// 是否裁剪
                        .setCircleStrokeWidth(3)
                        .withAspectRatio(1, 1)
                        .freeStyleCropEnabled(false)
                        .rotateEnabled(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
        }
    }

    /**
     * Fetches the current user. On code 0 it replaces Constants.LIVEUSERMODEL, stores it as JSON
     * under "liveusermodel" through SPUtils and closes the activity. On any other code the screen
     * stays open and shows no message.
     */
    public void get_live_user(){
        ApiRetrofit.getApiService().get_live_user()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<LiveUserModel>() {
                    @Override
                    public void onNext(LiveUserModel model) {
                        if (model.getCode()==0){
                            Constants.LIVEUSERMODEL = model;
                            SPUtils.put(EditingMaterialsActivity.this,"liveusermodel",new Gson().toJson(model));
                            finish();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        showToast((e.getMessage() == null || e.getMessage().contains("hostname"))?"网络错误":e.getMessage());
                    }
                });
    }
}
