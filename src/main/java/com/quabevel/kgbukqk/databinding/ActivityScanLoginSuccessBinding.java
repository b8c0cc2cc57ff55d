/*
 * Binds the scan-login success screen, a LinearLayoutCompat root holding a toolbar and a tip text
 * view, to typed fields. Inflation goes through bind, which requires both children by id and
 * throws a NullPointerException naming the first absent one. The root is reached only through
 * getRoot().
 */
package com.quabevel.kgbukqk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.quabevel.kgbukqk.R;
import com.yz.viewlibrary.view.ToolbarNavigationView;

public final class ActivityScanLoginSuccessBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Declared as ToolbarNavigationView, so the view with this id must be of that type, or the
     * assignment from findViewById fails with ClassCastException.
     */
    @NonNull
    public final ToolbarNavigationView toolbarScanLoginSuccess;

    @NonNull
    public final AppCompatTextView tvScanLoginSuccessTip;

    private ActivityScanLoginSuccessBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull ToolbarNavigationView toolbarScanLoginSuccess,
            @NonNull AppCompatTextView tvScanLoginSuccessTip) {
        this.rootView = rootView;
        this.toolbarScanLoginSuccess = toolbarScanLoginSuccess;
        this.tvScanLoginSuccessTip = tvScanLoginSuccessTip;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScanLoginSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScanLoginSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only supplies layout parameters here. Attaching happens through
        // addView, so the value handed to bind is the layout root and not the parent.
        View root = inflater.inflate(R.layout.activity_scan_login_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScanLoginSuccessBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, for the error message below.
        int id;
        // The toolbar is looked up first and the tip second, so a layout lacking both reports
        // toolbar_scan_login_success.
        missingId: {
            id = R.id.toolbar_scan_login_success;
            ToolbarNavigationView toolbarScanLoginSuccess = rootView.findViewById(id);
            if (toolbarScanLoginSuccess == null) {
                break missingId;
            }

            id = R.id.tv_scan_login_success_tip;
            AppCompatTextView tvScanLoginSuccessTip = rootView.findViewById(id);
            if (tvScanLoginSuccessTip == null) {
                break missingId;
            }

            return new ActivityScanLoginSuccessBinding((LinearLayoutCompat) rootView,
                    toolbarScanLoginSuccess, tvScanLoginSuccessTip);
        }
        // Builds the message from the resource name of the last id tried, which is the one that
        // was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
