/*
 * Binds the customer service layout to final fields: a LinearLayoutCompat root with a progress
 * bar, a toolbar view and a WebView. Callers either inflate the layout, which ends in bind, or
 * call bind on an existing root. bind checks the three IDs in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.quabevel.kgbukqk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.quabevel.kgbukqk.R;
import com.tencent.smtt.sdk.WebView;
import com.yz.viewlibrary.view.ToolbarNavigationView;

public final class ActivityContactTheCustomerServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ProgressBar pbContactTheCustomerService;

  @NonNull
  public final ToolbarNavigationView toolbarContactTheCustomerService;

  @NonNull
  public final WebView wvContactTheCustomerService;

  /**
   * Reached only from bind, so each argument has already passed its null check.
   */
  private ActivityContactTheCustomerServiceBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ProgressBar pbContactTheCustomerService,
      @NonNull ToolbarNavigationView toolbarContactTheCustomerService,
      @NonNull WebView wvContactTheCustomerService) {
    this.rootView = rootView;
    this.pbContactTheCustomerService = pbContactTheCustomerService;
    this.toolbarContactTheCustomerService = toolbarContactTheCustomerService;
    this.wvContactTheCustomerService = wvContactTheCustomerService;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactTheCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactTheCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is set, addView adds the root to
    // parent afterwards.
    View root = inflater.inflate(R.layout.activity_contact_the_customer_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactTheCustomerServiceBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips construction and reaches the throw with id set to
    // the lookup that returned null.
    missingId: {
      id = R.id.pb_contact_the_customer_service;
      ProgressBar pbContactTheCustomerService = rootView.findViewById(id);
      if (pbContactTheCustomerService == null) {
        break missingId;
      }

      id = R.id.toolbar_contact_the_customer_service;
      ToolbarNavigationView toolbarContactTheCustomerService = rootView.findViewById(id);
      if (toolbarContactTheCustomerService == null) {
        break missingId;
      }

      id = R.id.wv_contact_the_customer_service;
      // The found view must be the SDK WebView class imported here; a platform
      // android.webkit.WebView with this ID fails the assignment with ClassCastException.
      WebView wvContactTheCustomerService = rootView.findViewById(id);
      if (wvContactTheCustomerService == null) {
        break missingId;
      }

      // Casting to LinearLayoutCompat requires that class, or a subclass, at the layout root.
      return new ActivityContactTheCustomerServiceBinding((LinearLayoutCompat) rootView,
          pbContactTheCustomerService, toolbarContactTheCustomerService,
          wvContactTheCustomerService);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
