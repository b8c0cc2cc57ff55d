// Stand-in for the video player's option builder: applies url, title, thumb and callbacks to a player.
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoOptionBuilder {
    private View thumb;
    private String url, title;
    private boolean cacheWithPlay, needLockFull;
    private VideoAllCallBack callBack;
    private LockClickListener lockClickListener;

    public GSYVideoOptionBuilder setThumbImageView(View v) { thumb = v; return this; }
    /**
     * These five setters drop their argument: touch gestures, auto rotation, landscape lock,
     * size-based full screen and the full-screen animation keep the player's own settings. The
     * library's builder applies each one in build.
     */
    public GSYVideoOptionBuilder setIsTouchWiget(boolean b) { return this; }
    public GSYVideoOptionBuilder setRotateViewAuto(boolean b) { return this; }
    public GSYVideoOptionBuilder setLockLand(boolean b) { return this; }
    public GSYVideoOptionBuilder setAutoFullWithSize(boolean b) { return this; }
    public GSYVideoOptionBuilder setShowFullAnimation(boolean b) { return this; }
    public GSYVideoOptionBuilder setNeedLockFull(boolean b) { needLockFull = b; return this; }
    public GSYVideoOptionBuilder setUrl(String u) { url = u; return this; }
    public GSYVideoOptionBuilder setCacheWithPlay(boolean b) { cacheWithPlay = b; return this; }
    public GSYVideoOptionBuilder setVideoTitle(String t) { title = t; return this; }
    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack c) { callBack = c; return this; }
    public GSYVideoOptionBuilder setLockClickListener(LockClickListener l) { lockClickListener = l; return this; }

    public void build(StandardGSYVideoPlayer player) {
        if (thumb != null) player.setThumbImageView(thumb);
        player.setNeedLockFull(needLockFull);
        player.setVideoAllCallBack(callBack);
        player.setLockClickListener(lockClickListener);
        player.setUp(url, cacheWithPlay, title);
    }
}
