/*
 * Collects a name, an ID number and photos of both ID card sides, then uploads them and runs a
 * face verification. onViewClicked either opens the ID camera for one side or validates the input
 * and calls sendVerify; onActivityResult stores the returned photo path for that side. A
 * successful upload leads to getVerifyid, which stores biz_id and starts RPVerify, and its
 * onFinish calls queryVerifyResult, which closes the activity once the server answers. Each
 * request runs on an IO thread and reports on the main thread, and the steps share the biz_id and
 * sendnum fields.
 */
package com.dortanor.facelive.maincode.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.alibaba.security.realidentity.RPVerifyCheckEnvException;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.wildma.idcardcamera.camera.IDCardCamera;
import com.dortanor.facelive.R;
import com.dortanor.facelive.apiservices.ApiRetrofit;
import com.dortanor.facelive.apiservices.SimpleObserver;
import com.dortanor.facelive.apiservices.model.BaseModel;
import com.dortanor.facelive.base.BaseHeadActivity;
import com.dortanor.facelive.maincode.authentication.model.ShiRenRenZhengGetModel;
import com.dortanor.facelive.util.GlideEngine;
import com.dortanor.facelive.util.ImageUtil;
import com.dortanor.facelive.util.LandingoverdueUtil;
import com.dortanor.facelive.util.ValidateIdCardUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ShiMingRenZhengActivity extends BaseHeadActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_sfnum)
    EditText etSfnum;
    @BindView(R.id.exitBt)
    Button exitBt;
    @BindView(R.id.idObverseImg)
    ImageView idObverseImg;
    @BindView(R.id.idReverseImg)
    ImageView idReverseImg;
    @BindView(R.id.titleTxt)
    TextView titleTxt;
    @BindView(R.id.rightImg)
    ImageView rightImg;
    @BindView(R.id.rightTxt)
    TextView rightTxt;
    @BindView(R.id.headRel)
    RelativeLayout headRel;

    /**
     * Photo paths for the front and reverse side; they stay null until onActivityResult stores a
     * camera result, and sendVerify gets a null File for a side whose path is empty.
     */
    String idObverseFile;
    String idReverseFile;
    /**
     * These start as "" and nothing in this class changes them, so the image check in
     * onViewClicked depends only on the two path fields.
     */
    String idObverseFileimg = "";
    String idReverseFileimg = "";
    int resultNum;//选择图片 正反面标记

    /**
     * Retry count for queryVerifyResult(), limited to 3.
     */
    int sendnum = 0;
    /**
     * Holds the id returned by describeverifytoken; queryVerifyResult sends it and replaces it
     * with the id from a successful result.
     */
    String biz_id = "";
    @Override
    protected void initView() {
        titleTxt.setText("实名认证");
    }

    @Override
    protected void initData() {

    }

    /**
     * Builds the multipart form for the ID upload. On code 0 the flow continues to getVerifyid(),
     * then to the face check, and then to queryVerifyResult() for the result.
     */
    public void sendVerify(File idObverseFile, File idReverseFile) {
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        MediaType mediaType = null;
        if (idObverseFile != null) {
            // The media type comes from the last three characters of the file name: "front.png"
            // gives image/png, while "front.jpg" or "front.PNG" gives image/jpeg, since the
            // comparison is case-sensitive.
            if (idObverseFile.getName().substring(idObverseFile.getName().length() - 3).equals("png")) {
                mediaType = MediaType.parse("image/png");
            } else {
                mediaType = MediaType.parse("image/jpeg");
            }
            requestBody.addFormDataPart("id_card_pic_front", idObverseFile.getName(), RequestBody.create(mediaType, idObverseFile));
        }
        if (idReverseFile != null) {
            // The reverse part reuses mediaType from the front check, so it stays null when no
            // front file was passed.
            requestBody.addFormDataPart("id_card_pic_back", idReverseFile.getName(), RequestBody.create(mediaType, idReverseFile));
        }
        // The ID number is validated untrimmed in onViewClicked but is sent trimmed here.
        requestBody.addFormDataPart("name", etName.getText().toString().trim());
        requestBody.addFormDataPart("id_card_no", etSfnum.getText().toString().trim());
        MultipartBody body = requestBody.build();

        ApiRetrofit.getApiService().upload_realnameauth(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        // Only code 0 continues the flow; any other code is handed to
                        // LandingoverdueUtil.verification with this activity, and nothing else
                        // runs.
                        if (baseModel.getCode() == 0) {
                            //人脸识别认证
                            getVerifyid();
                        } else {
                            LandingoverdueUtil.verification(baseModel, ShiMingRenZhengActivity.this, ShiMingRenZhengActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A missing message, or one mentioning "hostname", gets the generic
                        // network-error toast; any other message is shown as it is. getVerifyid
                        // and queryVerifyResult use the same rule.
                        if (e.getMessage() == null || e.getMessage().contains("hostname")) {
                            showToast("网络错误");
                        } else {
                            showToast(e.getMessage());
                        }
                    }
                });
    }
    public void getVerifyid() {
        ApiRetrofit.getApiService().describeverifytoken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<ShiRenRenZhengGetModel>() {
                    @Override
                    public void onNext(ShiRenRenZhengGetModel shiRenRenZhengGetModel) {
                        if (shiRenRenZhengGetModel.getCode() == 0) {
                            // biz_id must be stored before the face check starts, because
                            // queryVerifyResult() sends it to query the result.
                            biz_id = shiRenRenZhengGetModel.getBiz_id();
                            try {
                                // A failed environment check is only printed, and RPVerify.start
                                // below still runs.
                                RPVerify.checkEnvironment(ShiMingRenZhengActivity.this);
                            } catch (RPVerifyCheckEnvException e) {
                                e.printStackTrace();
                            }
                            RPVerify.start(ShiMingRenZhengActivity.this,
                                    shiRenRenZhengGetModel.getVerify_token(),
                                    new RPEventListener() {
                                        @Override
                                        public void onFinish(RPResult auditResult, String code, String msg) {
                                            // sendnum is reset right after the query is sent,
                                            // because the request is asynchronous and its retry
                                            // count is read only when an error arrives.
                                            queryVerifyResult();
                                            sendnum = 0;
                                            // A pass needs no local handling. The server query in
                                            // queryVerifyResult() covers it.
                                            if (auditResult == RPResult.AUDIT_PASS) {

                                            } else if (auditResult == RPResult.AUDIT_FAIL) {
                                                Log.e("renzheng", "onFinish: AUDIT_FAIL");
                                            } else if (auditResult == RPResult.AUDIT_NOT) {
                                                Log.e("renzheng", "onFinish: AUDIT_NOT");
                                            }
                                        }

                                    });
                        } else {
                            LandingoverdueUtil.verification(shiRenRenZhengGetModel, ShiMingRenZhengActivity.this, ShiMingRenZhengActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e.getMessage() == null || e.getMessage().contains("hostname")) {
                            showToast("网络错误");
                        } else {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 请求认证结果查询
     */
    public void queryVerifyResult() {
        // The request body is a JSON object with a single key, for example {"biz_id":"abc"}. An
        // empty biz_id is sent as "".
        Map map = new HashMap<>();
        map.put("biz_id", biz_id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
        ApiRetrofit.getApiService().describeverifyresult(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<ShiRenRenZhengGetModel>() {
                    @Override
                    public void onNext(ShiRenRenZhengGetModel shiRenRenZhengGetModel) {
                        if (shiRenRenZhengGetModel.getCode() == 0) {
                            biz_id = shiRenRenZhengGetModel.getBiz_id();
                        } else {
                            LandingoverdueUtil.verification(shiRenRenZhengGetModel, ShiMingRenZhengActivity.this, ShiMingRenZhengActivity.this);
                        }
                        // The activity closes after any server answer, whether the code was 0 or
                        // not; only onError keeps it open.
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e.getMessage() == null || e.getMessage().contains("hostname")) {
                            showToast("网络错误");
                        } else {
                            showToast(e.getMessage());
                        }
                        // With sendnum starting at 0, errors raise it to 1, 2 and 3 while
                        // retrying, so there are at most four attempts; after the fourth error the
                        // activity stays open.
                        if (sendnum < 3) {
                            sendnum++;
                            queryVerifyResult();
                        }
                    }
                });
    }
    @OnClick({R.id.exitBt, R.id.idObverseImg, R.id.idReverseImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exitBt:
                //验证身份证
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    showToast("姓名不可为空");
                } else if (!ValidateIdCardUtil.isIDCard(etSfnum.getText().toString())) {
                    showToast("请输入正确的身份证号");
                } else if (TextUtils.isEmpty(idObverseFile) && idObverseFileimg.equals("") || TextUtils.isEmpty(idReverseFile) && idReverseFileimg.equals("")) {
                    showToast("身份证图片不能为空");
                } else {
                    // Upload starts only after the name, the ID number and both photos pass the
                    // checks above.
                    this.sendVerify(TextUtils.isEmpty(idObverseFile) ? null : new File(idObverseFile), TextUtils.isEmpty(idReverseFile) ? null : new File(idReverseFile));
                }
                break;
            case R.id.idObverseImg:
                // The argument passed to openCamera comes back as requestCode in onActivityResult:
                // 2 marks the front and 1 marks the reverse.
                IDCardCamera.create(this).openCamera(2);
                break;
            case R.id.idReverseImg:
                IDCardCamera.create(this).openCamera(1);
                break;
            default:
                break;
        }
    }

    /**
     * Records which side was chosen in resultNum and opens the gallery for one compressed image,
     * with request code CHOOSE_REQUEST.
     */
    void selectImg(int resultNum) {
        this.resultNum = resultNum;
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                .selectionMode(PictureConfig.SINGLE)//选择模式
                .compress(true)//是否压缩
                .synOrAsy(true)//同步压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 结果回调
        if (resultCode == 17) {
            String imagePath = IDCardCamera.getImagePath(data);
            if (!TextUtils.isEmpty(imagePath)) {
                // 判断是正面还是反面，显示图片
                if (requestCode == 1) {//身份证反面的操作
                    ImageUtil.setimg(this, imagePath, idReverseImg, 0);
                    idReverseFile = imagePath;
                } else if (requestCode == 2) {//身份证正面的操作
                    ImageUtil.setimg(this, imagePath, idObverseImg, 0);
                    idObverseFile = imagePath;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the click handler from the window's views, so those views
        // must exist by this point or the binding lookup fails.
        ButterKnife.bind(this);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shenfenrenzheng;
    }
}
