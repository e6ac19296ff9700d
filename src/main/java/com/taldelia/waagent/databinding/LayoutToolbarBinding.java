/*
 * Binds layout_toolbar, exposing its ConstraintLayout root twice and the Toolbar inside it. bind
 * casts the root before any lookup, then finds myToolbar by ID and throws a NullPointerException
 * naming that ID if it is absent. constraintOfToolbar and getRoot can be used interchangeably,
 * since both refer to one view.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldelia.waagent.R;

public final class LayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by ID: bind sets it to the root view itself, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout constraintOfToolbar;

  @NonNull
  public final Toolbar myToolbar;

  private LayoutToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintOfToolbar, @NonNull Toolbar myToolbar) {
    this.rootView = rootView;
    this.constraintOfToolbar = constraintOfToolbar;
    this.myToolbar = myToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    ConstraintLayout constraintOfToolbar = (ConstraintLayout) rootView;

    // The root was already cast above, so a root of another type throws ClassCastException before
    // myToolbar is looked up.
    int id;
    missingId: {
      id = R.id.myToolbar;
      Toolbar myToolbar = rootView.findViewById(id);
      if (myToolbar == null) {
        break missingId;
      }

      return new LayoutToolbarBinding((ConstraintLayout) rootView, constraintOfToolbar, myToolbar);
    }
    // Only the myToolbar lookup can bring control here, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
