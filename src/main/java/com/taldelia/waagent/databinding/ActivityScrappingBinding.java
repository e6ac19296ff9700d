/*
 * Binds the activity_scrapping layout, which holds two FrameLayouts and an included toolbar under
 * a ConstraintLayout root. inflate builds the tree and calls bind. bind looks up the three IDs in
 * order and throws, naming the first missing one. Otherwise the private constructor stores them.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldelia.waagent.R;

public final class ActivityScrappingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerFrame;

  /**
   * Plain FrameLayout held as found; the binding puts nothing into it.
   */
  @NonNull
  public final FrameLayout fragmentFrame;

  /**
   * Held as a nested LayoutToolbarBinding under the ID includedToolbar, while the other screens
   * here reach the same binding type through toolbarLayout or include.
   */
  @NonNull
  public final LayoutToolbarBinding includedToolbar;

  private ActivityScrappingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerFrame, @NonNull FrameLayout fragmentFrame,
      @NonNull LayoutToolbarBinding includedToolbar) {
    this.rootView = rootView;
    this.bannerFrame = bannerFrame;
    this.fragmentFrame = fragmentFrame;
    this.includedToolbar = includedToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScrappingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScrappingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scrapping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScrappingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its ID.
    int id;
    // bannerFrame is checked first, so if it and fragmentFrame are both absent the error names
    // bannerFrame.
    missingId: {
      id = R.id.bannerFrame;
      FrameLayout bannerFrame = rootView.findViewById(id);
      if (bannerFrame == null) {
        break missingId;
      }

      id = R.id.fragmentFrame;
      FrameLayout fragmentFrame = rootView.findViewById(id);
      if (fragmentFrame == null) {
        break missingId;
      }

      id = R.id.includedToolbar;
      View includedToolbar = rootView.findViewById(id);
      if (includedToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_includedToolbar = LayoutToolbarBinding.bind(includedToolbar);

      return new ActivityScrappingBinding((ConstraintLayout) rootView, bannerFrame, fragmentFrame,
          binding_includedToolbar);
    }
    // The message ends with the full resource name, such as package:id/includedToolbar when the
    // toolbar include is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
