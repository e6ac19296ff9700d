package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldelia.waagent.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class ActivityCroppingBinding implements ViewBinding {
    public final CropImageView cropImageView;
    /**
     * This is the binding of an included toolbar layout rather than a View; its children are
     * reached through it.
     */
    public final LayoutToolbarBinding include8;
    public final ImageButton nextButton;
    public final ConstraintLayout photoConstraint;
    private final ConstraintLayout rootView;

    private ActivityCroppingBinding(ConstraintLayout rootView, CropImageView cropImageView, LayoutToolbarBinding include8, ImageButton nextButton, ConstraintLayout photoConstraint) {
        this.rootView = rootView;
        this.cropImageView = cropImageView;
        this.include8 = include8;
        this.nextButton = nextButton;
        this.photoConstraint = photoConstraint;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityCroppingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityCroppingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Attach is false so the returned View is the layout root. The manual addView gives the
        // same result when attachToParent is true, and that case requires a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.activity_cropping, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivityCroppingBinding bind(View view) {
        int i = R.id.cropImageView;
        CropImageView cropImageView = view.findViewById(R.id.cropImageView);
        if (cropImageView != null) {
            i = R.id.include8;
            View include8 = view.findViewById(R.id.include8);
            if (include8 != null) {
                // LayoutToolbarBinding.bind checks the toolbar's own required views, so a failure
                // can surface from there instead of from this method.
                LayoutToolbarBinding binding_include8 = LayoutToolbarBinding.bind(include8);
                i = R.id.next_button;
                ImageButton nextButton = view.findViewById(R.id.next_button);
                if (nextButton != null) {
                    i = R.id.photo_constraint;
                    ConstraintLayout photoConstraint = view.findViewById(R.id.photo_constraint);
                    if (photoConstraint != null) {
                        return new ActivityCroppingBinding((ConstraintLayout) view, cropImageView, binding_include8, nextButton, photoConstraint);
                    }
                }
            }
        }
        // i is the id of the first lookup that returned null; getResourceName turns it into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
