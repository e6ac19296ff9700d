/*
 * Binds the dialog_layout_plain layout to typed fields: two TextViews, msg and title, and a
 * FrameLayout named nativeAdFrame, under a root ConstraintLayout. inflate builds the tree and
 * hands its root to bind. bind looks up the three children by ID and passes them to the private
 * constructor.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldelia.waagent.R;

public final class DialogLayoutPlainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView msg;

  /**
   * bind only verifies that this FrameLayout is present; it puts nothing inside it.
   */
  @NonNull
  public final FrameLayout nativeAdFrame;

  @NonNull
  public final TextView title;

  private DialogLayoutPlainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView msg,
      @NonNull FrameLayout nativeAdFrame, @NonNull TextView title) {
    this.rootView = rootView;
    this.msg = msg;
    this.nativeAdFrame = nativeAdFrame;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutPlainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutPlainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root, which is what
    // bind casts. Attaching is done separately by addView.
    View root = inflater.inflate(R.layout.dialog_layout_plain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutPlainBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID to report.
    int id;
    // The lookups run msg, nativeAdFrame, then title. Any null breaks to the throw, which reports
    // the ID last stored in id.
    missingId: {
      id = R.id.msg;
      TextView msg = rootView.findViewById(id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.nativeAdFrame;
      FrameLayout nativeAdFrame = rootView.findViewById(id);
      if (nativeAdFrame == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new DialogLayoutPlainBinding((ConstraintLayout) rootView, msg, nativeAdFrame, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
