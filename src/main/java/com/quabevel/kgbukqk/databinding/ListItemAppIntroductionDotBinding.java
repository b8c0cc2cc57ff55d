/*
 * Wraps R.layout.list_item_app_introduction_dot, a FrameLayout root with one plain View child, so
 * callers get that child without their own lookup. inflate builds the tree and passes it to bind.
 * bind finds the child by id and either builds the instance or throws naming the missing id.
 */
package com.quabevel.kgbukqk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabevel.kgbukqk.R;

public final class ListItemAppIntroductionDotBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View vListItemAppIntroductionDot;

  private ListItemAppIntroductionDotBinding(@NonNull FrameLayout rootView,
      @NonNull View vListItemAppIntroductionDot) {
    this.rootView = rootView;
    this.vListItemAppIntroductionDot = vListItemAppIntroductionDot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAppIntroductionDotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAppIntroductionDotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.list_item_app_introduction_dot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAppIntroductionDotBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.v_list_item_app_introduction_dot;
      // findViewById also checks the root itself, so a root carrying this id would be returned
      // here as the child.
      View vListItemAppIntroductionDot = rootView.findViewById(id);
      if (vListItemAppIntroductionDot == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException at this cast, after the child
      // lookup has already succeeded.
      return new ListItemAppIntroductionDotBinding((FrameLayout) rootView,
          vListItemAppIntroductionDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
