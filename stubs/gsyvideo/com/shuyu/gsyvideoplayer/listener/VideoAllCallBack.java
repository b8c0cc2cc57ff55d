// Stand-in for the video player's event callback; objects are (title, player).
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onStartPrepared(String url, Object... objects);
    void onPrepared(String url, Object... objects);
    void onAutoComplete(String url, Object... objects);
    void onEnterFullscreen(String url, Object... objects);
    void onQuitFullscreen(String url, Object... objects);
    void onPlayError(String url, Object... objects);
}
