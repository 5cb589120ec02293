package com.dorvimex.newhanzigong.old_version.sweetcamera;

import android.hardware.Camera;

/**
 * Camera access used by the sweet camera screens; CameraHelperGBImpl implements it on android.hardware.Camera.
 */
public interface ICameraHelper {

    int getNumberOfCameras();

    Camera openCameraFacing(int facing);

    boolean hasCamera(int facing);

    void getCameraInfo(int cameraId, Camera.CameraInfo cameraInfo);
}
