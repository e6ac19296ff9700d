/*
 * Binds the one_row_deleted_msg_with_voice_note layout: a ConstraintLayout root holding an
 * included view bound as ProfilePicImageViewBinding, a mic icon, and an ExoPlayer
 * PlayerControlView. inflate creates the root detached, attaches it when asked, and calls bind.
 * bind resolves firstLetterTextView, mic_icon and playerView in that order and stops at the first
 * missing one. It then throws a NullPointerException with that id's resource name.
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

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.taldelia.waagent.R;

public final class OneRowDeletedMsgWithVoiceNoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constrainContainer;

  @NonNull
  public final ProfilePicImageViewBinding firstLetterTextView;

  @NonNull
  public final ImageView micIcon;

  @NonNull
  public final PlayerControlView playerView;

  private OneRowDeletedMsgWithVoiceNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constrainContainer,
      @NonNull ProfilePicImageViewBinding firstLetterTextView, @NonNull ImageView micIcon,
      @NonNull PlayerControlView playerView) {
    this.rootView = rootView;
    this.constrainContainer = constrainContainer;
    this.firstLetterTextView = firstLetterTextView;
    this.micIcon = micIcon;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneRowDeletedMsgWithVoiceNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneRowDeletedMsgWithVoiceNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.one_row_deleted_msg_with_voice_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneRowDeletedMsgWithVoiceNoteBinding bind(@NonNull View rootView) {
    // The root view itself is the container layout
    ConstraintLayout constrainContainer = (ConstraintLayout) rootView;

    int id;
    // Each lookup stores its id first, so if mic_icon is missing after firstLetterTextView was
    // found, id equals R.id.mic_icon when the error path runs.
    missingId: {
      id = R.id.firstLetterTextView;
      View firstLetterTextView = rootView.findViewById(id);
      if (firstLetterTextView == null) {
        break missingId;
      }
      ProfilePicImageViewBinding binding_firstLetterTextView = ProfilePicImageViewBinding.bind(firstLetterTextView);

      id = R.id.mic_icon;
      ImageView micIcon = rootView.findViewById(id);
      if (micIcon == null) {
        break missingId;
      }

      id = R.id.playerView;
      // findViewById is generic, so if a view of another type has this id, a ClassCastException is
      // raised here rather than the NullPointerException below.
      PlayerControlView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      return new OneRowDeletedMsgWithVoiceNoteBinding((ConstraintLayout) rootView,
          constrainContainer, binding_firstLetterTextView, micIcon, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
