/*
 * Binds R.layout.layou_media_activity, a ConstraintLayout root with a TabLayout, an included
 * toolbar layout and a ViewPager2. bind looks the three ids up in order under the root and wraps
 * the toolbar view in LayoutToolbarBinding. It throws NullPointerException naming the first id not
 * found. The two inflate overloads inflate the layout and pass its root to bind.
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

public final class LayouMediaActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabsLayout;

  /**
   * A nested binding rather than a view, so the toolbar's own children are reached through this
   * field's members.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private LayouMediaActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabsLayout, @NonNull LayoutToolbarBinding toolbarLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabsLayout = tabsLayout;
    this.toolbarLayout = toolbarLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayouMediaActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation: no parent, so no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayouMediaActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching is done below, and only when
    // attachToParent is true and the parent is non-null.
    View root = inflater.inflate(R.layout.layou_media_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayouMediaActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.tabsLayout;
      TabLayout tabsLayout = rootView.findViewById(id);
      if (tabsLayout == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar binding is built before viewPager is checked, so it is created even if that
      // last lookup fails.
      LayoutToolbarBinding binding_toolbarLayout = LayoutToolbarBinding.bind(toolbarLayout);

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; a layout with a different top element throws
      // ClassCastException here.
      return new LayouMediaActivityBinding((ConstraintLayout) rootView, tabsLayout,
          binding_toolbarLayout, viewPager);
    }
    // id holds the first id that findViewById did not find; for example, a missing viewPager
    // leaves R.id.viewPager, which getResourceName renders as "package:id/viewPager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
