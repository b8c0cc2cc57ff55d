/*
 * Binds the recommend-award screen layout to typed view fields, so callers use the fields instead
 * of repeated lookups. A caller either inflates the layout through one of the inflate overloads,
 * which both end in bind, or passes an already inflated root straight to bind. bind looks up each
 * required child by id in a fixed order and builds the object only when every lookup succeeds. The
 * first id that is not found is turned into its resource name and thrown as a
 * NullPointerException. The root itself also fills the clRecommendAwardRoot field, so the layout's
 * top element must be a ConstraintLayout.
 */
package com.quabevel.kgbukqk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quabevel.kgbukqk.R;
import com.yz.viewlibrary.view.ToolbarNavigationView;

public final class ActivityRecommendAwardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field is final and set once in the constructor, so a binding keeps pointing at
     * the views of the root it was built from.
     */
    @NonNull
    public final AppCompatTextView btnRecommendAwardMyAward;

    @NonNull
    public final AppCompatImageView btnRecommendAwardShare;

    /**
     * Not looked up by id: bind fills it with the root view cast to ConstraintLayout, so it and
     * getRoot() return the same instance.
     */
    @NonNull
    public final ConstraintLayout clRecommendAwardRoot;

    @NonNull
    public final FrameLayout flRecommendAwardNavigation;

    @NonNull
    public final AppCompatImageView ivRecommendAwardActivityExplain1;

    @NonNull
    public final AppCompatImageView ivRecommendAwardActivityExplain2;

    @NonNull
    public final AppCompatImageView ivRecommendAwardActivityExplain3;

    @NonNull
    public final AppCompatImageView ivRecommendAwardActivityIntroduce;

    @NonNull
    public final AppCompatImageView ivRecommendAwardInvoice;

    @NonNull
    public final AppCompatImageView ivRecommendAwardMoney;

    @NonNull
    public final AppCompatImageView ivRecommendAwardWithdrawDepositMode;

    @NonNull
    public final AppCompatImageView ivRecommendAwardWithdrawDepositRule;

    /**
     * Typed as ToolbarNavigationView, so the view with toolbar_recommend_award must be that class
     * or a subclass, or the assignment from findViewById fails with ClassCastException.
     */
    @NonNull
    public final ToolbarNavigationView toolbarRecommendAward;

    @NonNull
    public final AppCompatTextView tvRecommendAwardBottomHint;

    private ActivityRecommendAwardBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView btnRecommendAwardMyAward,
            @NonNull AppCompatImageView btnRecommendAwardShare,
            @NonNull ConstraintLayout clRecommendAwardRoot,
            @NonNull FrameLayout flRecommendAwardNavigation,
            @NonNull AppCompatImageView ivRecommendAwardActivityExplain1,
            @NonNull AppCompatImageView ivRecommendAwardActivityExplain2,
            @NonNull AppCompatImageView ivRecommendAwardActivityExplain3,
            @NonNull AppCompatImageView ivRecommendAwardActivityIntroduce,
            @NonNull AppCompatImageView ivRecommendAwardInvoice,
            @NonNull AppCompatImageView ivRecommendAwardMoney,
            @NonNull AppCompatImageView ivRecommendAwardWithdrawDepositMode,
            @NonNull AppCompatImageView ivRecommendAwardWithdrawDepositRule,
            @NonNull ToolbarNavigationView toolbarRecommendAward,
            @NonNull AppCompatTextView tvRecommendAwardBottomHint) {
        this.rootView = rootView;
        this.btnRecommendAwardMyAward = btnRecommendAwardMyAward;
        this.btnRecommendAwardShare = btnRecommendAwardShare;
        this.clRecommendAwardRoot = clRecommendAwardRoot;
        this.flRecommendAwardNavigation = flRecommendAwardNavigation;
        this.ivRecommendAwardActivityExplain1 = ivRecommendAwardActivityExplain1;
        this.ivRecommendAwardActivityExplain2 = ivRecommendAwardActivityExplain2;
        this.ivRecommendAwardActivityExplain3 = ivRecommendAwardActivityExplain3;
        this.ivRecommendAwardActivityIntroduce = ivRecommendAwardActivityIntroduce;
        this.ivRecommendAwardInvoice = ivRecommendAwardInvoice;
        this.ivRecommendAwardMoney = ivRecommendAwardMoney;
        this.ivRecommendAwardWithdrawDepositMode = ivRecommendAwardWithdrawDepositMode;
        this.ivRecommendAwardWithdrawDepositRule = ivRecommendAwardWithdrawDepositRule;
        this.toolbarRecommendAward = toolbarRecommendAward;
        this.tvRecommendAwardBottomHint = tvRecommendAwardBottomHint;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout parameters from the layout are not resolved
     * against any container, and nothing is attached.
     */
    @NonNull
    public static ActivityRecommendAwardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRecommendAwardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching is asked for, so the parent only supplies
        // layout parameters. The addView below does the attaching, and bind receives the inflated
        // root itself rather than the parent that inflate would return with true.
        View root = inflater.inflate(R.layout.activity_recommend_award, parent, false);
        // With attachToParent true the parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRecommendAwardBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, for the error message below.
        int id;
        // Labelled block: a failed lookup breaks out of it to the throw below, while success
        // returns from inside. Reaching the code after the block therefore means id holds the id
        // that was not found.
        missingId: {
            // Lookups run in this order, so only the first absent view is reported. For example,
            // if both the share button and the bottom hint are absent, the message names
            // btn_recommend_award_share.
            id = R.id.btn_recommend_award_my_award;
            AppCompatTextView btnRecommendAwardMyAward = rootView.findViewById(id);
            if (btnRecommendAwardMyAward == null) {
                break missingId;
            }

            id = R.id.btn_recommend_award_share;
            AppCompatImageView btnRecommendAwardShare = rootView.findViewById(id);
            if (btnRecommendAwardShare == null) {
                break missingId;
            }

            // The root is cast, not searched for, so a root of another type throws
            // ClassCastException here before the remaining lookups run.
            ConstraintLayout clRecommendAwardRoot = (ConstraintLayout) rootView;

            id = R.id.fl_recommend_award_navigation;
            FrameLayout flRecommendAwardNavigation = rootView.findViewById(id);
            if (flRecommendAwardNavigation == null) {
                break missingId;
            }

            id = R.id.iv_recommend_award_activity_explain_1;
            AppCompatImageView ivRecommendAwardActivityExplain1 = rootView.findViewById(id);
            if (ivRecommendAwardActivityExplain1 == null) {
                break missingId;
            }

            id = R.id.iv_recommend_award_activity_explain_2;
            AppCompatImageView ivRecommendAwardActivityExplain2 = rootView.findViewById(id);
            if (ivRecommendAwardActivityExplain2 == null) {
                break missingId;
            }

            id = R.id.iv_recommend_award_activity_explain_3;
            AppCompatImageView ivRecommendAwardActivityExplain3 = rootView.findViewById(id);
            if (ivRecommendAwardActivityExplain3 == null) {
                break missingId;
            }

            id = R.id.iv_recommend_award_activity_introduce;
            AppCompatImageView ivRecommendAwardActivityIntroduce = rootView.findViewById(id);
            if (ivRecommendAwardActivityIntroduce == null) {
                break missingId;
            }

            id = R.id.iv_recommend_award_invoice;
            AppCompatImageView ivRecommendAwardInvoice = rootView.findViewById(id);
            if (ivRecommendAwardInvoice == null) {
                break missingId;
            }

            id = R.id.iv_recommend_award_money;
            AppCompatImageView ivRecommendAwardMoney = rootView.findViewById(id);
            if (ivRecommendAwardMoney == null) {
                break missingId;
            }

            id = R.id.iv_recommend_award_withdraw_deposit_mode;
            AppCompatImageView ivRecommendAwardWithdrawDepositMode = rootView.findViewById(id);
            if (ivRecommendAwardWithdrawDepositMode == null) {
                break missingId;
            }

            id = R.id.iv_recommend_award_withdraw_deposit_rule;
            AppCompatImageView ivRecommendAwardWithdrawDepositRule = rootView.findViewById(id);
            if (ivRecommendAwardWithdrawDepositRule == null) {
                break missingId;
            }

            id = R.id.toolbar_recommend_award;
            ToolbarNavigationView toolbarRecommendAward = rootView.findViewById(id);
            if (toolbarRecommendAward == null) {
                break missingId;
            }

            id = R.id.tv_recommend_award_bottom_hint;
            AppCompatTextView tvRecommendAwardBottomHint = rootView.findViewById(id);
            if (tvRecommendAwardBottomHint == null) {
                break missingId;
            }

            return new ActivityRecommendAwardBinding((ConstraintLayout) rootView,
                    btnRecommendAwardMyAward, btnRecommendAwardShare, clRecommendAwardRoot,
                    flRecommendAwardNavigation, ivRecommendAwardActivityExplain1,
                    ivRecommendAwardActivityExplain2, ivRecommendAwardActivityExplain3,
                    ivRecommendAwardActivityIntroduce, ivRecommendAwardInvoice, ivRecommendAwardMoney,
                    ivRecommendAwardWithdrawDepositMode, ivRecommendAwardWithdrawDepositRule,
                    toolbarRecommendAward, tvRecommendAwardBottomHint);
        }
        // Resolves the numeric id to its full resource name so the message is readable.
        // getResourceName throws Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        // bind throws rather than returning null, so callers of bind or inflate can rely on every
        // field being non-null, as the annotations state.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
