/*
 * Binds the one_row_deleted_msg_with_video layout: an included body-and-time layout, a preview
 * image and a play icon inside a ConstraintLayout root. inflate returns a detached root unless
 * attaching is requested, then delegates to bind. bind looks up contentsLayout, imageView and
 * play_icon in that order and binds the include through LayoutMsgBodyAndMsgTimeBinding. The first
 * absent view ends the method with a NullPointerException naming its id.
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

public final class OneRowDeletedMsgWithVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Alias of rootView; both fields get the same cast view.
   */
  @NonNull
  public final ConstraintLayout constrainContainer;

  @NonNull
  public final LayoutMsgBodyAndMsgTimeBinding contentsLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView playIcon;

  private OneRowDeletedMsgWithVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constrainContainer,
      @NonNull LayoutMsgBodyAndMsgTimeBinding contentsLayout, @NonNull ImageView imageView,
      @NonNull ImageView playIcon) {
    this.rootView = rootView;
    this.constrainContainer = constrainContainer;
    this.contentsLayout = contentsLayout;
    this.imageView = imageView;
    this.playIcon = playIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneRowDeletedMsgWithVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneRowDeletedMsgWithVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.one_row_deleted_msg_with_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneRowDeletedMsgWithVideoBinding bind(@NonNull View rootView) {
    // The root view itself is the container layout
    ConstraintLayout constrainContainer = (ConstraintLayout) rootView;

    int id;
    // The labeled block gives all three lookups a single exit; the value left in id decides which
    // view the exception names.
    missingId: {
      id = R.id.contentsLayout;
      View contentsLayout = rootView.findViewById(id);
      if (contentsLayout == null) {
        break missingId;
      }
      // The include is bound immediately after it is found, before imageView and play_icon are
      // checked.
      LayoutMsgBodyAndMsgTimeBinding binding_contentsLayout = LayoutMsgBodyAndMsgTimeBinding.bind(contentsLayout);

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = rootView.findViewById(id);
      if (playIcon == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded.
      return new OneRowDeletedMsgWithVideoBinding((ConstraintLayout) rootView, constrainContainer,
          binding_contentsLayout, imageView, playIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
