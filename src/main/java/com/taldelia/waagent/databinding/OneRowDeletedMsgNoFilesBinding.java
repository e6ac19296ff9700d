/*
 * Binds the one_row_deleted_msg_no_files layout: a ConstraintLayout root holding an included view
 * with id include7, which is wrapped in its own LayoutMsgBodyAndMsgTimeBinding. inflate creates
 * the root detached, adds it to the parent only on request, and hands it to bind. bind casts the
 * root, finds the include and binds it through the nested binding. If the include is absent, bind
 * throws a NullPointerException carrying the id's resource name.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldelia.waagent.R;

public final class OneRowDeletedMsgNoFilesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constrainContainer;

  @NonNull
  public final LayoutMsgBodyAndMsgTimeBinding include7;

  private OneRowDeletedMsgNoFilesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constrainContainer,
      @NonNull LayoutMsgBodyAndMsgTimeBinding include7) {
    this.rootView = rootView;
    this.constrainContainer = constrainContainer;
    this.include7 = include7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneRowDeletedMsgNoFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneRowDeletedMsgNoFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.one_row_deleted_msg_no_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneRowDeletedMsgNoFilesBinding bind(@NonNull View rootView) {
    // The root view itself is the container layout
    ConstraintLayout constrainContainer = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // The assignment inside the call records the id before the search, so the error path reports
      // R.id.include7 if the lookup returns null.
      View include7 = rootView.findViewById(id = R.id.include7);
      if (include7 == null) {
        break missingId;
      }
      LayoutMsgBodyAndMsgTimeBinding binding_include7 = LayoutMsgBodyAndMsgTimeBinding.bind(include7);

      return new OneRowDeletedMsgNoFilesBinding((ConstraintLayout) rootView, constrainContainer,
          binding_include7);
    }
    // getResourceName turns the integer id into its "package:type/name" text for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
