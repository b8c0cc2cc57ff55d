// Stand-in for the video player's cache choice (recorded only).
package com.shuyu.gsyvideoplayer.cache;

public final class CacheFactory {
    private static Class<?> cacheManager;

    public static void setCacheManager(Class<?> c) { cacheManager = c; }
    public static Class<?> getCacheManager() { return cacheManager; }
}
