/*
 * Binds R.layout.layout_msg_body_and_msg_time, a ConstraintLayout root with two TextViews, to
 * final fields. inflate builds the view tree and calls bind. bind finds both ids under the root or
 * throws NullPointerException naming the first absent one.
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

public final class LayoutMsgBodyAndMsgTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView msgBody;

  @NonNull
  public final TextView postingTime;

  private LayoutMsgBodyAndMsgTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView msgBody, @NonNull TextView postingTime) {
    this.rootView = rootView;
    this.msgBody = msgBody;
    this.postingTime = postingTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgBodyAndMsgTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation with no parent, so nothing is attached and no container layout params
    // are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgBodyAndMsgTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_msg_body_and_msg_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgBodyAndMsgTimeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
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

      // The cast requires a ConstraintLayout root; another root type throws ClassCastException
      // even when both text views were found.
      return new LayoutMsgBodyAndMsgTimeBinding((ConstraintLayout) rootView, msgBody, postingTime);
    }
    // If msgBody is missing, id stays R.id.msgBody and postingTime is never looked up, so the
    // message names only the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
