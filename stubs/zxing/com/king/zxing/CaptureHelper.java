// Stand-in for the scan library's CaptureHelper (the camera decoder). The code "in front of the camera" is the text under the key
// "zxing.code" in the fragment's arguments or its activity's intent extras, else system property zxing.code, else the contents of
// the file named by system property zxing.file. Each text is decoded once (a new text is needed for another result).
package com.king.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class CaptureHelper {
    public static final String KEY_CODE = "zxing.code";
    public static final String SCAN_RESULT = "SCAN_RESULT";

    private final Fragment fragment;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCaptureCallback callback;
    private boolean continuousScan, autoRestart = true, previewing, decoding;
    private String lastText;

    public CaptureHelper(Fragment fragment) { this.fragment = fragment; }

    public CaptureHelper setOnCaptureCallback(OnCaptureCallback c) { callback = c; return this; }
    public CaptureHelper continuousScan(boolean b) { continuousScan = b; return this; }
    public CaptureHelper autoRestartPreviewAndDecode(boolean b) { autoRestart = b; return this; }
    public boolean isPreviewing() { return previewing; }

    /**
     * Empty in this stub, unlike the library's CaptureHelper, whose onCreate sets up the camera
     * and its decoding helpers; here nothing has to be prepared before onResume starts decoding.
     */
    public void onCreate() { }

    public void onResume() {
        previewing = true;
        restartPreviewAndDecode();
    }

    public void onPause() {
        previewing = false;
        decoding = false;
    }

    public void onDestroy() { onPause(); }

    public void restartPreviewAndDecode() {
        if (!previewing) return;
        decoding = true;
        handler.post(this::decode);
    }

    private String codeInView() {
        Bundle args = fragment.getArguments();
        if (args != null && args.getString(KEY_CODE) != null) return args.getString(KEY_CODE);
        Activity a = fragment.getActivity();
        if (a != null && a.getIntent() != null && a.getIntent().getStringExtra(KEY_CODE) != null) return a.getIntent().getStringExtra(KEY_CODE);
        String text = System.getProperty(KEY_CODE);
        String file = System.getProperty("zxing.file");
        if (text == null && file != null && new File(file).isFile()) {
            try {
                text = new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8).trim();
            } catch (java.io.IOException ignored) {
            }
        }
        return text;
    }

    private void decode() {
        if (!decoding || !previewing) return;
        String text = codeInView();
        if (text == null || text.isEmpty() || text.equals(lastText)) return;
        lastText = text;
        decoding = false;
        if (callback != null && callback.onResultCallback(text)) {
            if (continuousScan && autoRestart) restartPreviewAndDecode();
            return;
        }
        if (continuousScan) {
            if (autoRestart) restartPreviewAndDecode();
            return;
        }
        Activity a = fragment.getActivity();
        if (a != null) {
            a.setResult(Activity.RESULT_OK, new Intent().putExtra(SCAN_RESULT, text));
            a.finish();
        }
    }
}
