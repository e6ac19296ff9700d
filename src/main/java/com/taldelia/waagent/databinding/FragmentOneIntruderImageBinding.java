/*
 * Binds the fragment_one_intruder_image layout, whose only looked-up child is a PhotoView under a
 * root ConstraintLayout. inflate builds the tree and passes the root to bind. bind finds the image
 * view by ID and constructs the holder.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.taldelia.waagent.R;

public final class FragmentOneIntruderImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView intruderImage;

  private FragmentOneIntruderImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoView intruderImage) {
    this.rootView = rootView;
    this.intruderImage = intruderImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOneIntruderImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOneIntruderImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the result is the layout root and not parent. Attaching happens
    // through addView only when it is requested.
    View root = inflater.inflate(R.layout.fragment_one_intruder_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOneIntruderImageBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID to report.
    int id;
    // There is just one lookup, so a throw from this method always reports intruder_image.
    missingId: {
      id = R.id.intruder_image;
      PhotoView intruderImage = rootView.findViewById(id);
      if (intruderImage == null) {
        break missingId;
      }

      // The cast requires the root of the inflated layout to be a ConstraintLayout; otherwise it
      // throws ClassCastException.
      return new FragmentOneIntruderImageBinding((ConstraintLayout) rootView, intruderImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
