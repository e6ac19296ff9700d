/*
 * Binds the activity_intruder_images_global layout, which requires an empty-state text, a
 * RecyclerView, an included toolbar and a progress bar. inflate creates the tree and calls bind.
 * bind finds the four IDs in order and throws, naming the first absent one, or otherwise lets the
 * private constructor store them in final fields.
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

public final class ActivityIntruderImagesGlobalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView globalRecyclerView;

  /**
   * The included toolbar is held as a LayoutToolbarBinding, so its own views are reached through
   * this field rather than directly.
   */
  @NonNull
  public final LayoutToolbarBinding include;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityIntruderImagesGlobalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyView, @NonNull RecyclerView globalRecyclerView,
      @NonNull LayoutToolbarBinding include, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.globalRecyclerView = globalRecyclerView;
    this.include = include;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntruderImagesGlobalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntruderImagesGlobalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's root; with true the inflater would return
    // parent, and bind would cast and search that instead.
    View root = inflater.inflate(R.layout.activity_intruder_images_global, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntruderImagesGlobalBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its ID.
    int id;
    missingId: {
      id = R.id.emptyView;
      // findViewById searches the whole tree under rootView, so a view nested at any depth is
      // found; with a duplicate ID the first match in the traversal wins.
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.globalRecyclerView;
      RecyclerView globalRecyclerView = rootView.findViewById(id);
      if (globalRecyclerView == null) {
        break missingId;
      }

      id = R.id.include;
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // Throws from inside the nested bind if the toolbar's own required children are missing,
      // before progressBar is checked.
      LayoutToolbarBinding binding_include = LayoutToolbarBinding.bind(include);

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivityIntruderImagesGlobalBinding((ConstraintLayout) rootView, emptyView,
          globalRecyclerView, binding_include, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
