/*
 * Wraps the app introduction layout in one object with a field per view: a ConstraintLayout root
 * holding a text view, a YzRecyclerView and a ViewPager2. inflate builds the tree and delegates to
 * bind, which finds the three views by ID in order and throws on the first one absent. A returned
 * binding therefore always has all three set.
 */
package com.quabevel.kgbukqk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.quabevel.kgbukqk.R;
import com.yz.commonlib.view.YzRecyclerView;

public final class ActivityAppIntroductionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnAppIntroductionEntrance;

  @NonNull
  public final YzRecyclerView rvAppIntroductionDot;

  @NonNull
  public final ViewPager2 vp2AppIntroduction;

  /**
   * Fields are final and set only here, so a binding stays tied to the tree it was built from;
   * binding a different tree needs a new call to bind.
   */
  private ActivityAppIntroductionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnAppIntroductionEntrance,
      @NonNull YzRecyclerView rvAppIntroductionDot, @NonNull ViewPager2 vp2AppIntroduction) {
    this.rootView = rootView;
    this.btnAppIntroductionEntrance = btnAppIntroductionEntrance;
    this.rvAppIntroductionDot = rvAppIntroductionDot;
    this.vp2AppIntroduction = vp2AppIntroduction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_app_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppIntroductionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_app_introduction_entrance;
      AppCompatTextView btnAppIntroductionEntrance = rootView.findViewById(id);
      if (btnAppIntroductionEntrance == null) {
        break missingId;
      }

      id = R.id.rv_app_introduction_dot;
      // The lookup result is cast to YzRecyclerView, so the layout must declare that class or a
      // subclass for this ID.
      YzRecyclerView rvAppIntroductionDot = rootView.findViewById(id);
      if (rvAppIntroductionDot == null) {
        break missingId;
      }

      id = R.id.vp2_app_introduction;
      ViewPager2 vp2AppIntroduction = rootView.findViewById(id);
      if (vp2AppIntroduction == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast even when all three children were
      // found.
      return new ActivityAppIntroductionBinding((ConstraintLayout) rootView,
          btnAppIntroductionEntrance, rvAppIntroductionDot, vp2AppIntroduction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
