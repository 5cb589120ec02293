/*
 * Runs a QR scan. onCreate checks for a camera and the permission, surfaceCreated opens the camera
 * preview and asks for one frame, and onPreviewFrame hands that frame to a single background
 * thread for ZXing decoding. The UI thread then either accepts the text or asks for one more
 * frame, so only one frame is ever being decoded. A read releases the camera, informs the static
 * listener once, posts a RegisterEvent and finishes with the text as the result extra; every
 * failure goes through cancel.
 */
package com.dorvimex.newhanzigong.old_version.zxing;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.dorvimex.newhanzigong.old_version.global.RegisterEvent;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The QR scanner: shows the camera preview and decodes its frames with ZXing until a code is read.
 * The text goes to the screens that wait for it (a RegisterEvent on EventBus for the class code, the
 * data listener of the word search) and back as the "result" extra; then the scanner closes.
 * Without a camera (or camera permission) it says so and closes with RESULT_CANCELED.
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final int REQUEST_CAMERA = 1;

    /**
     * Static, so a listener set on any instance reaches the scanner activity the system starts;
     * onScanned clears it after one delivery.
     */
    private static OnDataTransmissionListener sListener;

    private final MultiFormatReader mReader = new MultiFormatReader();
    private ExecutorService mDecoder;
    private SurfaceView mSurfaceView;
    private Camera mCamera;

    /**
     * The listener that gets the next scanned text (kept for the next scanner screen).
     */
    public void setOnDataTransmissionListener(OnDataTransmissionListener listener) {
        sListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here leaves mDecoder and mSurfaceView unset, which is why onDestroy checks
        // mDecoder for null.
        if (Camera.getNumberOfCameras() == 0) {
            cancel("未检测到摄像头，无法扫码");
            return;
        }
        mDecoder = Executors.newSingleThreadExecutor();
        mSurfaceView = new SurfaceView(this);
        setContentView(mSurfaceView);
        // The surface callback is only added once permission is held, so surfaceCreated never
        // opens the camera without it.
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            mSurfaceView.getHolder().addCallback(this);
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mSurfaceView.getHolder().addCallback(this);
            // If the surface was created before the callback was added, the holder will not report
            // it again, so it is opened directly.
            if (mSurfaceView.getHolder().getSurface().isValid()) {
                surfaceCreated(mSurfaceView.getHolder());
            }
        } else {
            cancel("没有相机权限，无法扫码");
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening twice when both the direct call and the holder callback arrive.
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(holder);
            // Only the on-screen preview is rotated; frames delivered to onPreviewFrame keep the
            // camera's own orientation.
            mCamera.setDisplayOrientation(90);
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            mCamera.startPreview();
            mCamera.setOneShotPreviewCallback(this);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseCamera();
            cancel("无法打开摄像头");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The size is read on the UI thread while the camera is still open; by the time the worker
        // runs it may be released.
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        mDecoder.execute(() -> {
            String text = decode(data, width, height);
            runOnUiThread(() -> {
                if (text != null) {
                    onScanned(text);
                } else if (mCamera != null) {
                    mCamera.setOneShotPreviewCallback(this);
                }
            });
        });
    }

    /**
     * The text of the code in one NV21 preview frame, or null when the frame holds none.
     */
    private String decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Reset after every attempt so no decoder state carries from one frame into the next.
            mReader.reset();
        }
    }

    private void onScanned(String text) {
        releaseCamera();
        if (sListener != null) {
            sListener.dataTransmission(text);
            sListener = null;
        }
        // Posted on every successful scan, whether or not a listener was set.
        EventBus.getDefault().post(new RegisterEvent(text));
        setResult(RESULT_OK, new Intent().putExtra("result", text));
        finish();
    }

    private void cancel(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        if (mDecoder != null) {
            mDecoder.shutdownNow();
        }
        super.onDestroy();
    }

    public interface OnDataTransmissionListener {
        void dataTransmission(String data);
    }
}
