/*
 * Binds the audio_controller_layout to eight typed views: the exo_-prefixed play and pause
 * buttons, position and duration texts and time bar, plus a duration label, a posting-time label
 * and an inner ConstraintLayout. inflate inflates the layout and passes the root to bind. bind
 * checks the ids in order and throws NullPointerException naming the first absent one, so a
 * returned binding has every field set.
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

/**
 * Generated binding for {@code R.layout.audio_controller_layout}
 */
public final class AudioControllerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An inner ConstraintLayout with id constraintLayout; it is a separate view from rootView even
   * though both have the same type.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final TextView exoDuration;

  /**
   * exoPause and exoPlay are both ImageButtons that bind tells apart only by id (exo_pause versus
   * exo_play), so swapping the ids in the layout swaps the fields without any error.
   */
  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final TextView postingTime;

  /**
   * Private; bind calls it only after all eight lookups have succeeded.
   */
  private AudioControllerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView durationTextView,
      @NonNull TextView exoDuration, @NonNull ImageButton exoPause, @NonNull ImageButton exoPlay,
      @NonNull TextView exoPosition, @NonNull DefaultTimeBar exoProgress,
      @NonNull TextView postingTime) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.durationTextView = durationTextView;
    this.exoDuration = exoDuration;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.postingTime = postingTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioControllerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioControllerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so bind receives this layout's root rather than parent. Passing
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.audio_controller_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioControllerLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.durationTextView;
      TextView durationTextView = rootView.findViewById(id);
      if (durationTextView == null) {
        break missingId;
      }

      // Ids with the exo_ prefix are snake_case while the fields are camel-case, so exo_duration
      // maps to exoDuration. The lookup uses R.id, so only the id name has to match the layout.
      id = R.id.exo_duration;
      TextView exoDuration = rootView.findViewById(id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton exoPause = rootView.findViewById(id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = rootView.findViewById(id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = rootView.findViewById(id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = rootView.findViewById(id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.postingTime;
      TextView postingTime = rootView.findViewById(id);
      if (postingTime == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout.
      return new AudioControllerLayoutBinding((ConstraintLayout) rootView, constraintLayout,
          durationTextView, exoDuration, exoPause, exoPlay, exoPosition, exoProgress, postingTime);
    }
    // Names the first missing id in lookup order; if constraintLayout and postingTime are both
    // absent, the message names constraintLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
