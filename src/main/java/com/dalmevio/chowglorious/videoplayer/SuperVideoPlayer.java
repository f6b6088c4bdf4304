/*
 * Wraps a VideoView with a title strip on top, a MediaController at the bottom and an error
 * overlay, all stacked in one FrameLayout. loadAndPlay sets the source, seeks to the start time
 * once the video is prepared, and starts a task that repeats every 500 ms. That task records the
 * position and updates the control bar. The bar talks back through the inner mediaControl, which
 * toggles play and pause, passes full-screen toggles to the outer callbacks, and turns seek-bar
 * drags into a pending seekTarget that is applied on release. lastPosition keeps the last good
 * position, so a retry after an error can resume from it.
 */
package com.dalmevio.chowglorious.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalmevio.chowglorious.util.DisplayUtil;

/**
 * 视频播放器：VideoView 加顶部标题（点 × 关闭）、底部控制条和出错提示 fl_error
 */
public class SuperVideoPlayer extends FrameLayout {
    /**
     * Public so that the host can show or hide the overlay itself, for example from
     * VideoPlayCallbackImpl.onError. The error listener shows it only when no callback is set.
     */
    public FrameLayout fl_error;
    private VideoView videoView;
    private MediaController controller;
    private TextView titleView;
    private VideoPlayCallbackImpl videoPlayCallback;
    /**
     * Receives toBig and toSmall when the full-screen button is tapped; no other method of this
     * interface is called on it here.
     */
    private MediaController.MediaControlImpl expandAndScaleCallback;
    private Uri videoUri;
    private boolean isBig = false;
    /** 拖动或滑动后要跳到的位置，-1 表示没有 */
    private int seekTarget = -1;
    /** 最近一次读到的播放位置（毫秒），出错后重试时从这里继续 */
    private int lastPosition = 0;

    /**
     * Reposts itself every 500 ms. loadAndPlay removes any pending run before posting again, so
     * repeated loads keep a single chain.
     */
    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            int position = videoView.getCurrentPosition();
            // Positions of zero or less, such as before the video is prepared or after an error,
            // are not stored, so lastPosition keeps the last real position.
            if (position > 0) {
                lastPosition = position;
            }
            controller.setProgressBar(position, videoView.getDuration());
            postDelayed(this, 500);
        }
    };

    private MediaController.MediaControlImpl mediaControl = new MediaController.MediaControlImpl() {
        @Override
        public void onPlayTurn() {
            if (isPlaying()) {
                pausePlay(true);
            } else {
                goOnPlay();
            }
        }

        @Override
        public void onPageTurn() {
            // isBig changes only through setBigSmall. The host must call setBigSmall after
            // resizing, or the next tap picks the same direction again.
            if (videoPlayCallback != null) {
                videoPlayCallback.onSwitchPageType();
            }
            if (isBig) {
                toSmall();
            } else {
                toBig();
            }
        }

        @Override
        public void onProgressTurn(MediaController.ProgressState state, int progress) {
            // START clears any pending target, DOING recomputes the target from progress, and STOP
            // performs the seek.
            if (state == MediaController.ProgressState.START) {
                seekBarStart();
            } else if (state == MediaController.ProgressState.STOP) {
                seekBarStop();
            } else {
                seekBarMove(progress);
            }
        }

        @Override
        public void toSmall() {
            if (expandAndScaleCallback != null) {
                expandAndScaleCallback.toSmall();
            }
        }

        @Override
        public void toBig() {
            if (expandAndScaleCallback != null) {
                expandAndScaleCallback.toBig();
            }
        }
    };

    public SuperVideoPlayer(Context context) {
        this(context, null);
    }

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        int pad = DisplayUtil.dip2px(context, 10);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(0x99000000);
        titleView.setPadding(pad, pad, pad, pad);
        titleView.setText("×");
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        controller = new MediaController(context);
        controller.setMediaControl(mediaControl);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        fl_error = new FrameLayout(context);
        TextView errorText = new TextView(context);
        errorText.setTextColor(Color.WHITE);
        errorText.setText("视频加载失败，点击重试");
        fl_error.addView(errorText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        fl_error.setVisibility(GONE);
        // Added last, so it sits above the video and both bars. Being full size with its own click
        // listener, it takes taps anywhere on the player while it is visible.
        addView(fl_error, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fl_error.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoUri != null) {
                    // The retry resumes from getCurrntTime, which falls back to lastPosition when
                    // the failed player reports 0.
                    loadAndPlay(videoUri, getCurrntTime());
                }
            }
        });
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayCallback != null) {
                    videoPlayCallback.onCloseVideo();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                controller.setPlayState(false);
                if (videoPlayCallback != null) {
                    videoPlayCallback.onError();
                } else {
                    fl_error.setVisibility(VISIBLE);
                }
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener for it.
                return true;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                controller.setPlayState(false);
                if (videoPlayCallback != null) {
                    videoPlayCallback.onPlayFinish();
                }
            }
        });
    }

    public void setVideoName(String name) {
        // The title always starts with the close mark; a null name leaves just "×  ".
        titleView.setText("×  " + (name == null ? "" : name));
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl videoPlayCallback) {
        this.videoPlayCallback = videoPlayCallback;
    }

    /**
     * 控制条点全屏/退出全屏时回调 toBig/toSmall
     */
    public void setExpandAndScaleCallback(MediaController.MediaControlImpl expandAndScaleCallback) {
        this.expandAndScaleCallback = expandAndScaleCallback;
    }

    /**
     * 加载视频，准备好后从 seekTime（毫秒）开始播放
     */
    public void loadAndPlay(Uri uri, final int seekTime) {
        videoUri = uri;
        // Seeding lastPosition means a failure before the first progress reading still retries
        // from the requested time. Negative times become 0.
        lastPosition = Math.max(seekTime, 0);
        fl_error.setVisibility(GONE);
        // The listener is replaced on every load so that it captures this load's seekTime. A
        // seekTime of 0 or less starts from the beginning.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (seekTime > 0) {
                    videoView.seekTo(seekTime);
                }
                goOnPlay();
            }
        });
        videoView.setVideoURI(uri);
        // Removing first stops each reload from adding a second 500 ms chain.
        removeCallbacks(progressTask);
        post(progressTask);
    }

    public void goOnPlay() {
        videoView.start();
        controller.setPlayState(true);
    }

    public void pausePlay(boolean isShowController) {
        videoView.pause();
        controller.setPlayState(false);
        // With false, the bar's visibility is left as it was.
        if (isShowController) {
            controller.setVisibility(VISIBLE);
        }
    }

    public void seekToPlay(int time) {
        videoView.seekTo(time);
        goOnPlay();
    }

    public int getCurrntTime() {
        int position = videoView.getCurrentPosition();
        // Falls back to the stored position when the player reports 0 or less, for example before
        // it is prepared or after an error.
        return position > 0 ? position : lastPosition;
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    /**
     * 记下是否全屏，控制条按钮随之切换
     */
    public void setBigSmall(boolean isBig) {
        this.isBig = isBig;
        controller.setPageType(isBig);
    }

    public void seekBarStart() {
        // -1 means no seek is pending, so pressing and releasing the thumb without moving it seeks
        // nowhere.
        seekTarget = -1;
    }

    /**
     * 拖动到 progress（0~MediaController.PROGRESS_MAX）
     */
    public void seekBarMove(int progress) {
        // Maps seek-bar units back to milliseconds. For example, progress 250 of a 200,000 ms
        // video gives 50,000. If getDuration is negative, the result is negative and seekBarStop
        // skips it.
        seekTarget = (int) ((long) progress * videoView.getDuration() / MediaController.PROGRESS_MAX);
        controller.setTimeText(seekTarget);
    }

    /**
     * 左右滑动：前进或后退 seconds 秒
     */
    public void addVideoPosition(int seconds) {
        int duration = videoView.getDuration();
        // Clamped to the range 0 to duration, and to 0 when the duration is not yet known. For
        // example, at 10,000 ms with seconds = -15 the sum is -5,000, which becomes 0. Nothing
        // seeks here; the move happens only when seekBarStop runs.
        seekTarget = Math.max(0, Math.min(videoView.getCurrentPosition() + seconds * 1000, duration > 0 ? duration : 0));
        controller.setTimeText(seekTarget);
    }

    public void seekBarStop() {
        // Only a non-negative target is applied, and it is cleared afterwards so a later release
        // does not repeat the jump.
        if (seekTarget >= 0) {
            videoView.seekTo(seekTarget);
        }
        seekTarget = -1;
    }

    public interface VideoPlayCallbackImpl {
        void onCloseVideo();

        void onSwitchPageType();

        void onPlayFinish();

        void onError();
    }
}
