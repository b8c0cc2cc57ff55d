/*
 * Binds R.layout.list_item_withdraw_deposit_choose_bank_of_bank_card to final fields: a
 * ConstraintLayout root holding two AppCompatImageViews and one plain View. inflate builds the
 * tree and passes it to bind. bind looks up the three ids in order and throws naming the first one
 * absent; otherwise it hands the views and the cast root to the private constructor. getRoot then
 * returns that same root.
 */
package com.quabevel.kgbukqk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quabevel.kgbukqk.R;

public final class ListItemWithdrawDepositChooseBankOfBankCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivListItemWithdrawDepositChooseBankOfBankCard;

  @NonNull
  public final AppCompatImageView ivListItemWithdrawDepositChooseBankOfBankCardSelect;

  /**
   * A plain View, so callers must cast it to use any subclass methods.
   */
  @NonNull
  public final View vListItemWithdrawDepositChooseBankOfBankCardFrame;

  /**
   * Performs no checks; each field is non-null only because bind rejects missing views first.
   */
  private ListItemWithdrawDepositChooseBankOfBankCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivListItemWithdrawDepositChooseBankOfBankCard,
      @NonNull AppCompatImageView ivListItemWithdrawDepositChooseBankOfBankCardSelect,
      @NonNull View vListItemWithdrawDepositChooseBankOfBankCardFrame) {
    this.rootView = rootView;
    this.ivListItemWithdrawDepositChooseBankOfBankCard = ivListItemWithdrawDepositChooseBankOfBankCard;
    this.ivListItemWithdrawDepositChooseBankOfBankCardSelect = ivListItemWithdrawDepositChooseBankOfBankCardSelect;
    this.vListItemWithdrawDepositChooseBankOfBankCardFrame = vListItemWithdrawDepositChooseBankOfBankCardFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWithdrawDepositChooseBankOfBankCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWithdrawDepositChooseBankOfBankCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching goes through addView rather than the inflater, so attachToParent true with a null
    // parent throws NullPointerException. A non-null parent still shapes the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.list_item_withdraw_deposit_choose_bank_of_bank_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWithdrawDepositChooseBankOfBankCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // The order of lookups sets which id is reported. If both image views are missing, only
    // iv_list_item_withdraw_deposit_choose_bank_of_bank_card appears in the error.
    missingId: {
      id = R.id.iv_list_item_withdraw_deposit_choose_bank_of_bank_card;
      AppCompatImageView ivListItemWithdrawDepositChooseBankOfBankCard = rootView.findViewById(id);
      if (ivListItemWithdrawDepositChooseBankOfBankCard == null) {
        break missingId;
      }

      id = R.id.iv_list_item_withdraw_deposit_choose_bank_of_bank_card_select;
      AppCompatImageView ivListItemWithdrawDepositChooseBankOfBankCardSelect = rootView.findViewById(id);
      if (ivListItemWithdrawDepositChooseBankOfBankCardSelect == null) {
        break missingId;
      }

      id = R.id.v_list_item_withdraw_deposit_choose_bank_of_bank_card_frame;
      View vListItemWithdrawDepositChooseBankOfBankCardFrame = rootView.findViewById(id);
      if (vListItemWithdrawDepositChooseBankOfBankCardFrame == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new ListItemWithdrawDepositChooseBankOfBankCardBinding((ConstraintLayout) rootView,
          ivListItemWithdrawDepositChooseBankOfBankCard,
          ivListItemWithdrawDepositChooseBankOfBankCardSelect,
          vListItemWithdrawDepositChooseBankOfBankCardFrame);
    }
    // This line is reached only through break, so id holds the absent view's id; getResourceName
    // renders it as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
