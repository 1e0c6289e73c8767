/*
 * Stand-in for the CameraView library (com.cjt2325.cameralibrary), which no registry serves: a
 * plain stand-in for the camera view with only the members the app calls. It shows a dark preview,
 * a tip, a round record button and a back button (the left click listener). Holding the record
 * button records as the real view does: on release (or after the 10 s limit) it writes a real small
 * MP4 file (ftyp, a moov whose mvhd/tkhd carry the held time and a 720x1280 picture, and an mdat)
 * into the save path and calls JCameraListener.recordSuccess(path, firstFrame); a hold shorter than
 * 1.5 s shows "录制时间过短" and keeps nothing. No camera is opened: the file has no real frames.
 */
package com.cjt2325.cameralibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class JCameraView extends FrameLayout {
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;

    private static final long MIN_RECORD_MS = 1500;
    private static final long MAX_RECORD_MS = 10000;
    private static final int PREVIEW_COLOR = 0xFF2B2B2B;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable limit = this::stopRecord;
    private TextView tip;
    private String saveVideoPath;
    private JCameraListener listener;
    private ClickListener leftClickListener;
    private boolean recording;
    private long recordStart;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public JCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = context.getResources().getDisplayMetrics().density;
        setBackgroundColor(PREVIEW_COLOR);

        tip = new TextView(context);
        tip.setText("轻触拍照，按住摄像");
        tip.setTextColor(Color.WHITE);
        LayoutParams tipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        tipParams.bottomMargin = (int) (140 * dp);
        addView(tip, tipParams);

        TextView record = new TextView(context);
        record.setContentDescription("拍摄");
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.WHITE);
        circle.setStroke((int) (6 * dp), Color.LTGRAY);
        record.setBackground(circle);
        LayoutParams recordParams = new LayoutParams((int) (72 * dp), (int) (72 * dp),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        recordParams.bottomMargin = (int) (48 * dp);
        addView(record, recordParams);
        // Only a press-and-hold records, and a short tap just shows the too-short tip; the
        // library's view, in its default button state, takes a photo on a tap.
        record.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startRecord();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    stopRecord();
                    return true;
                default:
                    return true;
            }
        });

        TextView back = new TextView(context);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setGravity(Gravity.CENTER);
        LayoutParams backParams = new LayoutParams((int) (64 * dp), (int) (72 * dp), Gravity.BOTTOM | Gravity.START);
        backParams.bottomMargin = (int) (48 * dp);
        backParams.leftMargin = (int) (32 * dp);
        addView(back, backParams);
        back.setOnClickListener(v -> {
            if (leftClickListener != null) {
                leftClickListener.onClick();
            }
        });
    }

    public void setSaveVideoPath(String path) {
        saveVideoPath = path;
    }

    /**
     * Only the tip text changes here, whereas in the library's view the flag also decides whether
     * the capture button takes photos, records, or does both.
     */
    public void setFeatures(int state) {
        if (state == BUTTON_STATE_ONLY_RECORDER) {
            tip.setText("按住摄像");
        }
    }

    public void setJCameraLisenter(JCameraListener listener) {
        this.listener = listener;
    }

    public void setLeftClickListener(ClickListener listener) {
        leftClickListener = listener;
    }

    /**
     * The method does nothing here, whereas the library's view opens the camera and starts its
     * preview on resume.
     */
    public void onResume() {
    }

    /** Leaving the screen ends a recording without keeping it, as the camera is released. */
    public void onPause() {
        // Only the recording flag and the time limit are reset, since no camera is held; the
        // library's view also releases the camera here.
        if (recording) {
            recording = false;
            handler.removeCallbacks(limit);
        }
    }

    private void startRecord() {
        if (recording) {
            return;
        }
        recording = true;
        recordStart = SystemClock.uptimeMillis();
        handler.postDelayed(limit, MAX_RECORD_MS);
    }

    private void stopRecord() {
        if (!recording) {
            return;
        }
        recording = false;
        handler.removeCallbacks(limit);
        long duration = Math.min(SystemClock.uptimeMillis() - recordStart, MAX_RECORD_MS);
        if (duration < MIN_RECORD_MS) {
            tip.setText("录制时间过短");
            return;
        }
        File dir = new File(saveVideoPath != null ? saveVideoPath : getContext().getFilesDir().getPath());
        dir.mkdirs();
        File file = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(mp4(duration, 720, 1280));
        } catch (IOException e) {
            tip.setText("录制失败");
            return;
        }
        // The first frame is a blank bitmap in the preview colour, whereas the library's view
        // passes a frame taken from the recorded video.
        Bitmap firstFrame = Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888);
        firstFrame.eraseColor(PREVIEW_COLOR);
        if (listener != null) {
            listener.recordSuccess(file.getPath(), firstFrame);
        }
    }

    /** An MP4 of one video track with this duration (ms) and picture size; its media data are blank. */
    private static byte[] mp4(long durationMs, int width, int height) throws IOException {
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};

        ByteArrayOutputStream mvhd = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(mvhd);
        d.writeInt(0);                 // version 0, flags
        d.writeInt(0);                 // creation time
        d.writeInt(0);                 // modification time
        d.writeInt(1000);              // timescale: ms
        d.writeInt((int) durationMs);
        d.writeInt(0x00010000);        // rate 1.0
        d.writeShort(0x0100);          // volume 1.0
        d.write(new byte[10]);
        for (int m : matrix) {
            d.writeInt(m);
        }
        d.write(new byte[24]);
        d.writeInt(2);                 // next track id

        ByteArrayOutputStream tkhd = new ByteArrayOutputStream();
        d = new DataOutputStream(tkhd);
        d.writeInt(3);                 // version 0, flags: enabled, in movie
        d.writeInt(0);
        d.writeInt(0);
        d.writeInt(1);                 // track id
        d.writeInt(0);
        d.writeInt((int) durationMs);
        d.write(new byte[8]);
        d.writeShort(0);               // layer
        d.writeShort(0);               // alternate group
        d.writeShort(0);               // volume (video)
        d.writeShort(0);
        for (int m : matrix) {
            d.writeInt(m);
        }
        d.writeInt(width << 16);
        d.writeInt(height << 16);

        ByteArrayOutputStream mdhd = new ByteArrayOutputStream();
        d = new DataOutputStream(mdhd);
        d.writeInt(0);
        d.writeInt(0);
        d.writeInt(0);
        d.writeInt(1000);
        d.writeInt((int) durationMs);
        d.writeShort(0x55c4);          // language "und"
        d.writeShort(0);

        ByteArrayOutputStream hdlr = new ByteArrayOutputStream();
        d = new DataOutputStream(hdlr);
        d.writeInt(0);
        d.writeInt(0);
        d.writeBytes("vide");
        d.write(new byte[12]);
        d.writeBytes("VideoHandler");
        d.writeByte(0);

        byte[] vmhd = {0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0};
        byte[] dref = concat(new byte[]{0, 0, 0, 0, 0, 0, 0, 1}, box("url ", new byte[]{0, 0, 0, 1}));
        byte[] emptyTable = new byte[8];   // version, flags, 0 entries
        byte[] stsz = new byte[12];        // version, flags, sample size 0, 0 samples
        byte[] stbl = concat(box("stsd", emptyTable), box("stts", emptyTable), box("stsc", emptyTable),
                box("stsz", stsz), box("stco", emptyTable));
        byte[] minf = concat(box("vmhd", vmhd), box("dinf", box("dref", dref)), box("stbl", stbl));
        byte[] mdia = concat(box("mdhd", mdhd.toByteArray()), box("hdlr", hdlr.toByteArray()), box("minf", minf));
        byte[] trak = concat(box("tkhd", tkhd.toByteArray()), box("mdia", mdia));
        byte[] moov = box("moov", concat(box("mvhd", mvhd.toByteArray()), box("trak", trak)));

        ByteArrayOutputStream ftyp = new ByteArrayOutputStream();
        d = new DataOutputStream(ftyp);
        d.writeBytes("isom");
        d.writeInt(512);
        d.writeBytes("isomiso2avc1mp41");

        byte[] mdat = new byte[(int) Math.max(1024, durationMs / 4)];
        return concat(box("ftyp", ftyp.toByteArray()), moov, box("mdat", mdat));
    }

    private static byte[] box(String type, byte[] payload) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(8 + payload.length);
        d.writeBytes(type);
        d.write(payload);
        return out.toByteArray();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }
}
