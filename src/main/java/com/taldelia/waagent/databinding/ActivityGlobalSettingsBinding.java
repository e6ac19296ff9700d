/*
 * Gives the global settings screen typed, non-null handles to its views. inflate builds the
 * activity_global_settings tree and passes it to bind. bind looks up each required ID in a fixed
 * order and wraps each included row or toolbar in its own binding. It then hands everything to the
 * private constructor. bind either returns a binding with every field set or throws, naming the
 * first ID it could not find, and the final fields tie the binding to the one view tree it was
 * built from.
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

/**
 * Six setting rows and the toolbar are exposed through nested bindings, while the status-saver row
 * is held as four plain views looked up one by one from the root.
 */
public final class ActivityGlobalSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to ConstraintLayout, so a layout whose root is
   * another type fails with a ClassCastException instead of the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each SettingItemTitleSubTitleIconBinding field wraps one included row, and that row's children
   * are reached through the nested binding, not through fields of this class.
   */
  @NonNull
  public final SettingItemTitleSubTitleIconBinding ignoreBatteryLayoutNew;

  @NonNull
  public final SettingItemTitleSubTitleIconBinding notificationAccessLayout;

  @NonNull
  public final SettingItemTitleSubTitleIconBinding permissionLayout;

  @NonNull
  public final SettingItemTitleSubTitleIconBinding removedSettingsLayout;

  @NonNull
  public final SettingItemTitleSubTitleIconBinding reportTranslationLayout;

  @NonNull
  public final ImageView statusSaverSettingsIcon;

  @NonNull
  public final ConstraintLayout statusSaverSettingsLayout;

  @NonNull
  public final TextView statusSaverSettingsSummary;

  @NonNull
  public final TextView statusSaverSettingsTitle;

  @NonNull
  public final SettingItemTitleSubTitleIconBinding themeSelectionLayout;

  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  private ActivityGlobalSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SettingItemTitleSubTitleIconBinding ignoreBatteryLayoutNew,
      @NonNull SettingItemTitleSubTitleIconBinding notificationAccessLayout,
      @NonNull SettingItemTitleSubTitleIconBinding permissionLayout,
      @NonNull SettingItemTitleSubTitleIconBinding removedSettingsLayout,
      @NonNull SettingItemTitleSubTitleIconBinding reportTranslationLayout,
      @NonNull ImageView statusSaverSettingsIcon,
      @NonNull ConstraintLayout statusSaverSettingsLayout,
      @NonNull TextView statusSaverSettingsSummary,
      @NonNull TextView statusSaverSettingsTitle,
      @NonNull SettingItemTitleSubTitleIconBinding themeSelectionLayout,
      @NonNull LayoutToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.ignoreBatteryLayoutNew = ignoreBatteryLayoutNew;
    this.notificationAccessLayout = notificationAccessLayout;
    this.permissionLayout = permissionLayout;
    this.removedSettingsLayout = removedSettingsLayout;
    this.reportTranslationLayout = reportTranslationLayout;
    this.statusSaverSettingsIcon = statusSaverSettingsIcon;
    this.statusSaverSettingsLayout = statusSaverSettingsLayout;
    this.statusSaverSettingsSummary = statusSaverSettingsSummary;
    this.statusSaverSettingsTitle = statusSaverSettingsTitle;
    this.themeSelectionLayout = themeSelectionLayout;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGlobalSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGlobalSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root; with true the inflater would
    // return parent, and bind would then cast and search the parent instead.
    View root = inflater.inflate(R.layout.activity_global_settings, parent, false);
    // attachToParent true with a null parent fails at addView with a NullPointerException, so that
    // combination needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks IDs in the same order as the fields are declared, so when several views are missing the
   * message names only the first, for example notification_access_layout ahead of
   * theme_selection_layout.
   */
  @NonNull
  public static ActivityGlobalSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its ID.
    int id;
    missingId: {
      id = R.id.ignore_battery_layout_new;
      View ignoreBatteryLayoutNew = rootView.findViewById(id);
      if (ignoreBatteryLayoutNew == null) {
        break missingId;
      }
      // The nested bind checks the row's own children and can throw its own missing-view error
      // before any later ID here is checked.
      SettingItemTitleSubTitleIconBinding binding_ignoreBatteryLayoutNew = SettingItemTitleSubTitleIconBinding.bind(ignoreBatteryLayoutNew);

      id = R.id.notification_access_layout;
      View notificationAccessLayout = rootView.findViewById(id);
      if (notificationAccessLayout == null) {
        break missingId;
      }
      SettingItemTitleSubTitleIconBinding binding_notificationAccessLayout = SettingItemTitleSubTitleIconBinding.bind(notificationAccessLayout);

      id = R.id.permissionLayout;
      View permissionLayout = rootView.findViewById(id);
      if (permissionLayout == null) {
        break missingId;
      }
      SettingItemTitleSubTitleIconBinding binding_permissionLayout = SettingItemTitleSubTitleIconBinding.bind(permissionLayout);

      id = R.id.removed_settings_layout;
      View removedSettingsLayout = rootView.findViewById(id);
      if (removedSettingsLayout == null) {
        break missingId;
      }
      SettingItemTitleSubTitleIconBinding binding_removedSettingsLayout = SettingItemTitleSubTitleIconBinding.bind(removedSettingsLayout);

      id = R.id.report_translation_layout;
      View reportTranslationLayout = rootView.findViewById(id);
      if (reportTranslationLayout == null) {
        break missingId;
      }
      SettingItemTitleSubTitleIconBinding binding_reportTranslationLayout = SettingItemTitleSubTitleIconBinding.bind(reportTranslationLayout);

      id = R.id.status_saver_settings_icon;
      ImageView statusSaverSettingsIcon = rootView.findViewById(id);
      if (statusSaverSettingsIcon == null) {
        break missingId;
      }

      id = R.id.status_saver_settings_layout;
      ConstraintLayout statusSaverSettingsLayout = rootView.findViewById(id);
      if (statusSaverSettingsLayout == null) {
        break missingId;
      }

      id = R.id.status_saver_settings_summary;
      TextView statusSaverSettingsSummary = rootView.findViewById(id);
      if (statusSaverSettingsSummary == null) {
        break missingId;
      }

      id = R.id.status_saver_settings_title;
      TextView statusSaverSettingsTitle = rootView.findViewById(id);
      if (statusSaverSettingsTitle == null) {
        break missingId;
      }

      id = R.id.theme_selection_layout;
      View themeSelectionLayout = rootView.findViewById(id);
      if (themeSelectionLayout == null) {
        break missingId;
      }
      SettingItemTitleSubTitleIconBinding binding_themeSelectionLayout = SettingItemTitleSubTitleIconBinding.bind(themeSelectionLayout);

      id = R.id.toolbarLayout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbarLayout = LayoutToolbarBinding.bind(toolbarLayout);

      // Reached only after all eleven lookups succeed, so every argument is non-null.
      return new ActivityGlobalSettingsBinding((ConstraintLayout) rootView,
          binding_ignoreBatteryLayoutNew, binding_notificationAccessLayout,
          binding_permissionLayout, binding_removedSettingsLayout,
          binding_reportTranslationLayout, statusSaverSettingsIcon, statusSaverSettingsLayout,
          statusSaverSettingsSummary, statusSaverSettingsTitle, binding_themeSelectionLayout,
          binding_toolbarLayout);
    }
    // Turns the ID left by the failed lookup into its package-qualified resource name, so a
    // missing permissionLayout gives a message of the form Missing required view with ID:
    // package:id/permissionLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
