/*
 * Wraps the setting_item_title_sub_title_icon layout: an icon with a title and a subtitle inside a
 * ConstraintLayout. The layout's root is also exposed as layoutParent. inflate inflates the layout
 * and passes its root to bind. bind resolves the icon, title and subtitle by id and takes the root
 * directly. It throws an exception naming the first missing id.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldelia.waagent.R;

public final class SettingItemTitleSubTitleIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * The same object as rootView, so layoutParent and getRoot() refer to one view.
   */
  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private SettingItemTitleSubTitleIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull ConstraintLayout layoutParent, @NonNull TextView subTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.layoutParent = layoutParent;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingItemTitleSubTitleIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingItemTitleSubTitleIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the view handed to bind is the layout root that becomes
    // layoutParent.
    View root = inflater.inflate(R.layout.setting_item_title_sub_title_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingItemTitleSubTitleIconBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // No lookup is done for layoutParent, so it can never be reported as missing. The cast runs
      // after the icon check, so a root that is not a ConstraintLayout fails here with
      // ClassCastException only when the icon exists.
      ConstraintLayout layoutParent = (ConstraintLayout) rootView;

      id = R.id.subTitle;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new SettingItemTitleSubTitleIconBinding((ConstraintLayout) rootView, icon,
          layoutParent, subTitle, title);
    }
    // Reports the first missing id in the order icon, subTitle, title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
