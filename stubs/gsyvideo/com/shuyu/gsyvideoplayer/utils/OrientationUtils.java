// Stand-in for the video player's orientation helper: turns the activity between portrait and landscape on request (no sensor).
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private boolean enable = true, released;
    private int screenType;

    /**
     * Ignores the player and starts no sensor listener in this stub, unlike the library, which
     * follows device rotation.
     */
    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) { this.activity = activity; }

    public boolean isEnable() { return enable; }
    public void setEnable(boolean enable) { this.enable = enable; }
    public int getScreenType() { return screenType; }
    public boolean isReleased() { return released; }

    public void resolveByClick() {
        screenType = screenType == 0 ? 1 : 0;
        activity.setRequestedOrientation(screenType == 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public int backToProtVideo() {
        if (screenType == 0) return 0;
        screenType = 0;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return 500;
    }

    public void releaseListener() { released = true; }
}
