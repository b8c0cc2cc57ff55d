/*
 * Binds R.layout.list_item_choose_pay to final fields: a ConstraintLayout root with an image, two
 * text views and a plain View. inflate builds the tree and calls bind. bind searches the four ids
 * in the order written and throws naming the first one absent. Otherwise it passes all four views
 * and the cast root to the private constructor.
 */
package com.quabevel.kgbukqk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quabevel.kgbukqk.R;

public final class ListItemChoosePayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivListItemChoosePayTypeIcon;

  @NonNull
  public final AppCompatTextView tvListItemChoosePayTypeHint;

  @NonNull
  public final AppCompatTextView tvListItemChoosePayTypeName;

  /**
   * This field is typed as a plain View, so callers need a cast to reach any subclass methods.
   */
  @NonNull
  public final View vListItemChoosePayCheck;

  /**
   * Performs no checks of its own; the non-null contract on each field rests on bind.
   */
  private ListItemChoosePayBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivListItemChoosePayTypeIcon,
      @NonNull AppCompatTextView tvListItemChoosePayTypeHint,
      @NonNull AppCompatTextView tvListItemChoosePayTypeName, @NonNull View vListItemChoosePayCheck) {
    this.rootView = rootView;
    this.ivListItemChoosePayTypeIcon = ivListItemChoosePayTypeIcon;
    this.tvListItemChoosePayTypeHint = tvListItemChoosePayTypeHint;
    this.tvListItemChoosePayTypeName = tvListItemChoosePayTypeName;
    this.vListItemChoosePayCheck = vListItemChoosePayCheck;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChoosePayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChoosePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, never by the inflater, so a null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.list_item_choose_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChoosePayBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // The first absent id ends the search. If the type icon is present but the hint text view is
    // not, id holds tv_list_item_choose_pay_type_hint, and the name view and
    // v_list_item_choose_pay_check are never looked up.
    missingId: {
      id = R.id.iv_list_item_choose_pay_type_icon;
      AppCompatImageView ivListItemChoosePayTypeIcon = rootView.findViewById(id);
      if (ivListItemChoosePayTypeIcon == null) {
        break missingId;
      }

      id = R.id.tv_list_item_choose_pay_type_hint;
      AppCompatTextView tvListItemChoosePayTypeHint = rootView.findViewById(id);
      if (tvListItemChoosePayTypeHint == null) {
        break missingId;
      }

      id = R.id.tv_list_item_choose_pay_type_name;
      AppCompatTextView tvListItemChoosePayTypeName = rootView.findViewById(id);
      if (tvListItemChoosePayTypeName == null) {
        break missingId;
      }

      id = R.id.v_list_item_choose_pay_check;
      View vListItemChoosePayCheck = rootView.findViewById(id);
      if (vListItemChoosePayCheck == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, or ClassCastException is
      // thrown after all four lookups.
      return new ListItemChoosePayBinding((ConstraintLayout) rootView, ivListItemChoosePayTypeIcon,
          tvListItemChoosePayTypeHint, tvListItemChoosePayTypeName, vListItemChoosePayCheck);
    }
    // Here id always holds the failing lookup's id, since the block is left early only through
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
