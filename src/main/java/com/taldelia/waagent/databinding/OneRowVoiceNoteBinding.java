/*
 * Wraps the one_row_voice_note layout: file name and date texts, a play icon, a separator, and an
 * ExoPlayer PlayerControlView for playback controls. inflate inflates the layout and passes its
 * root to bind. bind resolves the five child views by id in a fixed order and builds the instance
 * only when every one is present. Otherwise it throws an exception naming the first missing id.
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

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.taldelia.waagent.R;

public final class OneRowVoiceNoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fileDate;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final View separator;

  /**
   * The field type is ExoPlayer's PlayerControlView. The view with this id must be that class or a
   * subclass, or the typed findViewById assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PlayerControlView voiceNoteControlView;

  private OneRowVoiceNoteBinding(@NonNull ConstraintLayout rootView, @NonNull TextView fileDate,
      @NonNull TextView fileName, @NonNull ImageView playIcon, @NonNull View separator,
      @NonNull PlayerControlView voiceNoteControlView) {
    this.rootView = rootView;
    this.fileDate = fileDate;
    this.fileName = fileName;
    this.playIcon = playIcon;
    this.separator = separator;
    this.voiceNoteControlView = voiceNoteControlView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneRowVoiceNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneRowVoiceNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts; attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.one_row_voice_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneRowVoiceNoteBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      id = R.id.fileDate;
      TextView fileDate = rootView.findViewById(id);
      if (fileDate == null) {
        break missingId;
      }

      id = R.id.fileName;
      TextView fileName = rootView.findViewById(id);
      if (fileName == null) {
        break missingId;
      }

      // The resource ids here are snake_case (play_icon, voice_note_control_view) while the fields
      // are camelCase, so renaming an id in the layout means changing this constant, not the
      // field.
      id = R.id.play_icon;
      ImageView playIcon = rootView.findViewById(id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.voice_note_control_view;
      PlayerControlView voiceNoteControlView = rootView.findViewById(id);
      if (voiceNoteControlView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root element in one_row_voice_note.
      return new OneRowVoiceNoteBinding((ConstraintLayout) rootView, fileDate, fileName, playIcon,
          separator, voiceNoteControlView);
    }
    // Reports the first failure in lookup order; with both play_icon and separator missing,
    // play_icon is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
