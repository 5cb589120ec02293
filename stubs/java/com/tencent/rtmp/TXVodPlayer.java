// Stand-in for the Tencent LiteAV on-demand player (com.tencent.rtmp): plays through the VideoView of its
// TXCloudVideoView and reports loading, begin, progress (EVT_PLAY_PROGRESS_MS / EVT_PLAY_DURATION_MS, once
// a second), end and error events to the listener from the MediaPlayer's events.
package com.tencent.rtmp;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.VideoView;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoView videoView;
    private ITXVodPlayListener listener;
    private boolean loop;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (videoView != null && videoView.isPlaying()) {
                Bundle b = new Bundle();
                b.putInt("EVT_PLAY_PROGRESS_MS", videoView.getCurrentPosition());
                b.putInt("EVT_PLAY_DURATION_MS", videoView.getDuration());
                event(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, b);
            }
            handler.postDelayed(this, 1000);
        }
    };

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        videoView = view.getVideoView();
        videoView.setOnPreparedListener(mp -> {
            mp.setLooping(loop);
            event(TXLiveConstants.PLAY_EVT_VOD_LOADING_END, new Bundle());
            event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
        });
        videoView.setOnCompletionListener(mp -> event(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle()));
        // Each MediaPlayer error, whatever its cause, is reported here as PLAY_ERR_NET_DISCONNECT,
        // while the LiteAV player reports distinct error codes for distinct failures.
        videoView.setOnErrorListener((mp, what, extra) -> {
            handler.removeCallbacks(progressTick);
            event(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, new Bundle());
            return true;
        });
        videoView.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) event(TXLiveConstants.PLAY_EVT_PLAY_LOADING, new Bundle());
            else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) event(TXLiveConstants.PLAY_EVT_VOD_LOADING_END, new Bundle());
            return false;
        });
    }

    /**
     * This stub accepts the mode but never applies it, unlike the LiteAV player, which switches
     * how the picture fills the view.
     */
    public void setRenderMode(int mode) {
        // The VideoView always fits the video inside the view, keeping its aspect ratio.
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public int startPlay(String url) {
        if (videoView == null) return -1;
        event(TXLiveConstants.PLAY_EVT_PLAY_LOADING, new Bundle());
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
        return 0;
    }

    public void pause() {
        if (videoView != null) videoView.pause();
    }

    public void resume() {
        if (videoView != null) videoView.start();
    }

    /** Seeks to a position in seconds. */
    public void seek(int seconds) {
        if (videoView != null) videoView.seekTo(seconds * 1000);
    }

    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    /**
     * clearLastFrame is ignored here, whereas the LiteAV player clears the last shown frame from
     * the view when it is true.
     */
    public int stopPlay(boolean clearLastFrame) {
        handler.removeCallbacks(progressTick);
        if (videoView != null) videoView.stopPlayback();
        return 0;
    }

    private void event(int code, Bundle param) {
        if (listener != null) listener.onPlayEvent(this, code, param);
    }
}
