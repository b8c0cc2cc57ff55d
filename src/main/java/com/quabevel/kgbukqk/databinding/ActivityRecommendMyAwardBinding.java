/*
 * Binds the my-award list screen layout, whose root is a LinearLayoutCompat, to typed fields for a
 * share button, a navigation frame, a RecyclerView and a toolbar. Both inflate overloads end in
 * bind, which checks four child ids in order and throws a NullPointerException naming the first
 * one not found. The root is also exposed as llRecommendMyAwardRoot, so that field and getRoot()
 * are one object.
 */
package com.quabevel.kgbukqk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quabevel.kgbukqk.R;
import com.yz.viewlibrary.view.ToolbarNavigationView;

public final class ActivityRecommendMyAwardBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatImageView btnRecommendAwardMyShare;

    @NonNull
    public final FrameLayout flRecommendMyAwardNavigation;

    /**
     * Filled from the root view itself, not by id lookup, so it can never be the view named in the
     * error at the end of bind.
     */
    @NonNull
    public final LinearLayoutCompat llRecommendMyAwardRoot;

    @NonNull
    public final RecyclerView rvRecommendMyAward;

    @NonNull
    public final ToolbarNavigationView toolbarRecommendMyAward;

    private ActivityRecommendMyAwardBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatImageView btnRecommendAwardMyShare,
            @NonNull FrameLayout flRecommendMyAwardNavigation,
            @NonNull LinearLayoutCompat llRecommendMyAwardRoot,
            @NonNull RecyclerView rvRecommendMyAward,
            @NonNull ToolbarNavigationView toolbarRecommendMyAward) {
        this.rootView = rootView;
        this.btnRecommendAwardMyShare = btnRecommendAwardMyShare;
        this.flRecommendMyAwardNavigation = flRecommendMyAwardNavigation;
        this.llRecommendMyAwardRoot = llRecommendMyAwardRoot;
        this.rvRecommendMyAward = rvRecommendMyAward;
        this.toolbarRecommendMyAward = toolbarRecommendMyAward;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRecommendMyAwardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRecommendMyAwardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater use the parent's layout
        // parameters for the root. The attaching is left to the addView call below, so bind always
        // gets the layout root.
        View root = inflater.inflate(R.layout.activity_recommend_my_award, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRecommendMyAwardBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, for the error message below.
        int id;
        // The first failed lookup leaves this block with id still set to that view's id; only a
        // complete set of views reaches the return inside.
        missingId: {
            id = R.id.btn_recommend_award_my_share;
            AppCompatImageView btnRecommendAwardMyShare = rootView.findViewById(id);
            if (btnRecommendAwardMyShare == null) {
                break missingId;
            }

            id = R.id.fl_recommend_my_award_navigation;
            FrameLayout flRecommendMyAwardNavigation = rootView.findViewById(id);
            if (flRecommendMyAwardNavigation == null) {
                break missingId;
            }

            // A root that is not a LinearLayoutCompat throws ClassCastException here, after the
            // share button and navigation frame have already been found.
            LinearLayoutCompat llRecommendMyAwardRoot = (LinearLayoutCompat) rootView;

            id = R.id.rv_recommend_my_award;
            RecyclerView rvRecommendMyAward = rootView.findViewById(id);
            if (rvRecommendMyAward == null) {
                break missingId;
            }

            id = R.id.toolbar_recommend_my_award;
            ToolbarNavigationView toolbarRecommendMyAward = rootView.findViewById(id);
            if (toolbarRecommendMyAward == null) {
                break missingId;
            }

            return new ActivityRecommendMyAwardBinding((LinearLayoutCompat) rootView,
                    btnRecommendAwardMyShare, flRecommendMyAwardNavigation, llRecommendMyAwardRoot,
                    rvRecommendMyAward, toolbarRecommendMyAward);
        }
        // Turns the numeric id into its resource name so the exception text identifies the view;
        // for example, a layout without the RecyclerView reports the rv_recommend_my_award id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
