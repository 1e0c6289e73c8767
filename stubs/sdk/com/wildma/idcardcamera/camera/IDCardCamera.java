/*
 * Stand-in for IDCardCamera (com.wildma:IDCardCamera), which no registry serves: a plain camera
 * stand-in with only the members the app calls. openCamera starts CameraActivity for a result with
 * the side as request code; the photo comes back with result code 17 and its path in the Intent.
 */
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;

public class IDCardCamera {
    static final int RESULT_CODE = 0x11;
    static final String TAKE_TYPE = "take_type";
    static final String IMAGE_PATH = "image_path";

    private final Activity activity;

    private IDCardCamera(Activity activity) {
        this.activity = activity;
    }

    public static IDCardCamera create(Activity activity) {
        return new IDCardCamera(activity);
    }

    /** type: 1 or 2, the side of the card; it is also the request code of the result. */
    public void openCamera(int type) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class).putExtra(TAKE_TYPE, type), type);
    }

    public static String getImagePath(Intent data) {
        return data == null ? "" : data.getStringExtra(IMAGE_PATH);
    }
}
