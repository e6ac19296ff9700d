/*
 * Binds one_intruder_image_layout, a CardView holding a TextView found as image_date and an
 * ImageView found as intruder_image. inflate loads the layout and defers to bind, which looks up
 * image_date first, then intruder_image. bind throws a NullPointerException naming the first one
 * absent; otherwise it returns a binding whose root is the CardView.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.taldelia.waagent.R;

public final class OneIntruderImageLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView imageDate;

  @NonNull
  public final ImageView intruderImage;

  private OneIntruderImageLayoutBinding(@NonNull CardView rootView, @NonNull TextView imageDate,
      @NonNull ImageView intruderImage) {
    this.rootView = rootView;
    this.imageDate = imageDate;
    this.intruderImage = intruderImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the root typed as CardView, so its card-specific methods need no cast.
    return rootView;
  }

  @NonNull
  public static OneIntruderImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneIntruderImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the CardView itself is returned for bind; attaching to parent, when
    // asked, happens in the addView that follows.
    View root = inflater.inflate(R.layout.one_intruder_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneIntruderImageLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.image_date;
      TextView imageDate = rootView.findViewById(id);
      if (imageDate == null) {
        break missingId;
      }

      // Reached only once image_date was found; a miss here leaves id at intruder_image.
      id = R.id.intruder_image;
      ImageView intruderImage = rootView.findViewById(id);
      if (intruderImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a CardView.
      return new OneIntruderImageLayoutBinding((CardView) rootView, imageDate, intruderImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
