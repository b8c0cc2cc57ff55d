/*
 * Binds the test screen layout, a LinearLayoutCompat root with one AppCompatTextView, to a typed
 * field. bind requires that single child by id and throws a NullPointerException naming it when
 * absent; both inflate overloads end in bind.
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

public final class ActivityTestBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * The one required child; a layout without btn_test_click makes bind throw before any binding
     * object exists.
     */
    @NonNull
    public final AppCompatTextView btnTestClick;

    private ActivityTestBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatTextView btnTestClick) {
        this.rootView = rootView;
        this.btnTestClick = btnTestClick;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root for bind; when attachToParent
        // is true, the non-null parent receives the root through addView.
        View root = inflater.inflate(R.layout.activity_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTestBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, for the error message below.
        int id;
        // With a single lookup, id at the throw can only be btn_test_click.
        missingId: {
            id = R.id.btn_test_click;
            AppCompatTextView btnTestClick = rootView.findViewById(id);
            if (btnTestClick == null) {
                break missingId;
            }

            // The root cast happens last, so a wrong root type throws ClassCastException only once
            // the child has been found.
            return new ActivityTestBinding((LinearLayoutCompat) rootView, btnTestClick);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
