/*
 * Wraps the activity_transparency_pay layout without any child lookups. bind only checks the root
 * for null, then stores it, cast to ConstraintLayout, as both the private root and
 * clTransparencyPayRoot.
 */
package com.quabevel.kgbukqk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quabevel.kgbukqk.R;

public final class ActivityTransparencyPayBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clTransparencyPayRoot;

    private ActivityTransparencyPayBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clTransparencyPayRoot) {
        this.rootView = rootView;
        this.clTransparencyPayRoot = clTransparencyPayRoot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTransparencyPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTransparencyPayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_transparency_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTransparencyPayBinding bind(@NonNull View rootView) {
        // This check is needed because no findViewById call would fail on a null root, and casting
        // null succeeds in Java. Without it, a null root would be stored in the binding.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of another type throws ClassCastException here; nothing below the root is
        // inspected.
        ConstraintLayout clTransparencyPayRoot = (ConstraintLayout) rootView;

        return new ActivityTransparencyPayBinding((ConstraintLayout) rootView,
                clTransparencyPayRoot);
    }
}
