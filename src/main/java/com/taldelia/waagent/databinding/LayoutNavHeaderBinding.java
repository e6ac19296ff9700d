/*
 * Wraps the navigation drawer header layout, holding its root ConstraintLayout and three child
 * views (two TextViews and an ImageView) in final fields. inflate loads layout_nav_header and
 * defers to bind, which looks up each child by ID. bind either returns a fully populated binding
 * or throws, so no field of a returned binding is null.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldelia.waagent.R;

/**
 * Navigation drawer Header. Includes Icon and app name
 */
public final class LayoutNavHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView recoveredMessagesInfo;

  /**
   * Private, so bind is the only path in, and every argument has passed its null check before
   * arriving here.
   */
  private LayoutNavHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appName,
      @NonNull ImageView iconImage, @NonNull TextView recoveredMessagesInfo) {
    this.rootView = rootView;
    this.appName = appName;
    this.iconImage = iconImage;
    this.recoveredMessagesInfo = recoveredMessagesInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent; the result is detached and gets no parent-derived
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_nav_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is reassigned before each lookup so the failure path after the block can name exactly
      // which ID was not found.
      id = R.id.app_name;
      TextView appName = rootView.findViewById(id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.recovered_messages_info;
      TextView recoveredMessagesInfo = rootView.findViewById(id);
      if (recoveredMessagesInfo == null) {
        break missingId;
      }

      return new LayoutNavHeaderBinding((ConstraintLayout) rootView, appName, iconImage,
          recoveredMessagesInfo);
    }
    // Reached only by a break; if recovered_messages_info alone were missing, the message would
    // end in id/recovered_messages_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
