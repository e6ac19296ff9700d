package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldelia.waagent.R;

import java.util.Objects;

/**
 * This binding exposes only the root. No child views are looked up, so bind cannot fail on a
 * missing id.
 */
public final class ActivityDeleteOldMessagesBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private ActivityDeleteOldMessagesBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityDeleteOldMessagesBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityDeleteOldMessagesBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_delete_old_messages, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivityDeleteOldMessagesBinding bind(View view) {
        // Only a null root is rejected here. A root that is not a ConstraintLayout fails at the
        // cast below with ClassCastException.
        Objects.requireNonNull(view, "rootView");
        return new ActivityDeleteOldMessagesBinding((ConstraintLayout) view);
    }
}
