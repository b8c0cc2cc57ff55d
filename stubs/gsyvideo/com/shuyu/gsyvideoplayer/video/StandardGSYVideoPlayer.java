// Stand-in for the standard video player view: start/back/fullscreen/lock buttons, title and thumb; it records url, title and
// play/pause/fullscreen state. No video is decoded: a non-empty url is reported prepared, an empty one as a play error.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int STATE_NORMAL = 0, STATE_PREPARING = 1, STATE_PLAYING = 2, STATE_PAUSE = 5, STATE_ERROR = 7;

    private final ImageView backButton, fullscreenButton, lockButton, startButton;
    private final TextView titleTextView;
    private final FrameLayout thumbContainer;
    private String url, title;
    private boolean cacheWithPlay, needLockFull, locked, fullscreen, released;
    private int state = STATE_NORMAL;
    private VideoAllCallBack callBack;
    private LockClickListener lockClickListener;

    public StandardGSYVideoPlayer(Context context) { this(context, null); }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer);
        LinearLayout bar = new LinearLayout(context);
        backButton = new ImageView(context);
        titleTextView = new TextView(context);
        startButton = new ImageView(context);
        lockButton = new ImageView(context);
        fullscreenButton = new ImageView(context);
        bar.addView(backButton);
        bar.addView(titleTextView);
        bar.addView(startButton);
        bar.addView(lockButton);
        bar.addView(fullscreenButton);
        addView(bar);
        startButton.setOnClickListener(v -> {
            if (state == STATE_PLAYING) onVideoPause();
            else if (state == STATE_PAUSE) onVideoResume(false);
            else startPlayLogic();
        });
        lockButton.setOnClickListener(v -> {
            if (!needLockFull || !fullscreen) return;
            locked = !locked;
            if (lockClickListener != null) lockClickListener.onClick(v, locked);
        });
    }

    public void setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.cacheWithPlay = cacheWithPlay;
        this.title = title;
        titleTextView.setText(title);
        state = STATE_NORMAL;
    }

    public void setThumbImageView(View v) {
        thumbContainer.removeAllViews();
        thumbContainer.addView(v);
    }

    public void setNeedLockFull(boolean b) { needLockFull = b; }
    public void setVideoAllCallBack(VideoAllCallBack c) { callBack = c; }
    public void setLockClickListener(LockClickListener l) { lockClickListener = l; }

    public ImageView getBackButton() { return backButton; }
    public ImageView getFullscreenButton() { return fullscreenButton; }
    public ImageView getLockButton() { return lockButton; }
    public ImageView getStartButton() { return startButton; }
    public TextView getTitleTextView() { return titleTextView; }
    public String getUrl() { return url; }
    public String getTitle() { return title; }
    public boolean isCacheWithPlay() { return cacheWithPlay; }
    public int getCurrentState() { return state; }
    public boolean isIfCurrentIsFullscreen() { return fullscreen; }
    public boolean isReleased() { return released; }
    public StandardGSYVideoPlayer getCurrentPlayer() { return this; }

    /**
     * No media is fetched or decoded in this stub: a non-empty url moves to playing and fires
     * onPrepared on the next main-looper turn, unlike the library, where onPrepared waits for the
     * decoder.
     */
    public void startPlayLogic() {
        if (callBack != null) callBack.onStartPrepared(url, title, this);
        if (url == null || url.isEmpty()) {
            state = STATE_ERROR;
            if (callBack != null) callBack.onPlayError(url, title, this);
            return;
        }
        state = STATE_PREPARING;
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (state != STATE_PREPARING) return;
            state = STATE_PLAYING;
            if (callBack != null) callBack.onPrepared(url, title, this);
        });
    }

    public void onVideoPause() { if (state == STATE_PLAYING || state == STATE_PREPARING) state = STATE_PAUSE; }

    /**
     * The seek flag is ignored in this stub, while the library uses it to seek back to the saved
     * position.
     */
    public void onVideoResume(boolean seek) { if (state == STATE_PAUSE) state = STATE_PLAYING; }

    public void release() {
        state = STATE_NORMAL;
        released = true;
        if (fullscreen) GSYVideoManager.setFullPlayer(null);
    }

    /**
     * Returns this same view and ignores the context and bar flags in this stub, unlike the
     * library, which builds and returns a separate full-screen player.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        fullscreen = true;
        GSYVideoManager.setFullPlayer(this);
        if (callBack != null) callBack.onEnterFullscreen(url, title, this);
        return this;
    }

    public void quitWindowFullscreen() {
        fullscreen = false;
        locked = false;
        GSYVideoManager.setFullPlayer(null);
        if (callBack != null) callBack.onQuitFullscreen(url, title, this);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils utils, boolean actionBar, boolean statusBar) {
        boolean land = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (land && !fullscreen) startWindowFullscreen(activity, actionBar, statusBar);
        else if (!land && fullscreen) quitWindowFullscreen();
    }
}
