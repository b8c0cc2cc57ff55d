// Stand-in for the scan library's CaptureFragment: a preview area driven by CaptureHelper, which hands decoded text to onResultCallback.
package com.king.zxing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class CaptureFragment extends Fragment implements OnCaptureCallback {
    private View rootView;
    private CaptureHelper captureHelper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Unlike the library's fragment, which inflates a layout with a camera preview and
        // viewfinder, this stub builds an empty black FrameLayout.
        rootView = new FrameLayout(inflater.getContext());
        rootView.setBackgroundColor(0xff000000);
        initUI();
        return rootView;
    }

    public void initUI() {
        captureHelper = new CaptureHelper(this);
        captureHelper.setOnCaptureCallback(this);
        captureHelper.onCreate();
    }

    public View getRootView() { return rootView; }
    public CaptureHelper getCaptureHelper() { return captureHelper; }

    @Override public void onResume() {
        super.onResume();
        captureHelper.onResume();
    }

    @Override public void onPause() {
        super.onPause();
        captureHelper.onPause();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (captureHelper != null) captureHelper.onDestroy();
    }

    @Override public boolean onResultCallback(String result) { return false; }
}
