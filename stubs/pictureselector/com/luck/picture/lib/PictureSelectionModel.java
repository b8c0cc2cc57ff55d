// Stand-in for the picture selector's options and its gallery: the "user" picks the newest files of the right kind from the folder
// named by system property picture.selector.dir (default <java.io.tmpdir>/picture-selector, created empty) — one in single mode,
// up to maxSelectNum in multiple mode; an empty folder is a cancel. The choice goes to the callback, or to the caller's
// onActivityResult(requestCode, RESULT_OK | RESULT_CANCELED, data) read by PictureSelector.obtainMultipleResult; on the main looper.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.engine.CacheResourcesEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class PictureSelectionModel {
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "webm", "mov", "avi");

    private final PictureSelector selector;
    private final int mimeType;
    private int selectionMode = PictureConfig.MULTIPLE, maxSelectNum = 9;
    private boolean compress;

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine e) { return this; }
    public PictureSelectionModel loadCacheResourcesCallback(CacheResourcesEngine e) { return this; }
    public PictureSelectionModel imageSpanCount(int n) { return this; }
    public PictureSelectionModel compress(boolean b) { compress = b; return this; }
    public PictureSelectionModel minimumCompressSize(int kb) { return this; }
    public PictureSelectionModel isCamera(boolean b) { return this; }
    public PictureSelectionModel isZoomAnim(boolean b) { return this; }
    public PictureSelectionModel selectionMode(int mode) { selectionMode = mode; return this; }
    public PictureSelectionModel isSingleDirectReturn(boolean b) { return this; }
    public PictureSelectionModel maxSelectNum(int n) { maxSelectNum = n; return this; }
    public PictureSelectionModel previewVideo(boolean b) { return this; }
    public PictureSelectionModel synOrAsy(boolean b) { return this; }
    public PictureSelectionModel videoQuality(int q) { return this; }
    public PictureSelectionModel videoMinSecond(int s) { return this; }

    private ArrayList<LocalMedia> pick() {
        File dir = new File(System.getProperty("picture.selector.dir", new File(System.getProperty("java.io.tmpdir"), "picture-selector").getPath()));
        dir.mkdirs();
        File[] files = dir.listFiles();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        if (files == null) return picked;
        Arrays.sort(files, (a, b) -> a.lastModified() != b.lastModified() ? Long.compare(b.lastModified(), a.lastModified()) : a.getName().compareTo(b.getName()));
        int max = selectionMode == PictureConfig.SINGLE ? 1 : Math.max(1, maxSelectNum);
        for (File f : files) {
            String n = f.getName(), ext = n.substring(n.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            boolean image = IMAGES.contains(ext), video = VIDEOS.contains(ext);
            if (!f.isFile() || picked.size() >= max) continue;
            // An audio type (3) or any other value matches no file, so that request always ends as
            // a cancel, where the library would list audio files.
            if (!(mimeType == 0 ? image || video : mimeType == 1 ? image : mimeType == 2 && video)) continue;
            String path = f.getAbsolutePath();
            String mime = (image ? "image/" : "video/") + (ext.equals("jpg") ? "jpeg" : ext);
            // With compress on, an image's compressPath is simply its own path and no smaller file
            // is written, unlike the library, which compresses the image into a new file.
            picked.add(new LocalMedia(path, compress && image ? path : null,
                    Build.VERSION.SDK_INT == Build.VERSION_CODES.Q ? path : null, mime, f.length()));
        }
        return picked;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ArrayList<LocalMedia> picked = pick();
            if (picked.isEmpty()) listener.onCancel();
            else listener.onResult(picked);
        });
    }

    /**
     * The caller's onActivityResult is called directly, through reflection for an activity, on a
     * later main-looper turn. The library instead starts its own gallery activity, and the result
     * comes back through the activity stack.
     */
    public void forResult(int requestCode) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ArrayList<LocalMedia> picked = pick();
            int code = picked.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
            Intent data = picked.isEmpty() ? null : new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked);
            if (selector.fragment != null) {
                selector.fragment.onActivityResult(requestCode, code, data);
                return;
            }
            try {
                Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(selector.activity, requestCode, code, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
