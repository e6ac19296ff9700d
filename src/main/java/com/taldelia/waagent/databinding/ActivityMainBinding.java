/*
 * Binds the activity_main layout, whose root is a DrawerLayout holding an ad frame, three
 * navigation views, tabs, an included toolbar and a ViewPager2. inflate builds the tree and calls
 * bind. bind checks the seven required IDs in order and throws, naming the first missing one.
 * Otherwise it hands every view to the private constructor. The root doubles as the drawerLayout
 * field, so getRoot and drawerLayout return the same object.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.taldelia.waagent.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout adViewFrame;

  /**
   * Same object as rootView; bind fills it from the root itself rather than by an ID lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  /**
   * Each of the three NavigationView fields comes from a separate ID, and one missing view makes
   * bind throw even if the other two are present.
   */
  @NonNull
  public final NavigationView parentNavView;

  @NonNull
  public final NavigationView secondNavView;

  @NonNull
  public final TabLayout tabsLayout;

  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  @NonNull
  public final ViewPager2 viewpager;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout adViewFrame,
      @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navView,
      @NonNull NavigationView parentNavView, @NonNull NavigationView secondNavView,
      @NonNull TabLayout tabsLayout, @NonNull LayoutToolbarBinding toolbarLayout,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.adViewFrame = adViewFrame;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
    this.parentNavView = parentNavView;
    this.secondNavView = secondNavView;
    this.tabsLayout = tabsLayout;
    this.toolbarLayout = toolbarLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its ID.
    int id;
    missingId: {
      id = R.id.adViewFrame;
      FrameLayout adViewFrame = rootView.findViewById(id);
      if (adViewFrame == null) {
        break missingId;
      }

      // No lookup here: the root is cast to DrawerLayout, so a layout with any other root type
      // throws ClassCastException at this point, after adViewFrame has already been found.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.nav_view;
      // id still held adViewFrame's value and is reassigned just above, so a missing nav_view is
      // reported under its own name.
      NavigationView navView = rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.parent_nav_view;
      NavigationView parentNavView = rootView.findViewById(id);
      if (parentNavView == null) {
        break missingId;
      }

      id = R.id.second_nav_view;
      NavigationView secondNavView = rootView.findViewById(id);
      if (secondNavView == null) {
        break missingId;
      }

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
      LayoutToolbarBinding binding_toolbarLayout = LayoutToolbarBinding.bind(toolbarLayout);

      id = R.id.viewpager;
      ViewPager2 viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // rootView is cast again for the root field, giving the same reference already held in
      // drawerLayout.
      return new ActivityMainBinding((DrawerLayout) rootView, adViewFrame, drawerLayout, navView,
          parentNavView, secondNavView, tabsLayout, binding_toolbarLayout, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
