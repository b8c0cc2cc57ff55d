/*
 * Wraps R.layout.list_item_app_introduction, a FrameLayout holding one AppCompatImageView, in a
 * binding with a final reference to that image. inflate builds the tree and calls bind. bind finds
 * the image by id and throws with its resource name if it is absent; otherwise it builds the
 * instance.
 */
package com.quabevel.kgbukqk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.quabevel.kgbukqk.R;

public final class ListItemAppIntroductionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivListItemAppIntroduction;

  private ListItemAppIntroductionBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivListItemAppIntroduction) {
    this.rootView = rootView;
    this.ivListItemAppIntroduction = ivListItemAppIntroduction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAppIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAppIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only informs the root's layout parameters here. Attaching happens
    // through addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_app_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAppIntroductionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.iv_list_item_app_introduction;
      AppCompatImageView ivListItemAppIntroduction = rootView.findViewById(id);
      if (ivListItemAppIntroduction == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise this cast throws ClassCastException even though
      // the image was found.
      return new ListItemAppIntroductionBinding((FrameLayout) rootView, ivListItemAppIntroduction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
