/*
 * Exposes the views of the dialog_alert_status_download layout: a PhotoView, a VideoView and the
 * root ConstraintLayout. The inflate overloads inflate the layout and pass its root to bind. bind
 * resolves the two child views by ID and builds the holder. bind can also be called on a tree that
 * was inflated elsewhere.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.taldelia.waagent.R;

public final class DialogAlertStatusDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView imageView;

  /**
   * This is the same object as rootView, because bind assigns it from the root itself and not from
   * a lookup.
   */
  @NonNull
  public final ConstraintLayout parentConstraint;

  @NonNull
  public final VideoView videoView;

  private DialogAlertStatusDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoView imageView, @NonNull ConstraintLayout parentConstraint,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.parentConstraint = parentConstraint;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertStatusDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertStatusDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the result is the layout's root and not parent. parent still sets
    // the layout params, and addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_alert_status_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertStatusDownloadBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID to report.
    int id;
    missingId: {
      id = R.id.imageView;
      PhotoView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // No lookup happens here, so id is unchanged, and a missing videoView will report
      // videoView's own ID. The cast requires the root to be a ConstraintLayout; otherwise it
      // throws ClassCastException.
      ConstraintLayout parentConstraint = (ConstraintLayout) rootView;

      id = R.id.videoView;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      return new DialogAlertStatusDownloadBinding((ConstraintLayout) rootView, imageView,
          parentConstraint, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
