/*
 * Shows a short toast with the custom_toast layout from any thread by posting the text to a
 * Handler on the application's main looper. Whichever show overload runs first creates the handler
 * under a double-checked lock, and both overloads then share it. Its handleMessage inflates the
 * layout with the application context, sets the text and shows the toast, so views are always
 * built on the main thread even when show is called from a worker thread.
 */
package com.dortanor.facelive.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.tools.ToastUtils;
import com.dortanor.facelive.MyApplication;
import com.dortanor.facelive.R;

import java.lang.ref.WeakReference;

public class ToastUtil {
    public static WeakReference<Toast> mToastRef;
    /**
     * Single handler shared by both overloads; it stays null until the first show call.
     */
    static Handler mainHandler;

    public static void show(Context context, String content) {
        if (mainHandler == null) {
            // The lock is the library's ToastUtils class, not this one; the second null check
            // stops two threads that both passed the first check from each creating a handler.
            synchronized (ToastUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(MyApplication.app.getMainLooper()) {

                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            // Only messages tagged with the code that show sets are handled; null
                            // content arrives as a null obj and is dropped without a toast.
                            if (msg.what == 0x498) {
                                if (msg.obj != null) {
                                    // A fresh Toast and view are built for each message, so every
                                    // show call produces its own toast.
                                    Toast toast = new Toast(MyApplication.app);
                                    LayoutInflater inflater = (LayoutInflater) MyApplication.app.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    View view = inflater.inflate(R.layout.custom_toast, null);
                                    TextView tvContent = view.findViewById(R.id.tv_toast_text);
                                    String strContent = (String) msg.obj;
                                    tvContent.setText(strContent);
                                    toast.setView(view);
                                    toast.setDuration(Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                            }
                        }
                    };
                }
            }
        }

        // Sending instead of showing directly defers the toast to the main thread's message loop.
        Message msg = new Message();
        msg.what = 0x498;
        msg.obj = content;
        mainHandler.sendMessage(msg);
    }

    /**
     * Same flow as the two-argument overload, for callers that have no Context.
     */
    public static void show(String content) {
        if (mainHandler == null) {
            synchronized (ToastUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(MyApplication.app.getMainLooper()) {

                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (msg.what == 0x498) {
                                if (msg.obj != null) {
                                    Toast toast = new Toast(MyApplication.app);
                                    LayoutInflater inflater = (LayoutInflater) MyApplication.app.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    View view = inflater.inflate(R.layout.custom_toast, null);
                                    TextView tvContent = view.findViewById(R.id.tv_toast_text);
                                    String strContent = (String) msg.obj;
                                    tvContent.setText(strContent);
                                    toast.setView(view);
                                    toast.setDuration(Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                            }
                        }
                    };
                }
            }
        }

        Message msg = new Message();
        msg.what = 0x498;
        msg.obj = content;
        mainHandler.sendMessage(msg);
    }
}
