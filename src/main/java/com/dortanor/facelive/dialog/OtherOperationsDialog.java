/*
 * Shows a sheet of actions on one video: pin it to the top, save it to the device, delete it after
 * a confirmation, or close. Pinning and deleting are server requests that run on the io scheduler,
 * with replies handled on the main thread. Code 0 dismisses the dialog, and code -20 clears the
 * stored login and opens the login screen. Saving queues video_url with the system
 * DownloadManager, shows a loading dialog and keeps the download id in reference. CompleteReceiver
 * is registered between onStart and onStop. It matches broadcasts against that id, closes the
 * loader and reports success or failure.
 */
package com.dortanor.facelive.dialog;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.dortanor.facelive.R;
import com.dortanor.facelive.apiservices.ApiRetrofit;
import com.dortanor.facelive.apiservices.SimpleObserver;
import com.dortanor.facelive.apiservices.model.BaseModel;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.maincode.login.LoginActivity;
import com.dortanor.facelive.util.ActivityCollectorUtil;
import com.dortanor.facelive.util.TimeUtil;
import com.dortanor.facelive.util.ToastUtil;
import com.dortanor.facelive.util.update_apk.SPUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OtherOperationsDialog extends Dialog {
    private Context context;
    String video_url;
    OnSelectedListener listener;
    int id;
    /**
     * Id returned by the latest enqueue. A second save overwrites it, so only the newest download
     * is matched.
     */
    private long reference;
    private DownloadManager downloadManager;
    /**
     * Shown while a download runs and closed only by CompleteReceiver.
     */
    LoadingDialog loadingDialog;
    CompleteReceiver completeReceiver;
    IntentFilter completeFilter;

    public OtherOperationsDialog(Context context, int id, String video_url, OnSelectedListener listener) {
        super(context, R.style.alert_dialog);
        this.context = context;
        this.id = id;
        this.video_url = video_url;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_other_operations);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        // The later call wins, so touching outside the sheet cancels it.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        //处理一下宽
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = d.getWidth() * 1;
        window.setAttributes(lp);

        loadingDialog = new LoadingDialog(context);
        loadingDialog.setInterceptBack(true);

        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // 注册下载完成的监听广播
        completeReceiver = new CompleteReceiver();
        // The receiver and filter are built once here but registered only in onStart. A dialog
        // that is shown and dismissed several times reuses the same receiver.
        completeFilter = new IntentFilter();
        completeFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        completeFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each show registers again what the dismiss before it unregistered.
        context.registerReceiver(completeReceiver, completeFilter);
    }

    @Override
    protected void onStop() {
        // Must follow the registration in onStart. Broadcasts arriving after this point, such as a
        // download that finishes once the dialog is gone, are not received.
        context.unregisterReceiver(completeReceiver);
        super.onStop();
    }

    @OnClick({R.id.topLin, R.id.saveLin, R.id.deleteLin, R.id.closeImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topLin://置顶
                video_istop();
                break;
            case R.id.saveLin://保存
                save_video();
                break;
            case R.id.deleteLin://删除
                // The delete request is started from the callback given to TipsDialog, not
                // directly by the click.
                new TipsDialog(context, "您确定要删除吗？", "确定", (String s) -> {
                    video_delete();
                }).show();
                break;
            case R.id.closeImg://关闭
                dismiss();
                break;
        }
    }

    public void video_istop() {
        ApiRetrofit.getApiService().video_istop(id, "top")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        ToastUtil.show(context, model.getMessage());
                        // The server message is toasted for every reply before the code is
                        // checked, so code -20 shows it followed by the expiry text.
                        if (model.getCode() == 0) {
                            dismiss();
                        }else if (model.getCode()==-20){
                            ToastUtil.show(context,"登录过期");
                            // Login-expiry path: the token is removed, SPUtils.clear runs, the
                            // shared Constants.LIVEUSERMODEL is set to null and
                            // ActivityCollectorUtil.finishAllActivity is called, and then
                            // LoginActivity is started with this dialog's context.
                            SPUtils.remove(context,"token");
                            SPUtils.clear(context);
                            Constants.LIVEUSERMODEL = null;
                            ActivityCollectorUtil.finishAllActivity();
                            context.startActivity(new Intent(context, LoginActivity.class));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(context, (e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }
                });
    }

    void save_video() {
        // The loader appears before the enqueue and is closed only by CompleteReceiver.
        loadingDialog.setLoadingText("下载中").show();
        // video_url is used as given and must be a URL that DownloadManager can fetch.
        Uri uri = Uri.parse(video_url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        //通知栏标题
        request.setTitle("视频下载");
        // 通知栏的描述
        request.setDescription("");
        // 不显示下载中的通知
        request.setShowRunningNotification(false);
        // 在系统下载界面中可见
        request.setVisibleInDownloadsUi(true);
        // 保存的位置；位置的意思是 文件名需要自己填写
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/" + TimeUtil.timestamp() + ".mp4");
        // The file goes to the public Downloads directory, named from TimeUtil.timestamp() plus
        // ".mp4". The returned id is kept so the receiver can match broadcasts against it.
        reference = downloadManager.enqueue(request);
    }


    public void video_delete() {
        Map map = new HashMap<>();
        // The body is JSON that Gson builds from this map; for example, id 42 gives
        // {"video_id":42}.
        map.put("video_id", id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
        ApiRetrofit.getApiService().video_delete(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        ToastUtil.show(context, model.getMessage());
                        if (model.getCode() == 0) {
                            // On success the owner receives the success text before the dialog
                            // closes. On -20 the same login reset as in video_istop runs.
                            listener.getData("删除成功");
                            dismiss();
                        }else if (model.getCode()==-20){
                            ToastUtil.show(context,"登录过期");
                            SPUtils.remove(context,"token");
                            SPUtils.clear(context);
                            Constants.LIVEUSERMODEL = null;
                            ActivityCollectorUtil.finishAllActivity();
                            context.startActivity(new Intent(context, LoginActivity.class));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(context, (e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }
                });
    }

    /**
     * Reacts while registered to the completion of the download in reference, and to every click
     * on a download notification.
     */
    class CompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Completions of other downloads carry a different id and are skipped; a broadcast
            // without an id reads as -1.
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE) && intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == reference) {
                loadingDialog.close();
                // The download's status tells success from failure.
                Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(reference));
                // An empty cursor, as when the download was removed, counts as failure, as does
                // any status other than successful. On success, the local URI column is turned
                // into a plain path for the media scanner.
                if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                    ToastUtil.show(context,"下载完成");
                    // Scans the saved file so the media store can pick it up. The completion
                    // callback does nothing.
                    MediaScannerConnection.scanFile(
                            context,
                            new String[]{Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath()},
                            null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });
                } else {
                    ToastUtil.show(context,"下载失败");
                }
                // Closed on both branches, after the local URI has been read.
                cursor.close();
            }
            if (action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                // remove cancels the download and deletes any partial file, so this branch always
                // ends in the failure toast.
                downloadManager.remove(reference);
                loadingDialog.close();
                ToastUtil.show(context,"下载失败");
            }
        }
    }

    /**
     * Called with a message only after a successful delete.
     */
    public interface OnSelectedListener {
        void getData(String message);
    }

}
