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

    private ActivityDisplayImagesBinding(ConstraintLayout constraintLayout, TextView textView, LayoutToolbarBinding layoutToolbarBinding, ViewPager viewPager) {
        this.rootView = constraintLayout;
        this.imageDate = textView;
        this.include3 = layoutToolbarBinding;
        this.pager = viewPager;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityDisplayImagesBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityDisplayImagesBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_display_images, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityDisplayImagesBinding bind(View view) {
        // i tracks the id being checked so the exception names the first missing view.
        int i = R.id.image_date;
        TextView textView = (TextView) view.findViewById(R.id.image_date);
        if (textView != null) {
            i = R.id.include3;
            View findViewById = view.findViewById(R.id.include3);
            if (findViewById != null) {
                // The toolbar is an included layout, wrapped by its own binding, which validates
                // its children.
                LayoutToolbarBinding bind = LayoutToolbarBinding.bind(findViewById);
                ViewPager viewPager = (ViewPager) view.findViewById(R.id.pager);
                if (viewPager != null) {
                    return new ActivityDisplayImagesBinding((ConstraintLayout) view, textView, bind, viewPager);
                }
                i = R.id.pager;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
