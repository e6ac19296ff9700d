/*
 * Wraps the sender_image_with_app_icon_layout layout: a ConstraintLayout holding two
 * ShapeableImageViews, one for the sender's picture and one for a chat app's icon. inflate
 * inflates the layout and passes its root to bind. bind finds both images by id and builds the
 * instance, or throws naming the first id not found.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.taldelia.waagent.R;

public final class SenderImageWithAppIconLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView chatAppImage;

  @NonNull
  public final ShapeableImageView senderImage;

  private SenderImageWithAppIconLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView chatAppImage, @NonNull ShapeableImageView senderImage) {
    this.rootView = rootView;
    this.chatAppImage = chatAppImage;
    this.senderImage = senderImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SenderImageWithAppIconLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SenderImageWithAppIconLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.sender_image_with_app_icon_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SenderImageWithAppIconLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      // The ids are snake_case (chat_app_image, sender_image) while the fields are camelCase.
      id = R.id.chat_app_image;
      ShapeableImageView chatAppImage = rootView.findViewById(id);
      if (chatAppImage == null) {
        break missingId;
      }

      id = R.id.sender_image;
      ShapeableImageView senderImage = rootView.findViewById(id);
      if (senderImage == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new SenderImageWithAppIconLayoutBinding((ConstraintLayout) rootView, chatAppImage,
          senderImage);
    }
    // chat_app_image is checked first, so it is the id reported when both images are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
