/*
 * Binds R.layout.list_item_recommend_my_award_person to final fields: a ConstraintLayout root with
 * one image, two text views and one plain View. inflate builds the tree and hands it to bind. bind
 * checks the four ids in order and throws on the first one absent, naming its resource. Otherwise
 * it creates the instance, whose getRoot returns the cast root.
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

public final class ListItemRecommendMyAwardPersonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivListItemRecommendMyAwardHead;

  @NonNull
  public final AppCompatTextView tvListItemRecommendMyAwardDes;

  @NonNull
  public final AppCompatTextView tvListItemRecommendMyAwardTitle;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vListItemRecommendMyAwardSplit;

  /**
   * Stores its arguments unchecked; bind guarantees none is null before calling.
   */
  private ListItemRecommendMyAwardPersonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivListItemRecommendMyAwardHead,
      @NonNull AppCompatTextView tvListItemRecommendMyAwardDes,
      @NonNull AppCompatTextView tvListItemRecommendMyAwardTitle,
      @NonNull View vListItemRecommendMyAwardSplit) {
    this.rootView = rootView;
    this.ivListItemRecommendMyAwardHead = ivListItemRecommendMyAwardHead;
    this.tvListItemRecommendMyAwardDes = tvListItemRecommendMyAwardDes;
    this.tvListItemRecommendMyAwardTitle = tvListItemRecommendMyAwardTitle;
    this.vListItemRecommendMyAwardSplit = vListItemRecommendMyAwardSplit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRecommendMyAwardPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRecommendMyAwardPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; addView does, so attachToParent true needs a non-null
    // parent. A non-null parent also lets the inflater build layout parameters for the root.
    View root = inflater.inflate(R.layout.list_item_recommend_my_award_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRecommendMyAwardPersonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // Lookup order decides the reported id. If the head image and description are found but the
    // title is missing, id holds tv_list_item_recommend_my_award_title, and the split view is
    // never searched.
    missingId: {
      id = R.id.iv_list_item_recommend_my_award_head;
      AppCompatImageView ivListItemRecommendMyAwardHead = rootView.findViewById(id);
      if (ivListItemRecommendMyAwardHead == null) {
        break missingId;
      }

      id = R.id.tv_list_item_recommend_my_award_des;
      AppCompatTextView tvListItemRecommendMyAwardDes = rootView.findViewById(id);
      if (tvListItemRecommendMyAwardDes == null) {
        break missingId;
      }

      id = R.id.tv_list_item_recommend_my_award_title;
      AppCompatTextView tvListItemRecommendMyAwardTitle = rootView.findViewById(id);
      if (tvListItemRecommendMyAwardTitle == null) {
        break missingId;
      }

      id = R.id.v_list_item_recommend_my_award_split;
      View vListItemRecommendMyAwardSplit = rootView.findViewById(id);
      if (vListItemRecommendMyAwardSplit == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast, after all
      // four views were found.
      return new ListItemRecommendMyAwardPersonBinding((ConstraintLayout) rootView,
          ivListItemRecommendMyAwardHead, tvListItemRecommendMyAwardDes,
          tvListItemRecommendMyAwardTitle, vListItemRecommendMyAwardSplit);
    }
    // getResourceName turns the failing numeric id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
