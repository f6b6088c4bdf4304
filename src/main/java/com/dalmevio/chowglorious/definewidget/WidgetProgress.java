/*
 * Builds a row with a play/pause icon, a seek bar and a time label, and drives a MediaPlayer for
 * the entity url from it. init must run before any playback, since play, the listeners and
 * showTime use the views it creates. Playback starts in two steps. The first play creates the
 * player and prepares it asynchronously, and the prepared callback calls play again to start it
 * and begin a half-second tick that moves the bar and the label. The playing flag records the
 * user's intent: pause() keeps it, while the icon's pause branch and stop clear it.
 */
package com.dalmevio.chowglorious.definewidget;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalmevio.chowglorious.entity.DetailDataEntity;
import com.dalmevio.chowglorious.util.DisplayUtil;

/**
 * A "music" block: a play/pause button, a seek bar and the elapsed/total time of the audio at the
 * entity's url. The hosting activity pauses it in onPause, resumes it in onResume and releases it
 * with stop.
 */
public class WidgetProgress {

    private final Activity activity;
    private final DetailDataEntity entity;
    private MediaPlayer player;
    private ImageView ivPlay;
    private SeekBar seekBar;
    private TextView tvTime;
    /**
     * Set from the first play until the user pauses, playback completes or stop runs; start reads
     * it to decide whether to resume.
     */
    private boolean playing;
    /**
     * Set between prepareAsync and the prepared callback; while it holds, the seek bar ignores
     * drags and pause discards the player.
     */
    private boolean preparing;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                seekBar.setProgress(player.getCurrentPosition());
                showTime(player.getCurrentPosition(), player.getDuration());
                // Reschedules itself every 500 ms only while the player is playing, so the loop
                // ends by itself after completion or pause.
                handler.postDelayed(this, 500);
            }
        }
    };

    public WidgetProgress(Activity activity, DetailDataEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    public View init() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int pad = DisplayUtil.dip2px(activity, 10);
        layout.setPadding(pad, pad, pad, pad);
        ivPlay = new ImageView(activity);
        ivPlay.setImageResource(android.R.drawable.ic_media_play);
        seekBar = new SeekBar(activity);
        tvTime = new TextView(activity);
        // format expects milliseconds, so the entity time is treated as seconds and scaled by
        // 1000. A time of 125 shows 00:00/02:05.
        showTime(0, entity.getTime() * 1000);
        layout.addView(ivPlay);
        layout.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(tvTime);
        ivPlay.setOnClickListener(v -> {
            if (playing) {
                pause();
                // Clearing playing here, unlike in pause(), keeps start from resuming a track the
                // user paused.
                playing = false;
            } else play();
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Progress is in milliseconds because the prepared callback sets the maximum to
                // the duration. The fromUser check skips the updates that tick makes.
                if (fromUser && player != null && !preparing) player.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        return layout;
    }

    private void play() {
        try {
            if (player == null) {
                player = new MediaPlayer();
                player.setDataSource(entity.getUrl());
                player.setOnCompletionListener(mp -> {
                    playing = false;
                    ivPlay.setImageResource(android.R.drawable.ic_media_play);
                    seekBar.setProgress(0);
                });
                player.setOnErrorListener((mp, what, extra) -> {
                    stop();
                    ivPlay.setImageResource(android.R.drawable.ic_media_play);
                    // Returning true marks the error as handled, so the MediaPlayer does not also
                    // call the completion listener.
                    return true;
                });
                player.setOnPreparedListener(mp -> {
                    preparing = false;
                    seekBar.setMax(mp.getDuration());
                    // This second entry into play finds player set, so it skips setup and starts
                    // playback and the tick.
                    play();
                });
                preparing = true;
                player.prepareAsync();
                // Set before preparation ends, so the icon shows pause at once and a pause() in
                // the meantime can still be resumed by start.
                playing = true;
                ivPlay.setImageResource(android.R.drawable.ic_media_pause);
                return;
            }
            player.start();
            playing = true;
            ivPlay.setImageResource(android.R.drawable.ic_media_pause);
            handler.post(tick);
        } catch (Exception e) {
            e.printStackTrace();
            stop();
        }
    }

    /** Resumes playback that pause interrupted; does nothing when the user had not started it. */
    public void start() {
        if (playing && (player == null || !player.isPlaying())) play();
    }

    /** Pauses but remembers that it was playing, so start resumes it. */
    public void pause() {
        // A MediaPlayer that is still preparing cannot be paused, so it is released instead.
        // playing stays true, so start builds and prepares a new one.
        if (player != null && preparing) {
            player.release();
            player = null;
        }
        if (player != null && player.isPlaying()) player.pause();
        // ivPlay is null until init runs; the check lets pause run before that.
        if (ivPlay != null) ivPlay.setImageResource(android.R.drawable.ic_media_play);
        handler.removeCallbacks(tick);
    }

    public void stop() {
        handler.removeCallbacks(tick);
        if (player != null) {
            player.release();
            player = null;
        }
        // Cleared so that a later start does not create the player again.
        playing = false;
    }

    private void showTime(int position, int duration) {
        tvTime.setText(format(position) + "/" + format(duration));
    }

    private static String format(int ms) {
        int s = ms / 1000;
        return String.format("%02d:%02d", s / 60, s % 60);
    }
}
