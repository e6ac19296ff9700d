/*
 * Binds R.layout.layout_first_letters, a ConstraintLayout root with a ShapeableImageView and a
 * TextView, to final fields. inflate inflates the layout and calls bind. bind finds both ids under
 * the root or throws NullPointerException naming the first one absent.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.taldelia.waagent.R;

public final class LayoutFirstLettersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView chatAppImage;

  @NonNull
  public final TextView firstLetter;

  private LayoutFirstLettersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView chatAppImage, @NonNull TextView firstLetter) {
    this.rootView = rootView;
    this.chatAppImage = chatAppImage;
    this.firstLetter = firstLetter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFirstLettersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated standalone and left unattached, with no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFirstLettersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. The parent only supplies layout params, and a true
    // attachToParent needs it to be non-null for the addView below.
    View root = inflater.inflate(R.layout.layout_first_letters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFirstLettersBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.chat_app_image;
      ShapeableImageView chatAppImage = rootView.findViewById(id);
      if (chatAppImage == null) {
        break missingId;
      }

      id = R.id.firstLetter;
      TextView firstLetter = rootView.findViewById(id);
      if (firstLetter == null) {
        break missingId;
      }

      // The cast requires the root element to be a ConstraintLayout; a different root type throws
      // ClassCastException.
      return new LayoutFirstLettersBinding((ConstraintLayout) rootView, chatAppImage, firstLetter);
    }
    // id is R.id.chat_app_image if the image is missing, since the check stops there. It is
    // R.id.firstLetter only when the image was found and the text was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
