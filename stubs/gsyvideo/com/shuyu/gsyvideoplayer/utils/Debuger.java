// Stand-in for the video player's debug logger.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public final class Debuger {
    public static void printfError(String msg) { Log.e("GSYVideo", String.valueOf(msg)); }
}
