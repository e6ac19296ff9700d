/*
 * Binds the fragment_global_status_saver layout, exposing a Material TabLayout and a ViewPager2
 * under a root ConstraintLayout. inflate builds the tree and calls bind. bind looks up both
 * children by ID and constructs the holder. Nothing here connects the tabs to the pager's pages.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.taldelia.waagent.R;

public final class FragmentGlobalStatusSaverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The TabLayout is stored without tabs or a pager link; bind only confirms that it exists.
   */
  @NonNull
  public final TabLayout tabsLayout;

  @NonNull
  public final ViewPager2 viewpager;

  private FragmentGlobalStatusSaverBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabsLayout, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.tabsLayout = tabsLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGlobalStatusSaverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGlobalStatusSaverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned root is the layout's own top view. addView attaches it
    // afterward only when attachToParent is set.
    View root = inflater.inflate(R.layout.fragment_global_status_saver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGlobalStatusSaverBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID to report.
    int id;
    // tabsLayout is checked first, so if both views are missing the message names tabsLayout.
    missingId: {
      id = R.id.tabsLayout;
      TabLayout tabsLayout = rootView.findViewById(id);
      if (tabsLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new FragmentGlobalStatusSaverBinding((ConstraintLayout) rootView, tabsLayout,
          viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
