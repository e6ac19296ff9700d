/*
 * Binds the upgrade-to-unlock layout, whose only required child is the remainingTimeToUnlock text
 * view under a ConstraintLayout root. inflate creates the view tree and passes its root to bind,
 * which can also be used on a view inflated elsewhere.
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

public final class UpgradeToUnlockLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView remainingTimeToUnlock;

  private UpgradeToUnlockLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView remainingTimeToUnlock) {
    this.rootView = rootView;
    this.remainingTimeToUnlock = remainingTimeToUnlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpgradeToUnlockLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpgradeToUnlockLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching happens afterwards, so root stays this
    // layout's top view, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.upgrade_to_unlock_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpgradeToUnlockLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      TextView remainingTimeToUnlock = rootView.findViewById(R.id.remaining_time_to_unlock);
      if (remainingTimeToUnlock == null) {
        id = R.id.remaining_time_to_unlock;
        break missingId;
      }

      return new UpgradeToUnlockLayoutBinding((ConstraintLayout) rootView, remainingTimeToUnlock);
    }
    // Reached only when remaining_time_to_unlock is absent; the resource name of that id goes into
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
