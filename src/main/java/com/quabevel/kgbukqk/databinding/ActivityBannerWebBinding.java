/*
 * Holds typed references to the seven child views of the banner web layout beneath a FrameLayout
 * root. bind searches the tree passed to it for each ID in a fixed order. The first search that
 * returns null sends control to the error path, which throws with the resource name; success
 * builds the binding through the private constructor. The inflate overloads only produce a tree
 * and forward its root to bind, attaching it to a parent afterwards when asked.
 */
package com.quabevel.kgbukqk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quabevel.kgbukqk.R;
import com.tencent.smtt.sdk.WebView;
import com.yz.viewlibrary.view.ToolbarNavigationView;

public final class ActivityBannerWebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView btnBannerWebShare;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * A FrameLayout reached by ID, separate from the root view, which is also a FrameLayout.
   */
  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final ProgressBar pbBannerWeb;

  @NonNull
  public final ToolbarNavigationView toolbarBannerWeb;

  @NonNull
  public final View viewTop;

  @NonNull
  public final WebView webBannerWeb;

  private ActivityBannerWebBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView btnBannerWebShare, @NonNull ConstraintLayout clContent,
      @NonNull FrameLayout flVideo, @NonNull ProgressBar pbBannerWeb,
      @NonNull ToolbarNavigationView toolbarBannerWeb, @NonNull View viewTop,
      @NonNull WebView webBannerWeb) {
    this.rootView = rootView;
    this.btnBannerWebShare = btnBannerWebShare;
    this.clContent = clContent;
    this.flVideo = flVideo;
    this.pbBannerWeb = pbBannerWeb;
    this.toolbarBannerWeb = toolbarBannerWeb;
    this.viewTop = viewTop;
    this.webBannerWeb = webBannerWeb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBannerWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBannerWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_banner_web, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBannerWebBinding bind(@NonNull View rootView) {
    int id;
    // id is rewritten before every lookup, so on break it points at the view that failed. For
    // example, a layout lacking fl_video fails on the third lookup and the message names fl_video.
    missingId: {
      id = R.id.btn_banner_web_share;
      AppCompatImageView btnBannerWebShare = rootView.findViewById(id);
      if (btnBannerWebShare == null) {
        break missingId;
      }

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

      id = R.id.pb_banner_web;
      ProgressBar pbBannerWeb = rootView.findViewById(id);
      if (pbBannerWeb == null) {
        break missingId;
      }

      id = R.id.toolbar_banner_web;
      ToolbarNavigationView toolbarBannerWeb = rootView.findViewById(id);
      if (toolbarBannerWeb == null) {
        break missingId;
      }

      // findViewById searches the whole subtree depth first, so if several views in this tree
      // carry view_top, the first one found is bound.
      id = R.id.view_top;
      View viewTop = rootView.findViewById(id);
      if (viewTop == null) {
        break missingId;
      }

      id = R.id.web_banner_web;
      WebView webBannerWeb = rootView.findViewById(id);
      if (webBannerWeb == null) {
        break missingId;
      }

      return new ActivityBannerWebBinding((FrameLayout) rootView, btnBannerWebShare, clContent,
          flVideo, pbBannerWeb, toolbarBannerWeb, viewTop, webBannerWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
