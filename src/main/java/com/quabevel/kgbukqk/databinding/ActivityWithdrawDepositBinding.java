/*
 * Gives an activity final, typed references to the views in R.layout.activity_withdraw_deposit.
 * Callers enter through inflate, which builds the layout and passes the new tree straight to bind,
 * or through bind when the tree already exists. bind looks up eleven children by id in a fixed
 * order and stops at the first one not found, throwing with that id's resource name. Only when
 * every lookup succeeds does it reach the private constructor. After that, all fields point into
 * one view tree, whose top is returned by getRoot.
 */
package com.quabevel.kgbukqk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quabevel.kgbukqk.R;
import com.yz.commonlib.view.YzEditText;
import com.yz.viewlibrary.view.ToolbarNavigationView;

/**
 * Instances come only from bind, because the constructor is private, and each instance is tied to
 * the single tree it was bound to.
 */
public final class ActivityWithdrawDepositBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView btnWithdrawDepositAll;

  @NonNull
  public final AppCompatTextView btnWithdrawDepositSubmitApplyFor;

  @NonNull
  public final YzEditText etWithdrawDepositBankCardBankOfDeposit;

  @NonNull
  public final YzEditText etWithdrawDepositBankCardCardholder;

  @NonNull
  public final YzEditText etWithdrawDepositBankCardNumber;

  @NonNull
  public final YzEditText etWithdrawDepositMoney;

  /**
   * This view is not found by id: bind fills it with the root view itself, so it always equals
   * getRoot().
   */
  @NonNull
  public final LinearLayoutCompat llWithdrawDepositRoot;

  @NonNull
  public final RecyclerView rvWithdrawDepositChooseBankOfBankCard;

  @NonNull
  public final ToolbarNavigationView toolbarWithdrawDeposit;

  @NonNull
  public final AppCompatTextView tvWithdrawDepositLabel;

  @NonNull
  public final AppCompatTextView tvWithdrawDepositMoneyUnitLabel;

  @NonNull
  public final View vWithdrawDepositMoneyCovering;

  /**
   * Stores the arguments without checking them; the non-null guarantee on each field comes from
   * bind, which rejects a missing view before calling here.
   */
  private ActivityWithdrawDepositBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView btnWithdrawDepositAll,
      @NonNull AppCompatTextView btnWithdrawDepositSubmitApplyFor,
      @NonNull YzEditText etWithdrawDepositBankCardBankOfDeposit,
      @NonNull YzEditText etWithdrawDepositBankCardCardholder,
      @NonNull YzEditText etWithdrawDepositBankCardNumber,
      @NonNull YzEditText etWithdrawDepositMoney, @NonNull LinearLayoutCompat llWithdrawDepositRoot,
      @NonNull RecyclerView rvWithdrawDepositChooseBankOfBankCard,
      @NonNull ToolbarNavigationView toolbarWithdrawDeposit,
      @NonNull AppCompatTextView tvWithdrawDepositLabel,
      @NonNull AppCompatTextView tvWithdrawDepositMoneyUnitLabel,
      @NonNull View vWithdrawDepositMoneyCovering) {
    this.rootView = rootView;
    this.btnWithdrawDepositAll = btnWithdrawDepositAll;
    this.btnWithdrawDepositSubmitApplyFor = btnWithdrawDepositSubmitApplyFor;
    this.etWithdrawDepositBankCardBankOfDeposit = etWithdrawDepositBankCardBankOfDeposit;
    this.etWithdrawDepositBankCardCardholder = etWithdrawDepositBankCardCardholder;
    this.etWithdrawDepositBankCardNumber = etWithdrawDepositBankCardNumber;
    this.etWithdrawDepositMoney = etWithdrawDepositMoney;
    this.llWithdrawDepositRoot = llWithdrawDepositRoot;
    this.rvWithdrawDepositChooseBankOfBankCard = rvWithdrawDepositChooseBankOfBankCard;
    this.toolbarWithdrawDeposit = toolbarWithdrawDeposit;
    this.tvWithdrawDepositLabel = tvWithdrawDepositLabel;
    this.tvWithdrawDepositMoneyUnitLabel = tvWithdrawDepositMoneyUnitLabel;
    this.vWithdrawDepositMoneyCovering = vWithdrawDepositMoneyCovering;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawDepositBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by addView below. A
    // non-null parent still lets the inflater build fitting layout parameters for the root. If
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_withdraw_deposit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawDepositBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // Lookups run in the order written, and the first absent view decides the error. For example,
    // if btnWithdrawDeposit_all is found but btnWithdrawDeposit_submitApplyFor is not, id still
    // holds the submit button's id when control leaves the block, and no later view is searched.
    missingId: {
      id = R.id.btnWithdrawDeposit_all;
      AppCompatTextView btnWithdrawDepositAll = rootView.findViewById(id);
      if (btnWithdrawDepositAll == null) {
        break missingId;
      }

      id = R.id.btnWithdrawDeposit_submitApplyFor;
      AppCompatTextView btnWithdrawDepositSubmitApplyFor = rootView.findViewById(id);
      if (btnWithdrawDepositSubmitApplyFor == null) {
        break missingId;
      }

      id = R.id.etWithdrawDeposit_bankCard_bankOfDeposit;
      YzEditText etWithdrawDepositBankCardBankOfDeposit = rootView.findViewById(id);
      if (etWithdrawDepositBankCardBankOfDeposit == null) {
        break missingId;
      }

      id = R.id.etWithdrawDeposit_bankCard_cardholder;
      YzEditText etWithdrawDepositBankCardCardholder = rootView.findViewById(id);
      if (etWithdrawDepositBankCardCardholder == null) {
        break missingId;
      }

      id = R.id.etWithdrawDeposit_bankCard_number;
      YzEditText etWithdrawDepositBankCardNumber = rootView.findViewById(id);
      if (etWithdrawDepositBankCardNumber == null) {
        break missingId;
      }

      id = R.id.etWithdrawDeposit_money;
      YzEditText etWithdrawDepositMoney = rootView.findViewById(id);
      if (etWithdrawDepositMoney == null) {
        break missingId;
      }

      // The root is reused rather than searched for, so there is no null check here. A root that
      // is not a LinearLayoutCompat fails with ClassCastException at this cast, before the
      // remaining lookups run.
      LinearLayoutCompat llWithdrawDepositRoot = (LinearLayoutCompat) rootView;

      id = R.id.rvWithdrawDeposit_chooseBankOfBankCard;
      RecyclerView rvWithdrawDepositChooseBankOfBankCard = rootView.findViewById(id);
      if (rvWithdrawDepositChooseBankOfBankCard == null) {
        break missingId;
      }

      id = R.id.toolbarWithdrawDeposit;
      ToolbarNavigationView toolbarWithdrawDeposit = rootView.findViewById(id);
      if (toolbarWithdrawDeposit == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_deposit_label;
      AppCompatTextView tvWithdrawDepositLabel = rootView.findViewById(id);
      if (tvWithdrawDepositLabel == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_deposit_money_unit_label;
      AppCompatTextView tvWithdrawDepositMoneyUnitLabel = rootView.findViewById(id);
      if (tvWithdrawDepositMoneyUnitLabel == null) {
        break missingId;
      }

      id = R.id.vWithdrawDeposit_moneyCovering;
      View vWithdrawDepositMoneyCovering = rootView.findViewById(id);
      if (vWithdrawDepositMoneyCovering == null) {
        break missingId;
      }

      // The root is cast once more for the private rootView field, so both root references hold
      // the same object.
      return new ActivityWithdrawDepositBinding((LinearLayoutCompat) rootView,
          btnWithdrawDepositAll, btnWithdrawDepositSubmitApplyFor,
          etWithdrawDepositBankCardBankOfDeposit, etWithdrawDepositBankCardCardholder,
          etWithdrawDepositBankCardNumber, etWithdrawDepositMoney, llWithdrawDepositRoot,
          rvWithdrawDepositChooseBankOfBankCard, toolbarWithdrawDeposit, tvWithdrawDepositLabel,
          tvWithdrawDepositMoneyUnitLabel, vWithdrawDepositMoneyCovering);
    }
    // This line is reached only through a break, so id names the missing view; getResourceName
    // turns the number into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
