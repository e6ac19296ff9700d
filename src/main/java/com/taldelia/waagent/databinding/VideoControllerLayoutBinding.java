/*
 * Binds a video controller layout: play and pause image buttons, position and duration texts, and
 * a DefaultTimeBar from the ExoPlayer UI library, inside an inner ConstraintLayout under the
 * ConstraintLayout root. bind resolves the six children by id and stores them as final fields;
 * inflate creates the tree from the resource and then calls bind. VoiceNoteControllerLayoutBinding
 * looks up the same five exo_ ids, without the inner constraintLayout.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.taldelia.waagent.R;

public final class VideoControllerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by the constraintLayout id, unlike rootView, which is the view bind received.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final DefaultTimeBar exoProgress;

  private VideoControllerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView exoDuration,
      @NonNull ImageButton exoPause, @NonNull ImageButton exoPlay, @NonNull TextView exoPosition,
      @NonNull DefaultTimeBar exoProgress) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.exoDuration = exoDuration;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoControllerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoControllerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation keeps root as this layout's top view for bind. With attachToParent
    // true the parent must be non-null.
    View root = inflater.inflate(R.layout.video_controller_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoControllerLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Checks run from constraintLayout first to exo_progress last. If exo_pause and exo_progress
    // are both absent, only exo_pause is named in the exception.
    missingId: {
      ConstraintLayout constraintLayout = rootView.findViewById(R.id.constraintLayout);
      if (constraintLayout == null) {
        id = R.id.constraintLayout;
        break missingId;
      }

      TextView exoDuration = rootView.findViewById(R.id.exo_duration);
      if (exoDuration == null) {
        id = R.id.exo_duration;
        break missingId;
      }

      ImageButton exoPause = rootView.findViewById(R.id.exo_pause);
      if (exoPause == null) {
        id = R.id.exo_pause;
        break missingId;
      }

      ImageButton exoPlay = rootView.findViewById(R.id.exo_play);
      if (exoPlay == null) {
        id = R.id.exo_play;
        break missingId;
      }

      TextView exoPosition = rootView.findViewById(R.id.exo_position);
      if (exoPosition == null) {
        id = R.id.exo_position;
        break missingId;
      }

      // A view with this id that is not a DefaultTimeBar fails the implicit cast with
      // ClassCastException rather than being reported as missing.
      DefaultTimeBar exoProgress = rootView.findViewById(R.id.exo_progress);
      if (exoProgress == null) {
        id = R.id.exo_progress;
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new VideoControllerLayoutBinding((ConstraintLayout) rootView, constraintLayout,
          exoDuration, exoPause, exoPlay, exoPosition, exoProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
