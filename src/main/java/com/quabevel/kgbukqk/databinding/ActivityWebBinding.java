/*
 * Binds the web screen layout, a FrameLayout root, to typed fields. The fields cover a content
 * ConstraintLayout, a video frame, a progress bar, a toolbar, a tip text, a top view and the
 * imported WebView. Both inflate overloads end in bind, which looks up seven ids in order and
 * throws a NullPointerException naming the first not found.
 */
package com.quabevel.kgbukqk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quabevel.kgbukqk.R;
import com.tencent.smtt.sdk.WebView;
import com.yz.viewlibrary.view.ToolbarNavigationView;

public final class ActivityWebBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final FrameLayout flVideo;

    @NonNull
    public final ProgressBar pbWeb;

    @NonNull
    public final ToolbarNavigationView toolbarWeb;

    @NonNull
    public final AppCompatTextView tvWebTip;

    @NonNull
    public final View viewTop;

    /**
     * Typed as the imported library WebView rather than android.webkit.WebView, so the view under
     * wv_web must be that class for the assignment from findViewById to succeed.
     */
    @NonNull
    public final WebView wvWeb;

    private ActivityWebBinding(@NonNull FrameLayout rootView,
            @NonNull ConstraintLayout clContent,
            @NonNull FrameLayout flVideo,
            @NonNull ProgressBar pbWeb,
            @NonNull ToolbarNavigationView toolbarWeb,
            @NonNull AppCompatTextView tvWebTip,
            @NonNull View viewTop,
            @NonNull WebView wvWeb) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.flVideo = flVideo;
        this.pbWeb = pbWeb;
        this.toolbarWeb = toolbarWeb;
        this.tvWebTip = tvWebTip;
        this.viewTop = viewTop;
        this.wvWeb = wvWeb;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the return value the layout root; the parent, when given, only
        // provides layout parameters before addView attaches the root.
        View root = inflater.inflate(R.layout.activity_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, for the error message below.
        int id;
        // Lookups run cl_content, fl_video, pb_web, toolbar_web, tv_web_tip, view_top, wv_web; for
        // example, a layout with neither progress bar nor WebView reports pb_web.
        missingId: {
            id = R.id.cl_content;
            ConstraintLayout clContent = rootView.findViewById(id);
            if (clContent == null) {
                break missingId;
            }

            id = R.id.fl_video;
            FrameLayout flVideo = rootView.findViewById(id);
            if (flVideo == null) {
                break missingId;
            }

            id = R.id.pb_web;
            ProgressBar pbWeb = rootView.findViewById(id);
            if (pbWeb == null) {
                break missingId;
            }

            id = R.id.toolbar_web;
            ToolbarNavigationView toolbarWeb = rootView.findViewById(id);
            if (toolbarWeb == null) {
                break missingId;
            }

            id = R.id.tv_web_tip;
            AppCompatTextView tvWebTip = rootView.findViewById(id);
            if (tvWebTip == null) {
                break missingId;
            }

            // This id comes from the com.yz.labour R class instead of this package's R, so the
            // lookup uses whatever value that class holds for view_top.
            id = com.yz.labour.R.id.view_top;
            View viewTop = rootView.findViewById(id);
            if (viewTop == null) {
                break missingId;
            }

            id = R.id.wv_web;
            WebView wvWeb = rootView.findViewById(id);
            if (wvWeb == null) {
                break missingId;
            }

            // The root cast comes last, so a root that is not a FrameLayout throws
            // ClassCastException only after every child has been found.
            return new ActivityWebBinding((FrameLayout) rootView, clContent, flVideo, pbWeb, toolbarWeb, tvWebTip, viewTop, wvWeb);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
