/*
 * Wraps the one_row_sender layout: a sender name, the last message text and its time, a separator
 * view, and an included profile-picture layout. The included layout is exposed as a nested
 * ProfilePicImageViewBinding. inflate inflates the layout and passes its root to bind. bind
 * resolves each view by id in a fixed order and throws on the first one it cannot find. The public
 * final fields give callers direct access to every row view.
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

public final class OneRowSenderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a plain view, so the profile picture views are reached as
   * include6.profilePic and include6.profilePicBitmap.
   */
  @NonNull
  public final ProfilePicImageViewBinding include6;

  @NonNull
  public final TextView lastMessageContent;

  @NonNull
  public final TextView lastMsgTime;

  @NonNull
  public final TextView senderName;

  @NonNull
  public final View separator;

  private OneRowSenderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProfilePicImageViewBinding include6, @NonNull TextView lastMessageContent,
      @NonNull TextView lastMsgTime, @NonNull TextView senderName, @NonNull View separator) {
    this.rootView = rootView;
    this.include6 = include6;
    this.lastMessageContent = lastMessageContent;
    this.lastMsgTime = lastMsgTime;
    this.senderName = senderName;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneRowSenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneRowSenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned root is this layout's root; it is added to parent
    // by hand below when requested.
    View root = inflater.inflate(R.layout.one_row_sender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneRowSenderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      id = R.id.include6;
      // Only the include's root is located here, by the include's id; its children are resolved by
      // the nested bind.
      View include6 = rootView.findViewById(id);
      if (include6 == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. If the included layout lacks profilePic
      // or profilePicBitmap, that bind throws with the nested id and none of the later views are
      // checked. It also requires the include's root to be a ConstraintLayout.
      ProfilePicImageViewBinding binding_include6 = ProfilePicImageViewBinding.bind(include6);

      id = R.id.lastMessageContent;
      TextView lastMessageContent = rootView.findViewById(id);
      if (lastMessageContent == null) {
        break missingId;
      }

      id = R.id.lastMsgTime;
      TextView lastMsgTime = rootView.findViewById(id);
      if (lastMsgTime == null) {
        break missingId;
      }

      id = R.id.senderName;
      TextView senderName = rootView.findViewById(id);
      if (senderName == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      // The cast requires the row layout's root to be a ConstraintLayout, otherwise
      // ClassCastException is thrown.
      return new OneRowSenderBinding((ConstraintLayout) rootView, binding_include6,
          lastMessageContent, lastMsgTime, senderName, separator);
    }
    // Names the first id in lookup order that was not found, e.g. lastMsgTime when both
    // lastMsgTime and separator are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
