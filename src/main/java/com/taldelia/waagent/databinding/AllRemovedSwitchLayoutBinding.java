/*
 * Binds the all_removed_switch_layout, whose only required view is a SwitchCompat with id
 * switchCompat. inflate inflates the layout and passes the root to bind. bind returns a binding
 * only when that switch is found, and otherwise throws NullPointerException naming the id.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldelia.waagent.R;

/**
 * Generated binding for {@code R.layout.all_removed_switch_layout}
 */
public final class AllRemovedSwitchLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat switchCompat;

  private AllRemovedSwitchLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat switchCompat) {
    this.rootView = rootView;
    this.switchCompat = switchCompat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllRemovedSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllRemovedSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and attached by hand only when asked, so bind sees the
    // layout's own root. Passing attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.all_removed_switch_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllRemovedSwitchLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.switchCompat;
      SwitchCompat switchCompat = rootView.findViewById(id);
      if (switchCompat == null) {
        break missingId;
      }

      // The cast to ConstraintLayout must match the layout's actual root type.
      return new AllRemovedSwitchLayoutBinding((ConstraintLayout) rootView, switchCompat);
    }
    // With a single lookup, id can only be switchCompat here, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
