/*
 * Bottom sheet that saves the video at url into the public Downloads folder through the system
 * DownloadManager. onCreate builds the loading dialog, gets the download manager and prepares a
 * filter for completion and notification-click broadcasts. onStart and onStop register and
 * unregister CompleteReceiver on the caller's context. save_video enqueues the request and keeps
 * its id in reference. The receiver matches that id against the completion broadcast to close the
 * loading dialog, report the result and pass a successful file to the media scanner.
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
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.dortanor.facelive.R;
import com.dortanor.facelive.util.TimeUtil;
import com.dortanor.facelive.util.ToastUtil;

public class VideoShareDialog extends Dialog {
    private Context context;
    String url;
    String title;
    String describe;
    OnSelectedListener listener;
    private DownloadManager downloadManager;
    /**
     * Id of the most recent enqueue only: a second save overwrites it, so only the latest
     * download's completion matches.
     */
    private long reference;
    CompleteReceiver completeReceiver;
    IntentFilter intentFilter;
    LoadingDialog loadingDialog;

    public VideoShareDialog(Context context, String url, String title, String describe) {
        super(context, R.style.alert_dialog);
        this.context = context;
        this.url = url;
        this.title = title;
        this.describe = describe;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_share);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Width is read from the display of the dialog's own window manager; height wraps the
        // content.
        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.width = defaultDisplay.getWidth() * 1;
        window.setAttributes(attributes);
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setInterceptBack(true);
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        completeReceiver = new CompleteReceiver();
        intentFilter = new IntentFilter();
        // Both actions go to the same receiver, which tells them apart by the intent's action.
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered on the caller's context each time the sheet shows, and unregistered in onStop
        // each time it is dismissed.
        context.registerReceiver(completeReceiver, intentFilter);
    }

    @OnClick({R.id.closeImg, R.id.wxLin2, R.id.wxLin1, R.id.wxLin3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.closeImg:
                dismiss();
                break;
            case R.id.wxLin3:
                save_video();
                break;
        }
    }

    public interface OnSelectedListener {
        void getData(String name, String url, String describe);
    }


    void save_video() {
        loadingDialog.setLoadingText("下载中").show();
        // The url given to the constructor is the download source.
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle("视频下载");
        request.setDescription("");
        // No system notification is shown while the file downloads, but it stays listed in the
        // system downloads list.
        request.setShowRunningNotification(false);
        request.setVisibleInDownloadsUi(true);
        // The file name comes from TimeUtil.timestamp() plus ".mp4" and is placed in the public
        // Downloads directory.
        request.setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_DOWNLOADS, "/" + TimeUtil.timestamp() + ".mp4");
        // enqueue returns the id that later broadcasts carry in EXTRA_DOWNLOAD_ID.
        reference = downloadManager.enqueue(request);
    }


    class CompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The -1 default makes an intent without the extra count as some other download, so it
            // is ignored.
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE) && intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == reference) {
                // The completion intent of this download closes the loading dialog; its status
                // tells success from failure.
                loadingDialog.close();
                Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(reference));
                // If the row is gone, moveToFirst is false and the failure toast is shown.
                if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                    ToastUtil.show(context, "下载完成");
                    // Asks the media scanner to scan the saved file; nothing waits on the result.
                    MediaScannerConnection.scanFile(context, new String[]{Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
                } else {
                    ToastUtil.show(context, "下载失败");
                }
                // Closed in both branches, after the local path has been read.
                cursor.close();
            }
            // A notification click removes the download whose id is reference, which cancels it,
            // then closes the loading dialog and reports failure.
            if (action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                downloadManager.remove(reference);
                loadingDialog.close();
                ToastUtil.show(context, "下载失败");
            }
        }
    }

    @Override
    protected void onStop() {
        // Undoes the registration made in onStart.
        context.unregisterReceiver(completeReceiver);
        // The receiver is removed before the superclass stop runs.
        super.onStop();
    }
}
