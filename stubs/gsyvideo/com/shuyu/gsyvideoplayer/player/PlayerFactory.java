// Stand-in for the video player's decoder choice (recorded only: no video is decoded here).
package com.shuyu.gsyvideoplayer.player;

public final class PlayerFactory {
    private static Class<?> playManager;

    public static void setPlayManager(Class<?> c) { playManager = c; }
    public static Class<?> getPlayManager() { return playManager; }
}
