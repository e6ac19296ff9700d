/*
 * Holds typed references to the views of the sub_item_layout resource: a ConstraintLayout root
 * with one ImageView and one TextView. Callers either inflate the layout through inflate, which
 * then delegates to bind, or hand an already inflated view to bind, as SubscContentsLayoutBinding
 * does for each of its five included rows.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldelia.waagent.R;

public final class SubItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView tickMarkIcon;

  @NonNull
  public final TextView tickMarkText;

  private SubItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView tickMarkIcon, @NonNull TextView tickMarkText) {
    this.rootView = rootView;
    this.tickMarkIcon = tickMarkIcon;
    this.tickMarkText = tickMarkText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attaching is done
    // separately so that the returned view is this layout's own root, which bind needs. When
    // attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.sub_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubItemLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      ImageView tickMarkIcon = rootView.findViewById(R.id.tickMarkIcon);
      if (tickMarkIcon == null) {
        id = R.id.tickMarkIcon;
        break missingId;
      }

      TextView tickMarkText = rootView.findViewById(R.id.tickMarkText);
      if (tickMarkText == null) {
        id = R.id.tickMarkText;
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new SubItemLayoutBinding((ConstraintLayout) rootView, tickMarkIcon, tickMarkText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
