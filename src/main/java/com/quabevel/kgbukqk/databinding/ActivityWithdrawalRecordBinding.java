/*
 * Binds R.layout.activity_withdrawal_record to final fields: a LinearLayoutCompat root holding a
 * FrameLayout, a RecyclerView, a SwipeRefreshLayout and a ToolbarNavigationView. inflate builds
 * the tree and hands it to bind. bind searches the four ids in order and throws naming the first
 * one absent; otherwise it passes the views and the cast root to the private constructor.
 */
package com.quabevel.kgbukqk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.quabevel.kgbukqk.R;
import com.yz.viewlibrary.view.ToolbarNavigationView;

public final class ActivityWithdrawalRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout flWithdrawalRecordContent;

  @NonNull
  public final RecyclerView rvWithdrawalRecord;

  @NonNull
  public final SwipeRefreshLayout srlWithdrawalRecord;

  @NonNull
  public final ToolbarNavigationView toolbarWithdrawalRecord;

  /**
   * Only bind calls this, after each argument has passed its null check.
   */
  private ActivityWithdrawalRecordBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout flWithdrawalRecordContent,
      @NonNull RecyclerView rvWithdrawalRecord,
      @NonNull SwipeRefreshLayout srlWithdrawalRecord,
      @NonNull ToolbarNavigationView toolbarWithdrawalRecord) {
    this.rootView = rootView;
    this.flWithdrawalRecordContent = flWithdrawalRecordContent;
    this.rvWithdrawalRecord = rvWithdrawalRecord;
    this.srlWithdrawalRecord = srlWithdrawalRecord;
    this.toolbarWithdrawalRecord = toolbarWithdrawalRecord;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawalRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawalRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView rather than the inflater, so attachToParent true with a null
    // parent throws NullPointerException; a non-null parent still shapes the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_withdrawal_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawalRecordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // The order here fixes which id is reported. If both rvWithdrawal_record and
    // srlWithdrawal_record are absent, only rvWithdrawal_record appears in the error.
    missingId: {
      id = R.id.fl_withdrawal_record_content;
      FrameLayout flWithdrawalRecordContent = rootView.findViewById(id);
      if (flWithdrawalRecordContent == null) {
        break missingId;
      }

      id = R.id.rvWithdrawal_record;
      RecyclerView rvWithdrawalRecord = rootView.findViewById(id);
      if (rvWithdrawalRecord == null) {
        break missingId;
      }

      id = R.id.srlWithdrawal_record;
      SwipeRefreshLayout srlWithdrawalRecord = rootView.findViewById(id);
      if (srlWithdrawalRecord == null) {
        break missingId;
      }

      id = R.id.toolbarWithdrawal_record;
      ToolbarNavigationView toolbarWithdrawalRecord = rootView.findViewById(id);
      if (toolbarWithdrawalRecord == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayoutCompat; any other root type throws
      // ClassCastException here.
      return new ActivityWithdrawalRecordBinding((LinearLayoutCompat) rootView,
          flWithdrawalRecordContent, rvWithdrawalRecord, srlWithdrawalRecord,
          toolbarWithdrawalRecord);
    }
    // getResourceName gives the package:type/entry form of the missing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
