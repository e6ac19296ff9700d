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

    private ActivityCreateAuthenticationBinding(ConstraintLayout rootView, ImageView appIconImageView, ConstraintLayout authMethodConstraintContainer, LayoutPatternViewBinding createAuthenticationPatternView, PinViewBinding createAuthenticationPinView, TextView fingerprintHint, ImageView fingerprintIcon, TextView title) {
        this.rootView = rootView;
        this.appIconImageView = appIconImageView;
        this.authMethodConstraintContainer = authMethodConstraintContainer;
        this.createAuthenticationPatternView = createAuthenticationPatternView;
        this.createAuthenticationPinView = createAuthenticationPinView;
        this.fingerprintHint = fingerprintHint;
        this.fingerprintIcon = fingerprintIcon;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityCreateAuthenticationBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityCreateAuthenticationBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attach false returns the layout root rather than the parent, which bind
        // expects. When attachToParent is true, viewGroup must not be null.
        View root = layoutInflater.inflate(R.layout.activity_create_authentication, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivityCreateAuthenticationBinding bind(View view) {
        // Lookups run in this fixed order and stop at the first null. i always holds the id being
        // looked up, so the exception message names that view.
        int i = R.id.app_icon_image_view;
        ImageView appIconImageView = view.findViewById(R.id.app_icon_image_view);
        if (appIconImageView != null) {
            i = R.id.auth_method_constraint_container;
            ConstraintLayout authMethodConstraintContainer = view.findViewById(R.id.auth_method_constraint_container);
            if (authMethodConstraintContainer != null) {
                i = R.id.createAuthentication_patternView;
                // The pattern and pin views are included layouts. They are found as plain Views
                // and wrapped by their own binding's bind, which applies that layout's
                // required-view checks and may throw from there.
                View createAuthenticationPatternView = view.findViewById(R.id.createAuthentication_patternView);
                if (createAuthenticationPatternView != null) {
                    LayoutPatternViewBinding binding_createAuthenticationPatternView = LayoutPatternViewBinding.bind(createAuthenticationPatternView);
                    i = R.id.createAuthentication_pinView;
                    View createAuthenticationPinView = view.findViewById(R.id.createAuthentication_pinView);
                    if (createAuthenticationPinView != null) {
                        PinViewBinding binding_createAuthenticationPinView = PinViewBinding.bind(createAuthenticationPinView);
                        i = R.id.fingerprintHint;
                        TextView fingerprintHint = view.findViewById(R.id.fingerprintHint);
                        if (fingerprintHint != null) {
                            i = R.id.fingerprint_icon;
                            ImageView fingerprintIcon = view.findViewById(R.id.fingerprint_icon);
                            if (fingerprintIcon != null) {
                                i = R.id.title;
                                TextView title = view.findViewById(R.id.title);
                                if (title != null) {
                                    // The root must be a ConstraintLayout for this cast to
                                    // succeed.
                                    return new ActivityCreateAuthenticationBinding((ConstraintLayout) view, appIconImageView, authMethodConstraintContainer, binding_createAuthenticationPatternView, binding_createAuthenticationPinView, fingerprintHint, fingerprintIcon, title);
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
