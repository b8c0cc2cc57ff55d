// Stand-in for the video player's manager: tracks the player shown full screen.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public final class GSYVideoManager {
    private static StandardGSYVideoPlayer fullPlayer;

    public static void setFullPlayer(StandardGSYVideoPlayer p) { fullPlayer = p; }

    public static boolean isFullState(Activity activity) {
        // Full screen here means only that the player last passed to setFullPlayer belongs to this
        // activity.
        return fullPlayer != null && fullPlayer.getContext() == activity;
    }

    public static boolean backFromWindowFull(Context context) {
        if (fullPlayer == null || fullPlayer.getContext() != context) return false;
        fullPlayer.quitWindowFullscreen();
        return true;
    }
}
