/*
 * Binds the activity_show_removed_media layout. inflate creates the view tree and hands it to
 * bind, which looks up the PhotoView, the included toolbar, the ExoPlayer PlayerControlView and
 * PlayerView, and the videoView container, then builds the binding. Lookups stop at the first
 * absent id and throw NullPointerException naming it, so an instance always holds all five views.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.taldelia.waagent.R;

/**
 * Generated binding for {@code R.layout.activity_show_removed_media}
 */
public final class ActivityShowRemovedMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView imageView;

  /**
   * Nested ToolbarWithImageLayoutBinding, built from the view with id include4; the toolbar's
   * children are reached through it.
   */
  @NonNull
  public final ToolbarWithImageLayoutBinding include4;

  @NonNull
  public final PlayerControlView playerControlView;

  @NonNull
  public final PlayerView playerView;

  /**
   * Typed as a ConstraintLayout; the ExoPlayer views are the separate playerView and
   * playerControlView fields.
   */
  @NonNull
  public final ConstraintLayout videoView;

  private ActivityShowRemovedMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoView imageView, @NonNull ToolbarWithImageLayoutBinding include4,
      @NonNull PlayerControlView playerControlView, @NonNull PlayerView playerView,
      @NonNull ConstraintLayout videoView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.include4 = include4;
    this.playerControlView = playerControlView;
    this.playerView = playerView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowRemovedMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowRemovedMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so bind gets the layout's own root. Passing
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_show_removed_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowRemovedMediaBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imageView;
      PhotoView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.include4;
      // Only the include's presence is checked here; ToolbarWithImageLayoutBinding.bind then
      // resolves the toolbar's children before playerControlView is looked up.
      View include4 = rootView.findViewById(id);
      if (include4 == null) {
        break missingId;
      }
      ToolbarWithImageLayoutBinding binding_include4 = ToolbarWithImageLayoutBinding.bind(include4);

      id = R.id.playerControlView;
      PlayerControlView playerControlView = rootView.findViewById(id);
      if (playerControlView == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.videoView;
      ConstraintLayout videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root gives
      // ClassCastException, not the missing-view error.
      return new ActivityShowRemovedMediaBinding((ConstraintLayout) rootView, imageView,
          binding_include4, playerControlView, playerView, videoView);
    }
    // The message carries the resource name of the first absent id; for example, it ends in
    // id/playerView when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
