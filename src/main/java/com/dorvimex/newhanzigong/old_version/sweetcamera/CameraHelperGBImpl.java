/*
 * Implements ICameraHelper with the android.hardware.Camera API. openCameraFacing and hasCamera
 * take a facing value, which getCameraId maps to a device camera index.
 */
package com.dorvimex.newhanzigong.old_version.sweetcamera;

import android.hardware.Camera;

public class CameraHelperGBImpl implements ICameraHelper {

	@Override
	public int getNumberOfCameras() {
		return Camera.getNumberOfCameras();
	}

	@Override
	public Camera openCameraFacing(int cameraId) {
		int id = getCameraId(cameraId);
		return Camera.open(id);
	}

	@Override
	public boolean hasCamera(int cameraId) {
		return getCameraId(cameraId) !=-1;
	}

	@Override
	public void getCameraInfo(int mCameraIndex, Camera.CameraInfo info) {
		Camera.getCameraInfo(mCameraIndex, info);
	}

	/**
	 * Scans indices 0 to n-1 and returns the first with a matching facing, or -1. For example,
	 * front-facing on a device with back 0 and front 1 returns 1.
	 */
	private int getCameraId(int cameraId){
		int numberOfCameras = Camera.getNumberOfCameras();
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.getCameraInfo(i, cameraInfo);
			if (cameraInfo.facing == cameraId)
				return i;
		}
		return -1;
	}
}
