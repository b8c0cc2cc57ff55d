/*
 * Binds the twelve child views of the APK update layout, whose root is a FrameLayout, into one
 * object of final fields. A caller creates it through inflate, which builds the view tree and then
 * calls bind, or calls bind directly on a root it already holds. bind checks each ID in
 * declaration order, and only a fully populated tree yields a binding, so a caller never sees a
 * field set to null. The fields refer to views in the live tree, so changes made through them show
 * on screen.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.quabevel.kgbukqk.R;

public final class ActivityApkUpdateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any view class declared with this ID satisfies the lookup.
   */
  @NonNull
  public final View bgApkUpdate;

  @NonNull
  public final AppCompatTextView btnApkUpdateDownloader;

  @NonNull
  public final ConstraintLayout clApkUpdateProgress;

  @NonNull
  public final FrameLayout flApkUpdateOperation;

  @NonNull
  public final View lineApkUpdateOperation;

  @NonNull
  public final NestedScrollView nsvApkUpdateContent;

  @NonNull
  public final ProgressBar pbApkUpdate;

  @NonNull
  public final AppCompatTextView tvApkUpdateContent;

  @NonNull
  public final AppCompatTextView tvApkUpdateCurrentVersion;

  @NonNull
  public final AppCompatTextView tvApkUpdateDownloaderProgressLabel;

  @NonNull
  public final AppCompatTextView tvApkUpdateNewVersion;

  @NonNull
  public final AppCompatTextView tvApkUpdateVersionUpdateLabel;

  /**
   * Only bind calls this, after every lookup has succeeded, so the NonNull marks on the parameters
   * hold.
   */
  private ActivityApkUpdateBinding(@NonNull FrameLayout rootView, @NonNull View bgApkUpdate,
      @NonNull AppCompatTextView btnApkUpdateDownloader,
      @NonNull ConstraintLayout clApkUpdateProgress, @NonNull FrameLayout flApkUpdateOperation,
      @NonNull View lineApkUpdateOperation, @NonNull NestedScrollView nsvApkUpdateContent,
      @NonNull ProgressBar pbApkUpdate, @NonNull AppCompatTextView tvApkUpdateContent,
      @NonNull AppCompatTextView tvApkUpdateCurrentVersion,
      @NonNull AppCompatTextView tvApkUpdateDownloaderProgressLabel,
      @NonNull AppCompatTextView tvApkUpdateNewVersion,
      @NonNull AppCompatTextView tvApkUpdateVersionUpdateLabel) {
    this.rootView = rootView;
    this.bgApkUpdate = bgApkUpdate;
    this.btnApkUpdateDownloader = btnApkUpdateDownloader;
    this.clApkUpdateProgress = clApkUpdateProgress;
    this.flApkUpdateOperation = flApkUpdateOperation;
    this.lineApkUpdateOperation = lineApkUpdateOperation;
    this.nsvApkUpdateContent = nsvApkUpdateContent;
    this.pbApkUpdate = pbApkUpdate;
    this.tvApkUpdateContent = tvApkUpdateContent;
    this.tvApkUpdateCurrentVersion = tvApkUpdateCurrentVersion;
    this.tvApkUpdateDownloaderProgressLabel = tvApkUpdateDownloaderProgressLabel;
    this.tvApkUpdateNewVersion = tvApkUpdateNewVersion;
    this.tvApkUpdateVersionUpdateLabel = tvApkUpdateVersionUpdateLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApkUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout attributes are not turned into layout
    // parameters, since the inflater has no parent to build them from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApkUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself rather than the
    // parent, and bind needs that root as its starting point.
    View root = inflater.inflate(R.layout.activity_apk_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApkUpdateBinding bind(@NonNull View rootView) {
    int id;
    // The block ends at the first null result, so later IDs are not looked up. For example, with
    // tv_apk_update_content missing, the first seven finds succeed and the eighth breaks out with
    // id set to that resource.
    missingId: {
      id = R.id.bg_apk_update;
      View bgApkUpdate = rootView.findViewById(id);
      if (bgApkUpdate == null) {
        break missingId;
      }

      id = R.id.btn_apk_update_downloader;
      // The result is assigned as AppCompatTextView, so a view with this ID of another class
      // throws ClassCastException here instead of the missing-view error.
      AppCompatTextView btnApkUpdateDownloader = rootView.findViewById(id);
      if (btnApkUpdateDownloader == null) {
        break missingId;
      }

      id = R.id.cl_apk_update_progress;
      ConstraintLayout clApkUpdateProgress = rootView.findViewById(id);
      if (clApkUpdateProgress == null) {
        break missingId;
      }

      id = R.id.fl_apk_update_operation;
      FrameLayout flApkUpdateOperation = rootView.findViewById(id);
      if (flApkUpdateOperation == null) {
        break missingId;
      }

      id = R.id.line_apk_update_operation;
      View lineApkUpdateOperation = rootView.findViewById(id);
      if (lineApkUpdateOperation == null) {
        break missingId;
      }

      id = R.id.nsv_apk_update_content;
      NestedScrollView nsvApkUpdateContent = rootView.findViewById(id);
      if (nsvApkUpdateContent == null) {
        break missingId;
      }

      id = R.id.pb_apk_update;
      ProgressBar pbApkUpdate = rootView.findViewById(id);
      if (pbApkUpdate == null) {
        break missingId;
      }

      id = R.id.tv_apk_update_content;
      AppCompatTextView tvApkUpdateContent = rootView.findViewById(id);
      if (tvApkUpdateContent == null) {
        break missingId;
      }

      id = R.id.tv_apk_update_current_version;
      AppCompatTextView tvApkUpdateCurrentVersion = rootView.findViewById(id);
      if (tvApkUpdateCurrentVersion == null) {
        break missingId;
      }

      id = R.id.tv_apk_update_downloader_progress_label;
      AppCompatTextView tvApkUpdateDownloaderProgressLabel = rootView.findViewById(id);
      if (tvApkUpdateDownloaderProgressLabel == null) {
        break missingId;
      }

      id = R.id.tv_apk_update_new_version;
      AppCompatTextView tvApkUpdateNewVersion = rootView.findViewById(id);
      if (tvApkUpdateNewVersion == null) {
        break missingId;
      }

      id = R.id.tv_apk_update_version_update_label;
      AppCompatTextView tvApkUpdateVersionUpdateLabel = rootView.findViewById(id);
      if (tvApkUpdateVersionUpdateLabel == null) {
        break missingId;
      }

      // Casting the root needs the layout's top element to be a FrameLayout.
      return new ActivityApkUpdateBinding((FrameLayout) rootView, bgApkUpdate,
          btnApkUpdateDownloader, clApkUpdateProgress, flApkUpdateOperation, lineApkUpdateOperation,
          nsvApkUpdateContent, pbApkUpdate, tvApkUpdateContent, tvApkUpdateCurrentVersion,
          tvApkUpdateDownloaderProgressLabel, tvApkUpdateNewVersion, tvApkUpdateVersionUpdateLabel);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers catching that type also catch a layout that lacks
    // a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
