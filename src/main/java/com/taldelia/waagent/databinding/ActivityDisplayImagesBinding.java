package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.taldelia.waagent.R;

public final class ActivityDisplayImagesBinding implements ViewBinding {
    public final TextView imageDate;
    public final LayoutToolbarBinding include3;
    public final ViewPager pager;
    private final ConstraintLayout rootView;

    private ActivityDisplayImagesBinding(ConstraintLayout rootView, TextView imageDate, LayoutToolbarBinding include3, ViewPager pager) {
        this.rootView = rootView;
        this.imageDate = imageDate;
        this.include3 = include3;
        this.pager = pager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityDisplayImagesBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityDisplayImagesBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_display_images, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivityDisplayImagesBinding bind(View view) {
        // i tracks the id being checked so the exception names the first missing view.
        int i = R.id.image_date;
        TextView imageDate = view.findViewById(R.id.image_date);
        if (imageDate != null) {
            i = R.id.include3;
            View include3 = view.findViewById(R.id.include3);
            if (include3 != null) {
                // The toolbar is an included layout, wrapped by its own binding, which validates
                // its children.
                LayoutToolbarBinding binding_include3 = LayoutToolbarBinding.bind(include3);
                ViewPager pager = view.findViewById(R.id.pager);
                if (pager != null) {
                    return new ActivityDisplayImagesBinding((ConstraintLayout) view, imageDate, binding_include3, pager);
                }
                i = R.id.pager;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
