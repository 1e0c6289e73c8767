/*
 * Stand-in for the CameraView library (com.cjt2325.cameralibrary), which no registry serves.
 * ClickListener: a tap on one of JCameraView's side buttons.
 */
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {
    void onClick();
}
