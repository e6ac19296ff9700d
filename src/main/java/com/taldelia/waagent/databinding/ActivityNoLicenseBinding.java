/*
 * Binds the activity_no_license layout, whose only required view is a reason TextView under a
 * ConstraintLayout root; inflate creates the tree and bind looks up that single ID, throwing if it
 * is absent.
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

import com.taldelia.waagent.R;

public final class ActivityNoLicenseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView reasonTextView;

  private ActivityNoLicenseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView reasonTextView) {
    this.rootView = rootView;
    this.reasonTextView = reasonTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_no_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoLicenseBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its ID.
    int id;
    // With a single lookup, any missing-view failure names reasonTextView; a root that is not a
    // ConstraintLayout fails instead at the cast on return.
    missingId: {
      id = R.id.reasonTextView;
      TextView reasonTextView = rootView.findViewById(id);
      if (reasonTextView == null) {
        break missingId;
      }

      return new ActivityNoLicenseBinding((ConstraintLayout) rootView, reasonTextView);
    }
    // getResourceName gives the package-qualified name of the ID, so the message reads Missing
    // required view with ID: followed by something like package:id/reasonTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
