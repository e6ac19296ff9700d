/*
 * Binds the delet_sender_msg_warning layout, exposing a FrameLayout with id nativeFrameLayout and
 * a TextView with id textView4. inflate inflates the layout and passes the root to bind. bind
 * checks the FrameLayout first, then the text view, and throws NullPointerException naming the
 * first one absent, so a returned binding always holds both.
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

/**
 * Generated binding for {@code R.layout.delet_sender_msg_warning}
 */
public final class DeletSenderMsgWarningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind requires only this frame itself to exist; none of its children are bound here.
   */
  @NonNull
  public final FrameLayout nativeFrameLayout;

  @NonNull
  public final TextView textView4;

  private DeletSenderMsgWarningBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout nativeFrameLayout, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.nativeFrameLayout = nativeFrameLayout;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeletSenderMsgWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeletSenderMsgWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives this layout's root. Passing attachToParent true
    // needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.delet_sender_msg_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeletSenderMsgWarningBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.nativeFrameLayout;
      FrameLayout nativeFrameLayout = rootView.findViewById(id);
      if (nativeFrameLayout == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast fails with ClassCastException.
      return new DeletSenderMsgWarningBinding((ConstraintLayout) rootView, nativeFrameLayout,
          textView4);
    }
    // If both views are missing, the message names nativeFrameLayout, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
