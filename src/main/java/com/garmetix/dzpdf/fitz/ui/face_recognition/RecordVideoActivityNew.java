/*
 * The surface callbacks own the camera: surfaceCreated opens the front camera and starts the
 * preview, and surfaceDestroyed releases the recorder, then the camera. The button toggles
 * startRecording and stopRecording, and mRecording is the shared state that also drives the ticker
 * and guards against a double stop. While recording, MediaRecorder borrows the unlocked camera and
 * writes a timestamped mp4 into a face folder under the app's files. A stop with no usable output
 * deletes the file, and onPause discards an unfinished recording.
 */
package com.garmetix.dzpdf.fitz.ui.face_recognition;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garmetix.dzpdf.fitz.base.BaseActivity;
import com.garmetix.dzpdf.fitz.bean.RealNameParamsBean;

import java.io.File;
import java.io.IOException;

/**
 * Records the real-name video: the front camera's preview fills the screen, the code to read
 * aloud is shown above it, and one button starts and stops the recording (it also stops by itself
 * after MAX_DURATION). The recorded file's path goes into the RealNameParamsBean ("realNameParams")
 * handed on to PreviewVideoActivity, which uploads it and then finishes this screen.
 */
public class RecordVideoActivityNew extends BaseActivity implements SurfaceHolder.Callback {
    private static final String TAG = "RecordVideoActivityNew";
    /**
     * An 8,000 ms cap handed to setMaxDuration; when it is reached, the info listener calls
     * stopRecording just as the button does.
     */
    private static final int MAX_DURATION = 8 * 1000;

    private RealNameParamsBean mParamsBean;
    private SurfaceView mSurfaceView;
    private TextView mTimeText;
    private Button mRecordButton;
    private Camera mCamera;
    /**
     * Kept so that CamcorderProfile is queried for the same camera that was opened.
     */
    private int mCameraId;
    private MediaRecorder mMediaRecorder;
    private File mVideoFile;
    /**
     * True only between a successful start and the next stop or pause. It gates the button toggle,
     * the ticker and stopRecording.
     */
    private boolean mRecording;
    private long mStartTime;

    /**
     * Reposts itself every 500 ms while recording and shows whole seconds by integer division,
     * e.g. 2,900 ms shows 2秒. Once mRecording is false it stops reposting.
     */
    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            if (mRecording) {
                long seconds = (SystemClock.elapsedRealtime() - mStartTime) / 1000;
                mTimeText.setText(seconds + "秒");
                mTimeText.postDelayed(this, 500);
            }
        }
    };

    @Override
    protected void initData() {
        // May be null if the extra is missing; the code label then shows nothing.
        mParamsBean = (RealNameParamsBean) getIntent().getSerializableExtra("realNameParams");
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mSurfaceView = new SurfaceView(this);
        root.addView(mSurfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(this);
        top.setOrientation(LinearLayout.VERTICAL);
        top.setGravity(Gravity.CENTER_HORIZONTAL);
        top.setBackgroundColor(Color.parseColor("#99000000"));
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        top.setPadding(pad, pad, pad, pad);
        TextView hint = new TextView(this);
        hint.setText("请正对屏幕，用普通话朗读以下数字");
        hint.setTextColor(Color.WHITE);
        top.addView(hint);
        TextView code = new TextView(this);
        code.setText(mParamsBean == null || mParamsBean.getCode() == null ? "" : mParamsBean.getCode());
        code.setTextColor(Color.parseColor("#FF8C00"));
        code.setTextSize(32);
        top.addView(code);
        mTimeText = new TextView(this);
        mTimeText.setTextColor(Color.WHITE);
        top.addView(mTimeText);
        root.addView(top, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mRecordButton = new Button(this);
        mRecordButton.setText("开始录制");
        mRecordButton.setTextColor(Color.WHITE);
        mRecordButton.setBackgroundColor(Color.parseColor("#37CE8B"));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = pad * 2;
        root.addView(mRecordButton, lp);
        setContentView(root);
    }

    @Override
    protected void initController() {
        // Camera work waits for surfaceCreated, because the preview needs a live surface.
        mSurfaceView.getHolder().addCallback(this);
        mRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecording) {
                    stopRecording();
                } else {
                    startRecording();
                }
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The recorder goes first: releasing it relocks the camera, which has to happen before the
        // camera itself is released.
        releaseRecorder();
        releaseCamera();
    }

    private void openCamera(SurfaceHolder holder) {
        try {
            // Falls back to camera 0 when there is no front-facing camera; otherwise the loop
            // takes the first front camera it finds.
            int id = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    id = i;
                    break;
                }
            }
            mCameraId = id;
            mCamera = Camera.open(id);
            // A fixed 90 degree rotation for portrait use; the device's actual rotation is not
            // consulted.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "open camera failed", e);
            // Leaves mCamera null, so a later button press shows the same toast instead of
            // recording.
            releaseCamera();
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    private void startRecording() {
        if (mCamera == null) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            return;
        }
        // getExternalFilesDir returns null when external storage is unavailable, so internal files
        // are used instead.
        File base = getExternalFilesDir(null);
        File dir = new File(base != null ? base : getFilesDir(), "face");
        // mkdirs is attempted only when the folder is missing, and a failure aborts before any
        // camera state changes.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Toast.makeText(this, "无法保存视频", Toast.LENGTH_SHORT).show();
            return;
        }
        mVideoFile = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
        try {
            // The camera must be unlocked before setCamera hands it to MediaRecorder;
            // releaseRecorder locks it again.
            mCamera.unlock();
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setCamera(mCamera);
            // Sources are set before setProfile, which sets the output format and encoders and
            // needs the sources first. The profile is 480p when the camera offers it, otherwise
            // its highest-quality profile.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setProfile(CamcorderProfile.get(mCameraId,
                    CamcorderProfile.hasProfile(mCameraId, CamcorderProfile.QUALITY_480P)
                            ? CamcorderProfile.QUALITY_480P : CamcorderProfile.QUALITY_HIGH));
            // Marks the file to be played rotated by 270 degrees, matching the front camera held
            // in portrait.
            mMediaRecorder.setOrientationHint(270);
            mMediaRecorder.setMaxDuration(MAX_DURATION);
            mMediaRecorder.setOutputFile(mVideoFile.getAbsolutePath());
            mMediaRecorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());
            mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        stopRecording();
                    }
                }
            });
            // On any failure here, releaseRecorder resets the recorder, if one was created, and
            // relocks the camera. mRecording stays false, so the button still reads start.
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start recording failed", e);
            releaseRecorder();
            Toast.makeText(this, "录制失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set only after start succeeded, so stopRecording never calls stop on a recorder that was
        // not started.
        mRecording = true;
        mStartTime = SystemClock.elapsedRealtime();
        mRecordButton.setText("完成录制");
        mTimeText.post(mTicker);
    }

    private void stopRecording() {
        // Both the max-duration listener and the button can reach this method; the second call
        // returns at once.
        if (!mRecording) {
            return;
        }
        mRecording = false;
        mRecordButton.setText("开始录制");
        mTimeText.setText("");
        boolean saved = true;
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any frame was written: there is no video.
            saved = false;
        }
        releaseRecorder();
        // A missing or unusable file is deleted; calling delete on a file that never existed
        // simply returns false.
        if (!saved || !mVideoFile.isFile()) {
            mVideoFile.delete();
            Toast.makeText(this, "录制时间太短，请重新录制", Toast.LENGTH_SHORT).show();
            return;
        }
        // The path travels inside the serialized bean, and this activity stays on the stack after
        // starting the preview.
        mParamsBean.setVideoPath(mVideoFile.getAbsolutePath());
        Intent intent = new Intent(this, PreviewVideoActivity.class);
        intent.putExtra("realNameParams", mParamsBean);
        startActivity(intent);
    }

    private void releaseRecorder() {
        // reset then release frees the recorder. The camera is relocked only here, which pairs
        // each lock with the unlock in startRecording.
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            if (mCamera != null) {
                mCamera.lock();
            }
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Discards an unfinished recording without calling stop, so no partial mp4 is kept, and
        // clearing the flag also stops the ticker. Releasing the camera is left to
        // surfaceDestroyed.
        if (mRecording) {
            mRecording = false;
            mRecordButton.setText("开始录制");
            releaseRecorder();
            if (mVideoFile != null) {
                mVideoFile.delete();
            }
        }
    }
}
