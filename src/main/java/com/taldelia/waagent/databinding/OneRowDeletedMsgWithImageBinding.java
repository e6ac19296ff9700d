/*
 * Binds the one_row_deleted_msg_with_image layout, whose root is a ConstraintLayout holding an
 * image and two includes. The includes are bound through LayoutMsgBodyAndMsgTimeBinding and
 * UpgradeToUnlockLayoutBinding. inflate makes the root detached, adds it to the parent on request
 * and calls bind. bind finds contentsLayout, imageView and upgrade_to_unlock_layout in that order.
 * If any is missing it throws a NullPointerException with that id's resource name.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldelia.waagent.R;

public final class OneRowDeletedMsgWithImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constrainContainer;

  @NonNull
  public final LayoutMsgBodyAndMsgTimeBinding contentsLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final UpgradeToUnlockLayoutBinding upgradeToUnlockLayout;

  private OneRowDeletedMsgWithImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constrainContainer,
      @NonNull LayoutMsgBodyAndMsgTimeBinding contentsLayout, @NonNull ImageView imageView,
      @NonNull UpgradeToUnlockLayoutBinding upgradeToUnlockLayout) {
    this.rootView = rootView;
    this.constrainContainer = constrainContainer;
    this.contentsLayout = contentsLayout;
    this.imageView = imageView;
    this.upgradeToUnlockLayout = upgradeToUnlockLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneRowDeletedMsgWithImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneRowDeletedMsgWithImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater use the parent's layout params,
    // and it returns the row root rather than the parent.
    View root = inflater.inflate(R.layout.one_row_deleted_msg_with_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneRowDeletedMsgWithImageBinding bind(@NonNull View rootView) {
    // The root view itself is the container layout
    ConstraintLayout constrainContainer = (ConstraintLayout) rootView;

    int id;
    // id is written before every search. For example, if contentsLayout exists but imageView does
    // not, the break leaves id at R.id.imageView and the message names imageView.
    missingId: {
      id = R.id.contentsLayout;
      View contentsLayout = rootView.findViewById(id);
      if (contentsLayout == null) {
        break missingId;
      }
      LayoutMsgBodyAndMsgTimeBinding binding_contentsLayout = LayoutMsgBodyAndMsgTimeBinding.bind(contentsLayout);

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.upgrade_to_unlock_layout;
      View upgradeToUnlockLayout = rootView.findViewById(id);
      if (upgradeToUnlockLayout == null) {
        break missingId;
      }
      // Runs only after both earlier lookups succeeded, so the include is bound last, just before
      // the instance is built.
      UpgradeToUnlockLayoutBinding binding_upgradeToUnlockLayout = UpgradeToUnlockLayoutBinding.bind(upgradeToUnlockLayout);

      return new OneRowDeletedMsgWithImageBinding((ConstraintLayout) rootView, constrainContainer,
          binding_contentsLayout, imageView, binding_upgradeToUnlockLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
