/*
 * Binds like_snack_layout, a ConstraintLayout holding a Button and a TextView named warningText.
 * inflate loads the layout and passes its root to bind, which finds button first and warningText
 * second. If both are missing, only button is named in the thrown NullPointerException, and a
 * returned binding always has both views set.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldelia.waagent.R;

public final class LikeSnackLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by the ID button; read-only after construction, like every field here.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final TextView warningText;

  private LikeSnackLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull TextView warningText) {
    this.rootView = rootView;
    this.button = button;
    this.warningText = warningText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeSnackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): nothing is attached and no container supplies
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikeSnackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.like_snack_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikeSnackLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.warningText;
      TextView warningText = rootView.findViewById(id);
      if (warningText == null) {
        break missingId;
      }

      // Reached only when both lookups return non-null, so the constructor never sees a null view.
      return new LikeSnackLayoutBinding((ConstraintLayout) rootView, button, warningText);
    }
    // id still holds whichever lookup failed, because the break skips any later reassignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
