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

    private ActivityCroppingBinding(ConstraintLayout constraintLayout, CropImageView cropImageView2, LayoutToolbarBinding layoutToolbarBinding, ImageButton imageButton, ConstraintLayout constraintLayout2) {
        this.rootView = constraintLayout;
        this.cropImageView = cropImageView2;
        this.include8 = layoutToolbarBinding;
        this.nextButton = imageButton;
        this.photoConstraint = constraintLayout2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityCroppingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityCroppingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Attach is false so the returned View is the layout root. The manual addView gives the
        // same result when attachToParent is true, and that case requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.activity_cropping, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityCroppingBinding bind(View view) {
        int i = R.id.cropImageView;
        CropImageView cropImageView2 = (CropImageView) view.findViewById(R.id.cropImageView);
        if (cropImageView2 != null) {
            i = R.id.include8;
            View findViewById = view.findViewById(R.id.include8);
            if (findViewById != null) {
                // LayoutToolbarBinding.bind checks the toolbar's own required views, so a failure
                // can surface from there instead of from this method.
                LayoutToolbarBinding bind = LayoutToolbarBinding.bind(findViewById);
                i = R.id.next_button;
                ImageButton imageButton = (ImageButton) view.findViewById(R.id.next_button);
                if (imageButton != null) {
                    i = R.id.photo_constraint;
                    ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.photo_constraint);
                    if (constraintLayout != null) {
                        return new ActivityCroppingBinding((ConstraintLayout) view, cropImageView2, bind, imageButton, constraintLayout);
                    }
                }
            }
        }
        // i is the id of the first lookup that returned null; getResourceName turns it into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
