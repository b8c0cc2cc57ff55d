/*
 * Gives typed, final references to the views of the agreement layout so callers skip repeated
 * lookups. Both inflate overloads read the layout and pass its root to bind. bind looks up four
 * child views in a fixed order and builds the binding only if each is found; otherwise it throws,
 * naming the first absent ID. getRoot returns the inflated root as a LinearLayout.
 */
package com.quabevel.kgbukqk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabevel.kgbukqk.R;
import com.tencent.smtt.sdk.WebView;
import com.yz.viewlibrary.view.ToolbarNavigationView;

public final class ActivityAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbAgreement;

  @NonNull
  public final ToolbarNavigationView toolbarAgreement;

  @NonNull
  public final View viewTop;

  @NonNull
  public final WebView wvAgreement;

  private ActivityAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pbAgreement, @NonNull ToolbarNavigationView toolbarAgreement,
      @NonNull View viewTop, @NonNull WebView wvAgreement) {
    this.rootView = rootView;
    this.pbAgreement = pbAgreement;
    this.toolbarAgreement = toolbarAgreement;
    this.viewTop = viewTop;
    this.wvAgreement = wvAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout parameters. The addView below
    // attaches on request, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgreementBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out here with id still holding the ID just tried, so if
    // toolbar_agreement is absent the message names that resource.
    missingId: {
      id = R.id.pb_agreement;
      ProgressBar pbAgreement = rootView.findViewById(id);
      if (pbAgreement == null) {
        break missingId;
      }

      id = R.id.toolbar_agreement;
      ToolbarNavigationView toolbarAgreement = rootView.findViewById(id);
      if (toolbarAgreement == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = rootView.findViewById(id);
      if (viewTop == null) {
        break missingId;
      }

      id = R.id.wv_agreement;
      WebView wvAgreement = rootView.findViewById(id);
      if (wvAgreement == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new ActivityAgreementBinding((LinearLayout) rootView, pbAgreement, toolbarAgreement,
          viewTop, wvAgreement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
