/*
 * Wraps the profile_pic_image_view layout: a ConstraintLayout holding a plain ImageView and a
 * ShapeableImageView for the profile picture. It can be inflated on its own through inflate.
 * OneRowSenderBinding.bind also calls this class's bind on the root of an included copy of the
 * layout. In both cases bind finds the two images by id and throws naming the first one missing.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.taldelia.waagent.R;

public final class ProfilePicImageViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView profilePic;

  /**
   * A Material ShapeableImageView, separate from profilePic; the view with this id must be that
   * class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShapeableImageView profilePicBitmap;

  private ProfilePicImageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView profilePic, @NonNull ShapeableImageView profilePicBitmap) {
    this.rootView = rootView;
    this.profilePic = profilePic;
    this.profilePicBitmap = profilePicBitmap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilePicImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilePicImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root and not the parent.
    View root = inflater.inflate(R.layout.profile_pic_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilePicImageViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // When reached through OneRowSenderBinding, rootView is the included layout's root, so these
    // ids are looked up only inside that include.
    missingId: {
      id = R.id.profilePic;
      ImageView profilePic = rootView.findViewById(id);
      if (profilePic == null) {
        break missingId;
      }

      id = R.id.profilePicBitmap;
      ShapeableImageView profilePicBitmap = rootView.findViewById(id);
      if (profilePicBitmap == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; this also applies to the include root that
      // OneRowSenderBinding passes in.
      return new ProfilePicImageViewBinding((ConstraintLayout) rootView, profilePic,
          profilePicBitmap);
    }
    // On failure id still holds the id that was not found, e.g. profilePicBitmap when only the
    // plain image exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
