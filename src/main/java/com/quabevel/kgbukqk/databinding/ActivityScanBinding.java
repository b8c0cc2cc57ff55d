/*
 * Binds the scan screen layout, a ConstraintLayout root with two FrameLayout children, to typed
 * fields. bind looks up fl_scan and then fl_scan_back and throws a NullPointerException naming the
 * first that is not found; both inflate overloads end there.
 */
package com.quabevel.kgbukqk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quabevel.kgbukqk.R;

public final class ActivityScanBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The root has no named field of its own and is reached only through getRoot().
     */
    @NonNull
    public final FrameLayout flScan;

    @NonNull
    public final FrameLayout flScanBack;

    private ActivityScanBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flScan,
            @NonNull FrameLayout flScanBack) {
        this.rootView = rootView;
        this.flScan = flScan;
        this.flScanBack = flScanBack;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root, which bind needs;
        // attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScanBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, for the error message below.
        int id;
        missingId: {
            id = R.id.fl_scan;
            FrameLayout flScan = rootView.findViewById(id);
            if (flScan == null) {
                break missingId;
            }

            id = R.id.fl_scan_back;
            FrameLayout flScanBack = rootView.findViewById(id);
            if (flScanBack == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed, so a wrong root type shows up as
            // ClassCastException rather than as the lookup error.
            return new ActivityScanBinding((ConstraintLayout) rootView, flScan, flScanBack);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
