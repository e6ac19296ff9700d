/*
 * Binds R.layout.layout_main_scrapping_fragment, a ConstraintLayout root with two ImageButtons and
 * a TextView, to final fields. Both inflate overloads inflate the layout and pass the root to
 * bind. bind looks up the three ids in order and builds the binding only if all exist, otherwise
 * it throws NullPointerException naming the first one missing.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldelia.waagent.R;

public final class LayoutMainScrappingFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton openCameraBtn;

  @NonNull
  public final ImageButton openGalleyBtn;

  @NonNull
  public final TextView textView;

  private LayoutMainScrappingFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton openCameraBtn, @NonNull ImageButton openGalleyBtn,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.openCameraBtn = openCameraBtn;
    this.openGalleyBtn = openGalleyBtn;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainScrappingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainScrappingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; attaching is done separately, and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_main_scrapping_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainScrappingFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.openCameraBtn;
      // The assignment casts findViewById's result, so a view with this id of a class other than
      // ImageButton throws ClassCastException rather than the missing-view error.
      ImageButton openCameraBtn = rootView.findViewById(id);
      if (openCameraBtn == null) {
        break missingId;
      }

      id = R.id.openGalleyBtn;
      ImageButton openGalleyBtn = rootView.findViewById(id);
      if (openGalleyBtn == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root element throws ClassCastException
      // here.
      return new LayoutMainScrappingFragmentBinding((ConstraintLayout) rootView, openCameraBtn,
          openGalleyBtn, textView);
    }
    // id holds the id assigned just before the failed lookup. A missing openGalleyBtn, for
    // example, is reported even if textView is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
