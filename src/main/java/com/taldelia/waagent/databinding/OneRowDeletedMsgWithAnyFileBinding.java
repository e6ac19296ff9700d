/*
 * Binds the one_row_deleted_msg_with_any_file layout and exposes four direct children:
 * file-extension text, an image, the message body and the posting time, plus the root again as
 * constrainContainer. inflate builds the root detached, optionally adds it to the parent, then
 * calls bind. bind looks the four views up in a fixed order and stops at the first missing one. It
 * then throws a NullPointerException whose message carries that view's resource name.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldelia.waagent.R;

public final class OneRowDeletedMsgWithAnyFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constrainContainer;

  @NonNull
  public final TextView fileExtension;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView msgBody;

  @NonNull
  public final TextView postingTime;

  private OneRowDeletedMsgWithAnyFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constrainContainer, @NonNull TextView fileExtension,
      @NonNull ImageView imageView, @NonNull TextView msgBody, @NonNull TextView postingTime) {
    this.rootView = rootView;
    this.constrainContainer = constrainContainer;
    this.fileExtension = fileExtension;
    this.imageView = imageView;
    this.msgBody = msgBody;
    this.postingTime = postingTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneRowDeletedMsgWithAnyFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneRowDeletedMsgWithAnyFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.one_row_deleted_msg_with_any_file, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneRowDeletedMsgWithAnyFileBinding bind(@NonNull View rootView) {
    // The root view itself is the container layout
    ConstraintLayout constrainContainer = (ConstraintLayout) rootView;

    int id;
    // Lookups run in the order file_extension, imageView, msgBody, postingTime. If imageView and
    // msgBody are both missing, the break happens with id equal to R.id.imageView, so only
    // imageView is named.
    missingId: {
      id = R.id.file_extension;
      TextView fileExtension = rootView.findViewById(id);
      if (fileExtension == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.msgBody;
      TextView msgBody = rootView.findViewById(id);
      if (msgBody == null) {
        break missingId;
      }

      id = R.id.postingTime;
      TextView postingTime = rootView.findViewById(id);
      if (postingTime == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views; a root that is not a ConstraintLayout
      // would already have failed at the cast at the top.
      return new OneRowDeletedMsgWithAnyFileBinding((ConstraintLayout) rootView, constrainContainer,
          fileExtension, imageView, msgBody, postingTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
