// Stand-in for the SuperPlayer video player view (com.superplayer.library): a FrameLayout usable in XML
// that hosts an android.widget.VideoView with a small control bar (play/pause, fullscreen) and a title,
// firing the prepared/complete/info/error/progress callbacks from the VideoView's MediaPlayer events.
package com.superplayer.library;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

public class SuperPlayer extends FrameLayout {
    private static final int STATUS_ERROR = -1;
    private static final int STATUS_IDLE = 0;
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_PLAYING = 2;
    private static final int STATUS_COMPLETED = 3;
    private static final int STATUS_PAUSE = 4;

    public interface OnNetChangeListener {
        void onWifi();

        void onMobile();

        void onDisConnect();

        void onNoAvailable();
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    public interface OnFullListener {
        void listenerFull(boolean isFull);
    }

    public interface OnPauseListener2 {
        void listenerPause(boolean isPause);
    }

    public interface OnPlayProgressListener {
        void playProgress(int position);
    }

    public interface OnOpenActivityListener {
        void openNewActivity();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoView videoView;
    private TextView titleView;
    private RelativeLayout bottomBar;
    private ImageView playButton;
    private String url;
    private int status = STATUS_IDLE;
    private int seekWhenPrepared;
    private int pausedPosition;
    private boolean full;
    private boolean landscapeMode;
    private BroadcastReceiver netReceiver;
    private OnNetChangeListener netChangeListener;
    private OnPreparedListener preparedListener;
    private Runnable completeListener;
    private OnInfoListener infoListener;
    private OnErrorListener errorListener;
    private OnFullListener fullListener;
    private OnPauseListener2 pauseListener;
    private OnPlayProgressListener progressListener;
    private OnOpenActivityListener openActivityListener;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (progressListener != null && videoView.isPlaying()) {
                progressListener.playProgress(videoView.getCurrentPosition() / 1000);
            }
            handler.postDelayed(this, 1000);
        }
    };

    public SuperPlayer(Context context) {
        this(context, null);
    }

    public SuperPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);

        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(mp -> {
            if (seekWhenPrepared > 0) videoView.seekTo(seekWhenPrepared);
            seekWhenPrepared = 0;
            if (status == STATUS_LOADING) status = STATUS_PLAYING;
            updatePlayButton();
            if (preparedListener != null) preparedListener.onPrepared();
        });
        videoView.setOnCompletionListener(mp -> {
            status = STATUS_COMPLETED;
            updatePlayButton();
            if (completeListener != null) completeListener.run();
        });
        videoView.setOnInfoListener((mp, what, extra) -> {
            if (infoListener != null) infoListener.onInfo(what, extra);
            return false;
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            status = STATUS_ERROR;
            updatePlayButton();
            if (errorListener != null) errorListener.onError(what, extra);
            return true;
        });
        videoView.setOnClickListener(v -> bottomBar.setVisibility(bottomBar.getVisibility() == VISIBLE ? GONE : VISIBLE));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        titleView.setPadding(pad, pad, pad, pad);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        bottomBar = new RelativeLayout(context);
        bottomBar.setBackgroundColor(0x66000000);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        playButton = new ImageView(context);
        playButton.setPadding(pad, pad, pad, pad);
        playButton.setOnClickListener(v -> togglePlay());
        RelativeLayout.LayoutParams playParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        playParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bottomBar.addView(playButton, playParams);

        ImageView fullButton = new ImageView(context);
        // The app looks this button up by its own id (view_jky_player_fullscreen) to move it in fullscreen.
        int fullId = getResources().getIdentifier("view_jky_player_fullscreen", "id", context.getPackageName());
        if (fullId != 0) fullButton.setId(fullId);
        fullButton.setImageResource(android.R.drawable.ic_menu_crop);
        fullButton.setPadding(pad, pad, pad, pad);
        fullButton.setOnClickListener(v -> {
            if (openActivityListener != null) openActivityListener.openNewActivity();
            else toggleFullScreen();
        });
        RelativeLayout.LayoutParams fullParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fullParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottomBar.addView(fullButton, fullParams);
        updatePlayButton();
    }

    public void play(String url) {
        play(url, 0);
    }

    public void play(String url, int startMs) {
        this.url = url;
        status = STATUS_LOADING;
        seekWhenPrepared = startMs;
        pausedPosition = 0;
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        updatePlayButton();
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
    }

    public void playSwitch(String url) {
        stop();
        play(url);
    }

    public void pause() {
        if (videoView.isPlaying() || status == STATUS_LOADING) {
            videoView.pause();
            status = STATUS_PAUSE;
            updatePlayButton();
        }
    }

    public void start() {
        videoView.start();
        if (status == STATUS_PAUSE || status == STATUS_COMPLETED) status = STATUS_PLAYING;
        updatePlayButton();
    }

    public void stop() {
        videoView.stopPlayback();
        status = STATUS_IDLE;
        handler.removeCallbacks(progressTick);
        updatePlayButton();
    }

    public void stopPlayVideo() {
        stop();
    }

    public void release() {
        stop();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public int getVideoStatus() {
        return status;
    }

    public String getPlayUrl() {
        return url;
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public void seekTo(int positionMs, boolean showControl) {
        videoView.seekTo(positionMs);
        if (showControl) bottomBar.setVisibility(VISIBLE);
    }

    public void onPause() {
        if (status == STATUS_PLAYING || status == STATUS_LOADING) {
            pausedPosition = videoView.getCurrentPosition();
            pause();
        }
    }

    public void onResume() {
        if (status == STATUS_PAUSE && pausedPosition > 0) {
            // The surface may have been recreated; the VideoView re-opens the video at this position.
            videoView.seekTo(pausedPosition);
            pausedPosition = 0;
        }
    }

    public void onDestroy() {
        stop();
        setNetChangeListener(false);
    }

    /** Leaves fullscreen on back; returns false when the activity should handle back itself. */
    public boolean onBackPressed() {
        if (full && !landscapeMode) {
            toggleFullScreen();
            return true;
        }
        return false;
    }

    public SuperPlayer setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    /**
     * The library's SuperPlayer chooses the video's scale mode from this string; this stub ignores
     * the argument.
     */
    public void setScaleType(String scaleType) {
        // The VideoView always fits the video inside the view, keeping its aspect ratio.
    }

    public void setPlayerWH(int width, int height) {
        // The hosted VideoView follows this view's own size.
    }

    public SuperPlayer setShowTopControl(boolean show) {
        titleView.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public void setSupportGesture(boolean support) {
        // No gestures (seek/volume/brightness swipes) in this player.
    }

    public void setLandscapeMode(boolean landscapeMode) {
        this.landscapeMode = landscapeMode;
    }

    public void hideBottom() {
        bottomBar.setVisibility(GONE);
    }

    /** Takes the player out of its list row container and shows that row's view with this id again. */
    public void showView(int viewId) {
        if (!(getParent() instanceof ViewGroup)) return;
        ViewGroup container = (ViewGroup) getParent();
        container.removeView(this);
        View row = container.getParent() instanceof View ? (View) container.getParent() : container;
        View target = row.findViewById(viewId);
        if (target != null) target.setVisibility(VISIBLE);
    }

    public SuperPlayer setNetChangeListener(boolean enabled) {
        if (enabled && netReceiver == null) {
            netReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (!isInitialStickyBroadcast()) reportNetwork();
                }
            };
            getContext().registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (!enabled && netReceiver != null) {
            getContext().unregisterReceiver(netReceiver);
            netReceiver = null;
        }
        return this;
    }

    private void reportNetwork() {
        if (netChangeListener == null) return;
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null) netChangeListener.onDisConnect();
        else if (!info.isConnected()) netChangeListener.onNoAvailable();
        else if (info.getType() == ConnectivityManager.TYPE_WIFI) netChangeListener.onWifi();
        else if (info.getType() == ConnectivityManager.TYPE_MOBILE) netChangeListener.onMobile();
        else netChangeListener.onNoAvailable();
    }

    public SuperPlayer setOnNetChangeListener(OnNetChangeListener listener) {
        this.netChangeListener = listener;
        return this;
    }

    public SuperPlayer onPrepared(OnPreparedListener listener) {
        this.preparedListener = listener;
        return this;
    }

    public SuperPlayer onComplete(Runnable listener) {
        this.completeListener = listener;
        return this;
    }

    public SuperPlayer onInfo(OnInfoListener listener) {
        this.infoListener = listener;
        return this;
    }

    public SuperPlayer onError(OnErrorListener listener) {
        this.errorListener = listener;
        return this;
    }

    public void setOnFullListener(OnFullListener listener) {
        this.fullListener = listener;
    }

    public void setOnPauseListener2(OnPauseListener2 listener) {
        this.pauseListener = listener;
    }

    public void setOnPlayProgress(OnPlayProgressListener listener) {
        this.progressListener = listener;
    }

    public void setOnOpenActivityListener(OnOpenActivityListener listener) {
        this.openActivityListener = listener;
    }

    private void togglePlay() {
        if (videoView.isPlaying()) {
            pause();
            if (pauseListener != null) pauseListener.listenerPause(true);
        } else if (url != null) {
            if (status == STATUS_IDLE || status == STATUS_ERROR) play(url);
            else start();
            if (pauseListener != null) pauseListener.listenerPause(false);
        }
    }

    private void toggleFullScreen() {
        full = !full;
        Activity activity = activity();
        if (activity != null) {
            if (!landscapeMode) {
                activity.setRequestedOrientation(full ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (full) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            else activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (fullListener != null) fullListener.listenerFull(full);
    }

    private Activity activity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private void updatePlayButton() {
        boolean showPause = status == STATUS_PLAYING || status == STATUS_LOADING;
        playButton.setImageResource(showPause ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(progressTick);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (status == STATUS_PLAYING || status == STATUS_LOADING || status == STATUS_PAUSE) {
            handler.removeCallbacks(progressTick);
            handler.post(progressTick);
        }
    }
}
