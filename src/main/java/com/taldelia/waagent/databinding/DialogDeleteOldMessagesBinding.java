/*
 * Gives typed access to the views of the dialog_delete_old_messages layout: a SeekBar, four
 * TextViews and a FrameLayout under a root ConstraintLayout. The one-argument inflate delegates to
 * the full overload, which inflates the layout and calls bind. bind finds the six children by ID
 * in a fixed order and passes them to the private constructor. The holder keeps only these final
 * references and sets no listeners or values on the views.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldelia.waagent.R;

public final class DialogDeleteOldMessagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is typed as SeekBar. If the element under daysProgressBar were another type, the
   * assignment in bind would fail with ClassCastException rather than return null.
   */
  @NonNull
  public final SeekBar daysProgressBar;

  @NonNull
  public final TextView daysTextView;

  @NonNull
  public final TextView dialogSubTitle;

  @NonNull
  public final TextView howManyDeletedMessagesTextView;

  /**
   * bind checks only that this FrameLayout exists. It adds no children to it.
   */
  @NonNull
  public final FrameLayout nativeFrameLayout;

  @NonNull
  public final TextView textView2;

  private DialogDeleteOldMessagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull SeekBar daysProgressBar, @NonNull TextView daysTextView,
      @NonNull TextView dialogSubTitle, @NonNull TextView howManyDeletedMessagesTextView,
      @NonNull FrameLayout nativeFrameLayout, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.daysProgressBar = daysProgressBar;
    this.daysTextView = daysTextView;
    this.dialogSubTitle = dialogSubTitle;
    this.howManyDeletedMessagesTextView = howManyDeletedMessagesTextView;
    this.nativeFrameLayout = nativeFrameLayout;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteOldMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is left unattached and gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteOldMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_delete_old_messages, parent, false);
    // addView runs after inflating with attachToRoot false. Because of that order, root stays the
    // layout's own root view when it is handed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteOldMessagesBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID to report.
    int id;
    // The six lookups run in order, and the first null one breaks out to the throw with id holding
    // that view's ID. For example, if daysProgressBar and daysTextView are found but
    // dialog_sub_title is missing, the message reports dialog_sub_title.
    missingId: {
      id = R.id.daysProgressBar;
      SeekBar daysProgressBar = rootView.findViewById(id);
      if (daysProgressBar == null) {
        break missingId;
      }

      id = R.id.daysTextView;
      TextView daysTextView = rootView.findViewById(id);
      if (daysTextView == null) {
        break missingId;
      }

      id = R.id.dialog_sub_title;
      TextView dialogSubTitle = rootView.findViewById(id);
      if (dialogSubTitle == null) {
        break missingId;
      }

      id = R.id.howManyDeletedMessagesTextView;
      TextView howManyDeletedMessagesTextView = rootView.findViewById(id);
      if (howManyDeletedMessagesTextView == null) {
        break missingId;
      }

      id = R.id.nativeFrameLayout;
      FrameLayout nativeFrameLayout = rootView.findViewById(id);
      if (nativeFrameLayout == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      // This cast requires the layout's top element to be a ConstraintLayout.
      return new DialogDeleteOldMessagesBinding((ConstraintLayout) rootView, daysProgressBar,
          daysTextView, dialogSubTitle, howManyDeletedMessagesTextView, nativeFrameLayout,
          textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
