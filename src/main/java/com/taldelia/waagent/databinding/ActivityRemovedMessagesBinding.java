/*
 * Binds the activity_removed_messages layout, which requires a banner frame, an empty-state text,
 * a loading progress bar, a RecyclerView and an included toolbar. inflate builds the tree and
 * calls bind. bind checks the five IDs in declaration order and throws, naming the first missing
 * one, or otherwise passes them to the private constructor. Unlike the other screens here that use
 * a toolbarLayout ID, this one wraps the toolbar as ToolbarWithImageLayoutBinding, so the include
 * must contain that binding's required children.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taldelia.waagent.R;

public final class ActivityRemovedMessagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerFrame;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final RecyclerView removedMessagesRecycler;

  /**
   * Typed as ToolbarWithImageLayoutBinding even though the ID toolbarLayout is bound as
   * LayoutToolbarBinding in other layouts; the ID alone does not decide the binding type.
   */
  @NonNull
  public final ToolbarWithImageLayoutBinding toolbarLayout;

  private ActivityRemovedMessagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerFrame, @NonNull TextView emptyView,
      @NonNull ProgressBar loadingProgress, @NonNull RecyclerView removedMessagesRecycler,
      @NonNull ToolbarWithImageLayoutBinding toolbarLayout) {
    this.rootView = rootView;
    this.bannerFrame = bannerFrame;
    this.emptyView = emptyView;
    this.loadingProgress = loadingProgress;
    this.removedMessagesRecycler = removedMessagesRecycler;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemovedMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemovedMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root for bind; attaching to parent, when requested,
    // happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_removed_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemovedMessagesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its ID.
    int id;
    missingId: {
      id = R.id.bannerFrame;
      FrameLayout bannerFrame = rootView.findViewById(id);
      if (bannerFrame == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      ProgressBar loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.removed_messages_recycler;
      RecyclerView removedMessagesRecycler = rootView.findViewById(id);
      if (removedMessagesRecycler == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Checked last, so all four plain views are confirmed first; a missing child inside the
      // toolbar then surfaces as the nested binding's own error.
      ToolbarWithImageLayoutBinding binding_toolbarLayout = ToolbarWithImageLayoutBinding.bind(toolbarLayout);

      return new ActivityRemovedMessagesBinding((ConstraintLayout) rootView, bannerFrame,
          emptyView, loadingProgress, removedMessagesRecycler, binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
