/*
 * Wraps the inflated statuses-preview layout in typed fields. These are the root ConstraintLayout,
 * an included storage-access layout held as its own binding, an empty-state text, a progress bar
 * and a RecyclerView. Both inflate overloads end in bind, which looks each view up by id under the
 * root. bind calls the private constructor only when all four are found. The fields are final and
 * set once, so one instance serves for as long as the caller keeps these views.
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

import com.taldelia.waagent.R;

public final class FragmentStatusesPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Stored as a binding, not a raw View: bind passes the found view to
   * RequestStorageAccessBtnLayoutBinding.bind and keeps the result.
   */
  @NonNull
  public final RequestStorageAccessBtnLayoutBinding accessStorageRequestLayout;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final RecyclerView statusesRecyclerView;

  private FragmentStatusesPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RequestStorageAccessBtnLayoutBinding accessStorageRequestLayout,
      @NonNull TextView emptyView, @NonNull ProgressBar loadingProgress,
      @NonNull RecyclerView statusesRecyclerView) {
    this.rootView = rootView;
    this.accessStorageRequestLayout = accessStorageRequestLayout;
    this.emptyView = emptyView;
    this.loadingProgress = loadingProgress;
    this.statusesRecyclerView = statusesRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatusesPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatusesPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root is inflated with that parent's layout params, while
    // false stops the inflater from attaching it. Attaching is done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_statuses_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatusesPreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.accessStorageRequestLayout;
      View accessStorageRequestLayout = rootView.findViewById(id);
      if (accessStorageRequestLayout == null) {
        break missingId;
      }
      // The nested bind runs before emptyView and the later views are checked, so it has already
      // run when a later id turns out to be missing.
      RequestStorageAccessBtnLayoutBinding binding_accessStorageRequestLayout = RequestStorageAccessBtnLayoutBinding.bind(accessStorageRequestLayout);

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

      id = R.id.statuses_recycler_view;
      RecyclerView statusesRecyclerView = rootView.findViewById(id);
      if (statusesRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // fails here with a ClassCastException.
      return new FragmentStatusesPreviewBinding((ConstraintLayout) rootView,
          binding_accessStorageRequestLayout, emptyView, loadingProgress, statusesRecyclerView);
    }
    // Reached only by a break. getResourceName turns the numeric id into a readable
    // "package:type/name" string, so the message shows which entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
