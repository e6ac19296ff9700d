/*
 * Binds R.layout.fragment_wa_removed to typed fields. The root is a ConstraintLayout holding an
 * included storage-access layout, an empty-state text, a progress bar, a CoordinatorLayout and a
 * RecyclerView. Both inflate overloads end in bind, which checks the five ids in order. bind
 * builds the binding only when all are present and otherwise throws NullPointerException naming
 * the first missing id. Fields are final and set once by the private constructor.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taldelia.waagent.R;

public final class FragmentWaRemovedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a binding of the included layout, created in bind from the view found under
   * R.id.accessStorageBtnLayout.
   */
  @NonNull
  public final RequestStorageAccessBtnLayoutBinding accessStorageBtnLayout;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final CoordinatorLayout snackBarLayout;

  @NonNull
  public final RecyclerView waRemovedRecycler;

  private FragmentWaRemovedBinding(@NonNull ConstraintLayout rootView,
      @NonNull RequestStorageAccessBtnLayoutBinding accessStorageBtnLayout,
      @NonNull TextView emptyView, @NonNull ProgressBar progressbar,
      @NonNull CoordinatorLayout snackBarLayout, @NonNull RecyclerView waRemovedRecycler) {
    this.rootView = rootView;
    this.accessStorageBtnLayout = accessStorageBtnLayout;
    this.emptyView = emptyView;
    this.progressbar = progressbar;
    this.snackBarLayout = snackBarLayout;
    this.waRemovedRecycler = waRemovedRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaRemovedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries no container layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaRemovedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, and attaching is done separately. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_wa_removed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaRemovedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.accessStorageBtnLayout;
      View accessStorageBtnLayout = rootView.findViewById(id);
      if (accessStorageBtnLayout == null) {
        break missingId;
      }
      // The found view goes to the nested binding class before emptyView and the rest are checked.
      // Its bind has therefore already run even when a later id is missing.
      RequestStorageAccessBtnLayoutBinding binding_accessStorageBtnLayout = RequestStorageAccessBtnLayoutBinding.bind(accessStorageBtnLayout);

      id = R.id.emptyView;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.snackBarLayout;
      // Typed as CoordinatorLayout by the assignment, so a view with this id but another class
      // throws ClassCastException instead of the missing-view error.
      CoordinatorLayout snackBarLayout = rootView.findViewById(id);
      if (snackBarLayout == null) {
        break missingId;
      }

      id = R.id.wa_removed_recycler;
      RecyclerView waRemovedRecycler = rootView.findViewById(id);
      if (waRemovedRecycler == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout, or a
      // ClassCastException is thrown here.
      return new FragmentWaRemovedBinding((ConstraintLayout) rootView, binding_accessStorageBtnLayout,
          emptyView, progressbar, snackBarLayout, waRemovedRecycler);
    }
    // getResourceName gives the "package:type/name" form of the first id not found, which is the
    // one id held when the break occurred.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
