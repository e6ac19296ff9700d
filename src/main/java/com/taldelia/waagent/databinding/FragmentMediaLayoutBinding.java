/*
 * Binds the fragment_media_layout layout: an empty-state TextView, a ProgressBar, a RecyclerView,
 * an ExoPlayer PlayerControlView and a nested binding for the requestStorageBtnLayout subtree.
 * inflate builds the tree and calls bind. bind resolves each child by ID in a fixed order and
 * hands the requestStorageBtnLayout subtree to RequestStorageAccessBtnLayoutBinding.bind. All
 * results go to the private constructor, which stores them as final fields.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.taldelia.waagent.R;

public final class FragmentMediaLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This field holds a binding object, not a view. The subtree's own children are reached through
   * it.
   */
  @NonNull
  public final RequestStorageAccessBtnLayoutBinding requestStorageBtnLayout;

  /**
   * This is the PlayerControlView under the voice_note_control_view ID. It is stored with no
   * player attached here.
   */
  @NonNull
  public final PlayerControlView voiceNoteControlView;

  private FragmentMediaLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView,
      @NonNull RequestStorageAccessBtnLayoutBinding requestStorageBtnLayout,
      @NonNull PlayerControlView voiceNoteControlView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.requestStorageBtnLayout = requestStorageBtnLayout;
    this.voiceNoteControlView = voiceNoteControlView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's own top view, and bind requires that view for its
    // cast.
    View root = inflater.inflate(R.layout.fragment_media_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID to report.
    int id;
    // Lookups stop at the first missing view. id then names that view, so views checked later are
    // not reported.
    missingId: {
      id = R.id.emptyView;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // This view is fetched as a plain View. Here only its presence is checked, and its contents
      // are resolved by the nested bind below.
      id = R.id.requestStorageBtnLayout;
      View requestStorageBtnLayout = rootView.findViewById(id);
      if (requestStorageBtnLayout == null) {
        break missingId;
      }
      // The nested binding is built before voice_note_control_view is checked. That bind runs even
      // if the last lookup fails afterward.
      RequestStorageAccessBtnLayoutBinding binding_requestStorageBtnLayout = RequestStorageAccessBtnLayoutBinding.bind(requestStorageBtnLayout);

      // This is checked last, so if it and an earlier view are both missing, the earlier ID is the
      // one reported.
      id = R.id.voice_note_control_view;
      PlayerControlView voiceNoteControlView = rootView.findViewById(id);
      if (voiceNoteControlView == null) {
        break missingId;
      }

      return new FragmentMediaLayoutBinding((ConstraintLayout) rootView, emptyView, progressBar,
          recyclerView, binding_requestStorageBtnLayout, voiceNoteControlView);
    }
    // Turns the failing int ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
