// Stand-in for the picture selector's cache engine interface (implemented by the app): the local cache file of a url.
package com.luck.picture.lib.engine;

import android.content.Context;

public interface CacheResourcesEngine {
    String onCachePath(Context context, String url);
}
