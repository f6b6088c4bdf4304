/*
 * Scans a QR code from the back camera's preview. The camera opens only once camera permission is
 * held and the preview surface exists. startCamera is therefore called from both surfaceCreated
 * and the permission result, and it returns early until both conditions hold. Each preview frame
 * is decoded on a single-thread executor, and after a frame yields nothing, the next frame is
 * requested from the UI thread. The done flag lets the first decoded text end the activity with
 * its result.
 */
package com.dalmevio.chowglorious.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 扫二维码：相机预览的每一帧交给 zxing 识别，识别出后把内容放在 "qrcode_result" 里，
 * 以 Global.QRCODE_RESULT 返回
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private Camera camera;
    private SurfaceHolder holder;
    private final QRCodeReader reader = new QRCodeReader();
    /**
     * A single thread runs the decodes one after another, so the one QRCodeReader is never used by
     * two threads at once.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    /**
     * Set when the first code is accepted; results arriving later are dropped.
     */
    private volatile boolean done = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        FrameLayout root = new FrameLayout(this);
        SurfaceView surfaceView = new SurfaceView(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView hint = new TextView(this);
        hint.setText("将二维码放入取景框内，即可自动扫描");
        hint.setTextColor(Color.WHITE);
        hint.setBackgroundColor(0x99000000);
        hint.setGravity(Gravity.CENTER);
        int pad = DisplayUtil.dip2px(this, 16);
        hint.setPadding(pad, pad, pad, pad);
        root.addView(hint, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        surfaceView.getHolder().addCallback(this);
        // Without permission, startCamera waits for onRequestPermissionsResult; with permission,
        // surfaceCreated starts the camera on its own.
        if (!hasCameraPermission()) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    private boolean hasCameraPermission() {
        // Below API level M, permissions are granted at install time, so there is no runtime
        // check.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, because only the camera was requested; a refusal, or an
        // empty result from a cancelled request, ends the activity.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            Toast.makeText(this, "必须允许相机权限才能扫描", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * 有权限且预览面已建好时打开后置相机，开始预览并取下一帧
     */
    private void startCamera() {
        // Makes the call do nothing when the camera is already open, the surface is not yet
        // created or permission is missing, so the two entry points can run in either order.
        if (camera != null || holder == null || !hasCameraPermission()) {
            return;
        }
        try {
            // Camera.open() opens the first back-facing camera, or returns null when there is
            // none.
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no back camera");
            }
            // Rotates only the on-screen preview to match the portrait lock; the frame bytes given
            // to onPreviewFrame stay in sensor orientation.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is set only where it is supported; other devices keep their default
            // focus mode.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // A one-shot callback delivers a single frame; decode() asks for the next one after
            // each frame that yields nothing.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
            // Releases a camera that opened before a later step failed, e.g. when
            // setPreviewDisplay throws after open succeeded.
            stopCamera();
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void stopCamera() {
        if (camera != null) {
            // Clearing the callback before release stops another frame from arriving for this
            // camera.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // The size is read here, so the decoder thread never touches the Camera object.
        final Camera.Size size = cam.getParameters().getPreviewSize();
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                decode(data, size.width, size.height);
            }
        });
    }

    private void decode(byte[] data, int width, int height) {
        String text = null;
        try {
            // The whole frame is used as the crop area; this source reads the first width x height
            // bytes, which in the default NV21 preview format are the luminance plane.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            text = result.getText();
        } catch (ReaderException | IllegalArgumentException e) {
            // 这一帧没有可识别的二维码
        } finally {
            // reset() runs after success and failure alike, so no state carries over to the next
            // frame.
            reader.reset();
        }
        final String code = text;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Results posted after a code has been accepted are ignored, so setResult and
                // finish run only once.
                if (done) {
                    return;
                }
                if (code != null) {
                    done = true;
                    Intent intent = new Intent();
                    intent.putExtra("qrcode_result", code);
                    setResult(Global.QRCODE_RESULT, intent);
                    finish();
                } else if (camera != null) {
                    camera.setOneShotPreviewCallback(CaptureActivity.this);
                }
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        startCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
        stopCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow drops queued frames and interrupts the worker thread.
        decoder.shutdownNow();
    }
}
