/*
 * Binds the one_row_deleted_msg_with_file_blurred layout: an image plus two included sub-layouts.
 * One include is wrapped by LayoutMsgBodyAndMsgTimeBinding and the other by
 * UpgradeToUnlockLayoutBinding. inflate produces the detached root, attaches it when requested,
 * and delegates to bind. bind resolves contentsLayout, imageView and upgrade_to_unlock_layout in
 * that order and binds each include as soon as it is found. It throws a NullPointerException
 * naming the first id it cannot find.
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

public final class OneRowDeletedMsgWithFileBlurredBinding implements ViewBinding {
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

  private OneRowDeletedMsgWithFileBlurredBinding(@NonNull ConstraintLayout rootView,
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
  public static OneRowDeletedMsgWithFileBlurredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneRowDeletedMsgWithFileBlurredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.one_row_deleted_msg_with_file_blurred, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneRowDeletedMsgWithFileBlurredBinding bind(@NonNull View rootView) {
    // The root view itself is the container layout
    ConstraintLayout constrainContainer = (ConstraintLayout) rootView;

    int id;
    // Each step stores its id before searching, so the shared throw below reports exactly the
    // first lookup that returned null.
    missingId: {
      id = R.id.contentsLayout;
      View contentsLayout = rootView.findViewById(id);
      if (contentsLayout == null) {
        break missingId;
      }
      // The nested bind runs before imageView is checked, so it has already been called even when
      // a later lookup fails and this method throws.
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
      UpgradeToUnlockLayoutBinding binding_upgradeToUnlockLayout = UpgradeToUnlockLayoutBinding.bind(upgradeToUnlockLayout);

      return new OneRowDeletedMsgWithFileBlurredBinding((ConstraintLayout) rootView,
          constrainContainer, binding_contentsLayout, imageView, binding_upgradeToUnlockLayout);
    }
    // The resource name comes from the same Resources as the view, so the message shows the id as
    // declared in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
