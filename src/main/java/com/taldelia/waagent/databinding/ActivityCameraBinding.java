package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldelia.waagent.R;

public final class ActivityCameraBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout frameLayout;
    public final ImageView imageView;
    public final Button whatsAppButton;

    private ActivityCameraBinding(ConstraintLayout rootView, FrameLayout frameLayout, ImageView imageView, Button whatsAppButton) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.whatsAppButton = whatsAppButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityCameraBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityCameraBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only so the root gets layout params from it; attaching is done by
        // hand below so bind always receives the inflated root. attachToParent true needs a
        // non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.activity_camera, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivityCameraBinding bind(View view) {
        // i is set to each id before its lookup, so the exception names the first view that is
        // missing.
        int i = R.id.frame_layout;
        FrameLayout frameLayout = view.findViewById(R.id.frame_layout);
        if (frameLayout != null) {
            i = R.id.imageView;
            ImageView imageView = view.findViewById(R.id.imageView);
            if (imageView != null) {
                i = R.id.whatsAppButton;
                Button whatsAppButton = view.findViewById(R.id.whatsAppButton);
                if (whatsAppButton != null) {
                    // The cast requires the layout root to be a ConstraintLayout; any other root
                    // type throws ClassCastException.
                    return new ActivityCameraBinding((ConstraintLayout) view, frameLayout, imageView, whatsAppButton);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
