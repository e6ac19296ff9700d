/*
 * Holds typed references into R.layout.layout_contents_scrapping_fragment. The root is a
 * ConstraintLayout containing two ImageButtons, a CropImageView from the image-cropper library, an
 * ImageView and an inner ConstraintLayout. inflate builds the tree and calls bind, which checks
 * the five ids in a fixed order. The binding is created only when all are found; otherwise a
 * NullPointerException names the first missing one. All fields are final and set once by the
 * private constructor.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldelia.waagent.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class LayoutContentsScrappingFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton changeColorBtn;

  /**
   * Comes from the com.theartofdev.edmodo.cropper library. The view behind R.id.cropImageView must
   * be this class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageButton nextButton;

  /**
   * A ConstraintLayout nested under the root, separate from rootView; bind finds it by
   * R.id.useImageLayout.
   */
  @NonNull
  public final ConstraintLayout useImageLayout;

  private LayoutContentsScrappingFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton changeColorBtn, @NonNull CropImageView cropImageView,
      @NonNull ImageView imageView, @NonNull ImageButton nextButton,
      @NonNull ConstraintLayout useImageLayout) {
    this.rootView = rootView;
    this.changeColorBtn = changeColorBtn;
    this.cropImageView = cropImageView;
    this.imageView = imageView;
    this.nextButton = nextButton;
    this.useImageLayout = useImageLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContentsScrappingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContentsScrappingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only. Attaching happens below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_contents_scrapping_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContentsScrappingFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.changeColorBtn;
      ImageButton changeColorBtn = rootView.findViewById(id);
      if (changeColorBtn == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      CropImageView cropImageView = rootView.findViewById(id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.imageView;
      // findViewById searches the root and its descendants and returns the first match. This
      // lookup therefore depends on R.id.imageView being used once under this root.
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageButton nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.useImageLayout;
      ConstraintLayout useImageLayout = rootView.findViewById(id);
      if (useImageLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; otherwise a
      // ClassCastException is thrown after all five lookups succeeded.
      return new LayoutContentsScrappingFragmentBinding((ConstraintLayout) rootView, changeColorBtn,
          cropImageView, imageView, nextButton, useImageLayout);
    }
    // Only the first failure is reported. With changeColorBtn present but cropImageView absent, id
    // stays R.id.cropImageView and the later three ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
