/*
 * Wraps the folder_perm_dialog_layout layout: a title and a message TextView plus positive and
 * negative Buttons, under a root ConstraintLayout. The inflate overloads produce the tree and pass
 * its root to bind. bind finds the four children by ID and returns a holder with final references
 * to them. Because click handling is not set here, the Buttons do nothing until a caller gives
 * them listeners.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldelia.waagent.R;

public final class FolderPermDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView msg;

  /**
   * The Button under the negative ID, stored with no listener attached.
   */
  @NonNull
  public final Button negative;

  @NonNull
  public final Button positive;

  @NonNull
  public final TextView title;

  private FolderPermDialogLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView msg,
      @NonNull Button negative, @NonNull Button positive, @NonNull TextView title) {
    this.rootView = rootView;
    this.msg = msg;
    this.negative = negative;
    this.positive = positive;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderPermDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderPermDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, since attachToRoot is false. The addView below
    // attaches root when it is asked to.
    View root = inflater.inflate(R.layout.folder_perm_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderPermDialogLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID to report.
    int id;
    // Checks msg, negative, positive and title in that order. If msg is present but negative is
    // missing, id holds negative's ID when control breaks to the throw.
    missingId: {
      id = R.id.msg;
      TextView msg = rootView.findViewById(id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.negative;
      Button negative = rootView.findViewById(id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.positive;
      Button positive = rootView.findViewById(id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new FolderPermDialogLayoutBinding((ConstraintLayout) rootView, msg, negative, positive,
          title);
    }
    // Converts the failing ID to its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
