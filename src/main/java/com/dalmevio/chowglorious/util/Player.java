/*
 * Streams audio from a URL with MediaPlayer and mirrors its state on a SeekBar. playUrl resets the
 * player and prepares it asynchronously. onPrepared marks it prepared and starts playback. A task
 * posted every second moves the progress bar, and buffering updates fill the secondary progress.
 * play and pause act only once prepared, and stop cancels the task and releases the player for
 * good.
 */
package com.dalmevio.chowglorious.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.SeekBar;

/**
 * 在线音频播放器：播放地址的音频，并把进度和缓冲进度画到 SeekBar 上
 */
public class Player implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener {
    public MediaPlayer mediaPlayer;
    private SeekBar skbProgress;
    /**
     * Set only by onPrepared and cleared by playUrl; it guards the calls that need a prepared
     * player.
     */
    private boolean prepared = false;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 每秒按当前位置刷新进度条
     */
    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null) {
                return;
            }
            // The bar is not moved while the user holds it, so a drag in progress is not
            // overwritten.
            if (prepared && mediaPlayer.isPlaying() && !skbProgress.isPressed()) {
                int duration = mediaPlayer.getDuration();
                if (duration > 0) {
                    // Widening to long keeps position * max from overflowing; e.g. 90,000 ms into
                    // a 180,000 ms track on a bar with max 100 gives 50.
                    skbProgress.setProgress((int) ((long) mediaPlayer.getCurrentPosition() * skbProgress.getMax() / duration));
                }
            }
            // Reposts itself each second until stop removes it.
            handler.postDelayed(this, 1000);
        }
    };

    public Player(SeekBar skbProgress) {
        this.skbProgress = skbProgress;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        handler.post(progressTask);
    }

    public void play() {
        if (prepared) {
            mediaPlayer.start();
        }
    }

    /**
     * 从头加载并播放地址的音频，准备好后自动开始
     */
    public void playUrl(String url) {
        try {
            prepared = false;
            // reset returns the player to idle so a new data source can be set after an earlier
            // track.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e("Player", "playUrl " + url, e);
        }
    }

    public void pause() {
        if (prepared) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            if (prepared) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        skbProgress.setProgress(skbProgress.getMax());
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int bufferingProgress) {
        // bufferingProgress is a percentage, so 40 on a bar with max 200 gives 80.
        skbProgress.setSecondaryProgress(skbProgress.getMax() * bufferingProgress / 100);
    }
}
