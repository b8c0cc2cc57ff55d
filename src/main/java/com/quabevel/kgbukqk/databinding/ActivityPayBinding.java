/*
 * Binds the pay layout, whose root is a ConstraintLayout, to final fields for eight child views
 * plus the root. bind finds the eight children by ID in a fixed order and reuses the root itself
 * as a ninth field, so a binding exists only if every child was found. inflate creates the tree
 * and hands it to bind. getRoot and payRootView give back the same object.
 */
package com.quabevel.kgbukqk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quabevel.kgbukqk.R;
import com.yz.viewlibrary.view.ToolbarNavigationView;

public final class ActivityPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnPay;

  @NonNull
  public final LinearLayoutCompat llPayContent;

  /**
   * Same object as rootView, kept as a public field; bind takes it from the root instead of
   * looking it up.
   */
  @NonNull
  public final ConstraintLayout payRootView;

  @NonNull
  public final RecyclerView rvPay;

  @NonNull
  public final ToolbarNavigationView toolbarPay;

  @NonNull
  public final AppCompatTextView tvPayChoosePayLabel;

  @NonNull
  public final AppCompatTextView tvPayContent;

  @NonNull
  public final AppCompatTextView tvPayMoney;

  @NonNull
  public final View viewTop;

  private ActivityPayBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView btnPay,
      @NonNull LinearLayoutCompat llPayContent, @NonNull ConstraintLayout payRootView,
      @NonNull RecyclerView rvPay, @NonNull ToolbarNavigationView toolbarPay,
      @NonNull AppCompatTextView tvPayChoosePayLabel, @NonNull AppCompatTextView tvPayContent,
      @NonNull AppCompatTextView tvPayMoney, @NonNull View viewTop) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.llPayContent = llPayContent;
    this.payRootView = payRootView;
    this.rvPay = rvPay;
    this.toolbarPay = toolbarPay;
    this.tvPayChoosePayLabel = tvPayChoosePayLabel;
    this.tvPayContent = tvPayContent;
    this.tvPayMoney = tvPayMoney;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater builds with parent's layout parameters but does not attach, leaving attachment
    // to the explicit addView.
    View root = inflater.inflate(R.layout.activity_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_pay;
      AppCompatTextView btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.ll_pay_content;
      LinearLayoutCompat llPayContent = rootView.findViewById(id);
      if (llPayContent == null) {
        break missingId;
      }

      // No lookup and no null check here: the root is cast directly, so this step cannot break
      // out. A root that is not a ConstraintLayout throws ClassCastException here, before rv_pay
      // is searched.
      ConstraintLayout payRootView = (ConstraintLayout) rootView;

      id = R.id.rv_pay;
      // Typed RecyclerView, so any subclass declared with this ID is accepted too.
      RecyclerView rvPay = rootView.findViewById(id);
      if (rvPay == null) {
        break missingId;
      }

      id = R.id.toolbar_pay;
      ToolbarNavigationView toolbarPay = rootView.findViewById(id);
      if (toolbarPay == null) {
        break missingId;
      }

      // With tv_pay_choose_pay_label absent, the lookups for btn_pay, ll_pay_content, rv_pay and
      // toolbar_pay succeed first. This one then breaks out, and the message names
      // tv_pay_choose_pay_label.
      id = R.id.tv_pay_choose_pay_label;
      AppCompatTextView tvPayChoosePayLabel = rootView.findViewById(id);
      if (tvPayChoosePayLabel == null) {
        break missingId;
      }

      id = R.id.tv_pay_content;
      AppCompatTextView tvPayContent = rootView.findViewById(id);
      if (tvPayContent == null) {
        break missingId;
      }

      id = R.id.tv_pay_money;
      AppCompatTextView tvPayMoney = rootView.findViewById(id);
      if (tvPayMoney == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = rootView.findViewById(id);
      if (viewTop == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts yield the same instance, passed as
      // rootView and as payRootView.
      return new ActivityPayBinding((ConstraintLayout) rootView, btnPay, llPayContent,
          payRootView, rvPay, toolbarPay, tvPayChoosePayLabel, tvPayContent, tvPayMoney, viewTop);
    }
    // Turns the failing numeric ID into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
