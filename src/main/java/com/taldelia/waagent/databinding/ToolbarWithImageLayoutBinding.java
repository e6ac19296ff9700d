/*
 * Binds a toolbar layout whose root is a ConstraintLayout holding a Toolbar, a back arrow, a title
 * and a profile area. The profile area nests two included layouts, handled by
 * LayoutFirstLettersBinding.bind and SenderImageWithAppIconLayoutBinding.bind. Their bindings are
 * stored as fields beside the plain views. The root itself is exposed twice, through getRoot and
 * constraintOfToolbar.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldelia.waagent.R;

public final class ToolbarWithImageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backArrow;

  /**
   * Same object as the root, not a separate child; toolbarConstraint below is the one found by id.
   */
  @NonNull
  public final ConstraintLayout constraintOfToolbar;

  @NonNull
  public final LayoutFirstLettersBinding firstLettersLayout;

  @NonNull
  public final Toolbar myToolbar;

  @NonNull
  public final ConstraintLayout profilePhotoConstraint;

  @NonNull
  public final SenderImageWithAppIconLayoutBinding profilePicLayout;

  @NonNull
  public final TextView titleToolbar;

  @NonNull
  public final ConstraintLayout toolbarConstraint;

  private ToolbarWithImageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backArrow, @NonNull ConstraintLayout constraintOfToolbar,
      @NonNull LayoutFirstLettersBinding firstLettersLayout, @NonNull Toolbar myToolbar,
      @NonNull ConstraintLayout profilePhotoConstraint,
      @NonNull SenderImageWithAppIconLayoutBinding profilePicLayout,
      @NonNull TextView titleToolbar, @NonNull ConstraintLayout toolbarConstraint) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.constraintOfToolbar = constraintOfToolbar;
    this.firstLettersLayout = firstLettersLayout;
    this.myToolbar = myToolbar;
    this.profilePhotoConstraint = profilePhotoConstraint;
    this.profilePicLayout = profilePicLayout;
    this.titleToolbar = titleToolbar;
    this.toolbarConstraint = toolbarConstraint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarWithImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarWithImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation keeps root as this layout's top view, which bind casts and stores
    // twice. With attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.toolbar_with_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarWithImageLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // If back_arrow and myToolbar are both absent, the message names back_arrow, and myToolbar is
    // never looked up.
    missingId: {
      ImageView backArrow = rootView.findViewById(R.id.back_arrow);
      if (backArrow == null) {
        id = R.id.back_arrow;
        break missingId;
      }

      // No lookup here: constraintOfToolbar is the root view cast to ConstraintLayout, so it
      // cannot be missing, but a root of any other type throws ClassCastException.
      ConstraintLayout constraintOfToolbar = (ConstraintLayout) rootView;

      View firstLettersLayout = rootView.findViewById(R.id.firstLettersLayout);
      if (firstLettersLayout == null) {
        id = R.id.firstLettersLayout;
        break missingId;
      }
      // The nested bind may itself throw for a view missing inside the first-letters layout, and
      // its message then names that inner id rather than firstLettersLayout.
      LayoutFirstLettersBinding binding_firstLettersLayout = LayoutFirstLettersBinding.bind(firstLettersLayout);

      Toolbar myToolbar = rootView.findViewById(R.id.myToolbar);
      if (myToolbar == null) {
        id = R.id.myToolbar;
        break missingId;
      }

      ConstraintLayout profilePhotoConstraint = rootView.findViewById(R.id.profile_photo_constraint);
      if (profilePhotoConstraint == null) {
        id = R.id.profile_photo_constraint;
        break missingId;
      }

      View profilePicLayout = rootView.findViewById(R.id.profilePicLayout);
      if (profilePicLayout == null) {
        id = R.id.profilePicLayout;
        break missingId;
      }
      // Like the first-letters layout, the profile picture layout is bound in full before
      // title_toolbar and toolbarConstraint are checked.
      SenderImageWithAppIconLayoutBinding binding_profilePicLayout = SenderImageWithAppIconLayoutBinding.bind(profilePicLayout);

      TextView titleToolbar = rootView.findViewById(R.id.title_toolbar);
      if (titleToolbar == null) {
        id = R.id.title_toolbar;
        break missingId;
      }

      ConstraintLayout toolbarConstraint = rootView.findViewById(R.id.toolbarConstraint);
      if (toolbarConstraint == null) {
        id = R.id.toolbarConstraint;
        break missingId;
      }

      // rootView is cast again for the rootView field, so getRoot() and constraintOfToolbar return
      // the same instance.
      return new ToolbarWithImageLayoutBinding((ConstraintLayout) rootView, backArrow,
          constraintOfToolbar, binding_firstLettersLayout, myToolbar, profilePhotoConstraint,
          binding_profilePicLayout, titleToolbar, toolbarConstraint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
