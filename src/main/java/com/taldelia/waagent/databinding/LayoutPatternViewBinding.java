/*
 * Binds layout_pattern_view, whose ConstraintLayout root holds a single PatternLockView from the
 * patternlockview library. inflate loads the layout and hands it to bind, which requires that one
 * child to be present and otherwise throws a NullPointerException naming its ID.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.andrognito.patternlockview.PatternLockView;
import com.taldelia.waagent.R;

public final class LayoutPatternViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PatternLockView patternLockView;

  private LayoutPatternViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull PatternLockView patternLockView) {
    this.rootView = rootView;
    this.patternLockView = patternLockView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, so adding this view to a parent adds
    // the whole layout.
    return rootView;
  }

  @NonNull
  public static LayoutPatternViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPatternViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; attaching, when requested, is
    // done by the explicit addView below.
    View root = inflater.inflate(R.layout.layout_pattern_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPatternViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With one lookup the labeled block still serves the same role: a missing view jumps straight
    // to the exception.
    missingId: {
      id = R.id.patternLockView;
      PatternLockView patternLockView = rootView.findViewById(id);
      if (patternLockView == null) {
        break missingId;
      }

      return new LayoutPatternViewBinding((ConstraintLayout) rootView, patternLockView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
