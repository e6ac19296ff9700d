package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldelia.waagent.R;

/**
 * Typed references into activity_create_authentication. Every listed view is required, so bind
 * either returns a complete binding or throws.
 */
public final class ActivityCreateAuthenticationBinding implements ViewBinding {
    public final ImageView appIconImageView;
    public final ConstraintLayout authMethodConstraintContainer;
    public final LayoutPatternViewBinding createAuthenticationPatternView;
    public final PinViewBinding createAuthenticationPinView;
    public final TextView fingerprintHint;
    public final ImageView fingerprintIcon;
    private final ConstraintLayout rootView;
    public final TextView title;

    private ActivityCreateAuthenticationBinding(ConstraintLayout constraintLayout, ImageView imageView, ConstraintLayout constraintLayout2, LayoutPatternViewBinding layoutPatternViewBinding, PinViewBinding pinViewBinding, TextView textView, ImageView imageView2, TextView textView2) {
        this.rootView = constraintLayout;
        this.appIconImageView = imageView;
        this.authMethodConstraintContainer = constraintLayout2;
        this.createAuthenticationPatternView = layoutPatternViewBinding;
        this.createAuthenticationPinView = pinViewBinding;
        this.fingerprintHint = textView;
        this.fingerprintIcon = imageView2;
        this.title = textView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityCreateAuthenticationBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityCreateAuthenticationBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attach false returns the layout root rather than the parent, which bind
        // expects. When attachToParent is true, viewGroup must not be null.
        View inflate = layoutInflater.inflate(R.layout.activity_create_authentication, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityCreateAuthenticationBinding bind(View view) {
        // Lookups run in this fixed order and stop at the first null. i always holds the id being
        // looked up, so the exception message names that view.
        int i = R.id.app_icon_image_view;
        ImageView imageView = (ImageView) view.findViewById(R.id.app_icon_image_view);
        if (imageView != null) {
            i = R.id.auth_method_constraint_container;
            ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.auth_method_constraint_container);
            if (constraintLayout != null) {
                i = R.id.createAuthentication_patternView;
                // The pattern and pin views are included layouts. They are found as plain Views
                // and wrapped by their own binding's bind, which applies that layout's
                // required-view checks and may throw from there.
                View findViewById = view.findViewById(R.id.createAuthentication_patternView);
                if (findViewById != null) {
                    LayoutPatternViewBinding bind = LayoutPatternViewBinding.bind(findViewById);
                    i = R.id.createAuthentication_pinView;
                    View findViewById2 = view.findViewById(R.id.createAuthentication_pinView);
                    if (findViewById2 != null) {
                        PinViewBinding bind2 = PinViewBinding.bind(findViewById2);
                        i = R.id.fingerprintHint;
                        TextView textView = (TextView) view.findViewById(R.id.fingerprintHint);
                        if (textView != null) {
                            i = R.id.fingerprint_icon;
                            ImageView imageView2 = (ImageView) view.findViewById(R.id.fingerprint_icon);
                            if (imageView2 != null) {
                                i = R.id.title;
                                TextView textView2 = (TextView) view.findViewById(R.id.title);
                                if (textView2 != null) {
                                    // The root must be a ConstraintLayout for this cast to
                                    // succeed.
                                    return new ActivityCreateAuthenticationBinding((ConstraintLayout) view, imageView, constraintLayout, bind, bind2, textView, imageView2, textView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
