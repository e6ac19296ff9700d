/*
 * Binds the one_row_intruder_images_global layout: a ConstraintLayout root holding a child
 * RecyclerView and a date TextView. inflate creates the root detached, attaches it when requested
 * and calls bind. bind looks up childRecyclerView and then dateTextView. If either is missing,
 * bind throws a NullPointerException carrying that id's resource name.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taldelia.waagent.R;

public final class OneRowIntruderImagesGlobalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A RecyclerView nested inside the row; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView childRecyclerView;

  @NonNull
  public final TextView dateTextView;

  private OneRowIntruderImagesGlobalBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView childRecyclerView, @NonNull TextView dateTextView) {
    this.rootView = rootView;
    this.childRecyclerView = childRecyclerView;
    this.dateTextView = dateTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneRowIntruderImagesGlobalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneRowIntruderImagesGlobalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens below, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.one_row_intruder_images_global, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneRowIntruderImagesGlobalBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends both failed lookups to one error path; id tells which view was
    // missing.
    missingId: {
      id = R.id.childRecyclerView;
      RecyclerView childRecyclerView = rootView.findViewById(id);
      if (childRecyclerView == null) {
        break missingId;
      }

      // Checked only after childRecyclerView was found, so when both are missing, the message
      // names childRecyclerView.
      id = R.id.dateTextView;
      TextView dateTextView = rootView.findViewById(id);
      if (dateTextView == null) {
        break missingId;
      }

      return new OneRowIntruderImagesGlobalBinding((ConstraintLayout) rootView, childRecyclerView,
          dateTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
