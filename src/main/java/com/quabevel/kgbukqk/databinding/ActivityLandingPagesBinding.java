/*
 * Binds three child views of the landing pages layout, whose root is a LinearLayoutCompat, to
 * final fields. bind checks them in order and returns a binding only when all three exist;
 * otherwise it throws with the first missing resource name. inflate just creates the tree and
 * forwards it.
 */
package com.quabevel.kgbukqk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.quabevel.kgbukqk.R;

public final class ActivityLandingPagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed FrameLayout, so the layout must declare a FrameLayout or subclass under this ID.
   */
  @NonNull
  public final FrameLayout btnLandingPagesSkip;

  @NonNull
  public final AppCompatImageView ivLandingPages;

  @NonNull
  public final View viewTop;

  private ActivityLandingPagesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout btnLandingPagesSkip, @NonNull AppCompatImageView ivLandingPages,
      @NonNull View viewTop) {
    this.rootView = rootView;
    this.btnLandingPagesSkip = btnLandingPagesSkip;
    this.ivLandingPages = ivLandingPages;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLandingPagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLandingPagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_landing_pages, parent, false);
    // Needs a non-null parent when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLandingPagesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_landing_pages_skip;
      FrameLayout btnLandingPagesSkip = rootView.findViewById(id);
      if (btnLandingPagesSkip == null) {
        break missingId;
      }

      id = R.id.iv_landing_pages;
      AppCompatImageView ivLandingPages = rootView.findViewById(id);
      if (ivLandingPages == null) {
        break missingId;
      }

      // If view_top appears more than once in the tree, the depth-first search returns the first
      // match.
      id = R.id.view_top;
      View viewTop = rootView.findViewById(id);
      if (viewTop == null) {
        break missingId;
      }

      return new ActivityLandingPagesBinding((LinearLayoutCompat) rootView, btnLandingPagesSkip,
          ivLandingPages, viewTop);
    }
    // Only reached after a break, with id still naming the view whose lookup returned null. For
    // example, a missing iv_landing_pages gives a message ending in that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
