/*
 * Wraps the one_row_removed_messages_by_date layout in an object that holds its root
 * ConstraintLayout, the date TextView and the RecyclerView for the messages. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up each required child by id
 * and builds the instance only if both are found. Callers then reach the views through the public
 * final fields instead of calling findViewById again.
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

public final class OneRowRemovedMessagesByDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final RecyclerView messagesList;

  private OneRowRemovedMessagesByDateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dateText,
      @NonNull RecyclerView messagesList) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.messagesList = messagesList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneRowRemovedMessagesByDateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneRowRemovedMessagesByDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps the parent's layout
    // params. It also means root is the layout's own root and not the parent, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.one_row_removed_messages_by_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneRowRemovedMessagesByDateBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      id = R.id.dateText;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.messagesList;
      RecyclerView messagesList = rootView.findViewById(id);
      if (messagesList == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new OneRowRemovedMessagesByDateBinding((ConstraintLayout) rootView, dateText,
          messagesList);
    }
    // id still holds the lookup that failed, so if only the list is absent the message ends in
    // id/messagesList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
