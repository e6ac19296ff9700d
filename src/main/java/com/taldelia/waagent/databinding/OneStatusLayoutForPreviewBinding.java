/*
 * Wraps the one_status_layout_for_preview layout, whose root is a CardView holding a checkbox, a
 * main image and a play icon. inflate inflates the layout and passes its root to bind. bind finds
 * the three children by id and builds the instance, or throws naming the first id it could not
 * find.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.taldelia.waagent.R;

public final class OneStatusLayoutForPreviewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView playIcon;

  private OneStatusLayoutForPreviewBinding(@NonNull CardView rootView,
      @NonNull CheckBox checkbox, @NonNull ImageView imageView, @NonNull ImageView playIcon) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.imageView = imageView;
    this.playIcon = playIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OneStatusLayoutForPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneStatusLayoutForPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the CardView itself and not the parent container.
    View root = inflater.inflate(R.layout.one_status_layout_for_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneStatusLayoutForPreviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // Uses the same play_icon id as the voice-note row; the lookup is scoped to this rootView,
      // so only this layout's view is found.
      id = R.id.play_icon;
      ImageView playIcon = rootView.findViewById(id);
      if (playIcon == null) {
        break missingId;
      }

      // If the layout's root element is not a CardView, this cast throws ClassCastException.
      return new OneStatusLayoutForPreviewBinding((CardView) rootView, checkbox, imageView,
          playIcon);
    }
    // id holds the failed lookup, e.g. imageView when the checkbox is present but the image is
    // not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
