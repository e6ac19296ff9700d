/*
 * Binds the lock-settings layout, whose root is a ScrollView, to typed final fields. They are
 * three sets of layout, icon, text and ToggleButton, grouped by name, plus an included settings
 * layout held as its own binding. inflate creates the view tree and hands it to bind. bind
 * searches for thirteen ids in a fixed order and stops at the first one missing with a
 * NullPointerException naming it. When every view exists, the private constructor stores them
 * once, and getRoot gives back the ScrollView for the caller to attach or show.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.taldelia.waagent.R;

public final class FragmentWaLockBinding implements ViewBinding {
  /**
   * Private; callers reach the root only through getRoot, which returns it typed as ScrollView
   * rather than a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView lockOurAppIcon;

  @NonNull
  public final ImageView lockWhatsBusinessIcon;

  @NonNull
  public final ImageView lockWhatsIcon;

  @NonNull
  public final ConstraintLayout ourAppLockLayout;

  @NonNull
  public final MaterialTextView ourAppLockText;

  /**
   * Wrapped binding of the included settings layout, built in bind from the view found under
   * R.id.settings_view.
   */
  @NonNull
  public final LockSettingsViewBinding settingsView;

  @NonNull
  public final ToggleButton toggleLockOurApp;

  @NonNull
  public final ToggleButton toggleLockWhatsApp;

  @NonNull
  public final ToggleButton toggleLockWhatsAppBusiness;

  @NonNull
  public final ConstraintLayout whatsAppBusinessLockLayout;

  @NonNull
  public final MaterialTextView whatsAppBusinessLockText;

  @NonNull
  public final ConstraintLayout whatsAppLockLayout;

  @NonNull
  public final MaterialTextView whatsAppLockText;

  /**
   * Private, so an instance exists only after bind has found all thirteen views non-null; no field
   * can hold null.
   */
  private FragmentWaLockBinding(@NonNull ScrollView rootView, @NonNull ImageView lockOurAppIcon,
      @NonNull ImageView lockWhatsBusinessIcon, @NonNull ImageView lockWhatsIcon,
      @NonNull ConstraintLayout ourAppLockLayout, @NonNull MaterialTextView ourAppLockText,
      @NonNull LockSettingsViewBinding settingsView, @NonNull ToggleButton toggleLockOurApp,
      @NonNull ToggleButton toggleLockWhatsApp, @NonNull ToggleButton toggleLockWhatsAppBusiness,
      @NonNull ConstraintLayout whatsAppBusinessLockLayout,
      @NonNull MaterialTextView whatsAppBusinessLockText,
      @NonNull ConstraintLayout whatsAppLockLayout, @NonNull MaterialTextView whatsAppLockText) {
    this.rootView = rootView;
    this.lockOurAppIcon = lockOurAppIcon;
    this.lockWhatsBusinessIcon = lockWhatsBusinessIcon;
    this.lockWhatsIcon = lockWhatsIcon;
    this.ourAppLockLayout = ourAppLockLayout;
    this.ourAppLockText = ourAppLockText;
    this.settingsView = settingsView;
    this.toggleLockOurApp = toggleLockOurApp;
    this.toggleLockWhatsApp = toggleLockWhatsApp;
    this.toggleLockWhatsAppBusiness = toggleLockWhatsAppBusiness;
    this.whatsAppBusinessLockLayout = whatsAppBusinessLockLayout;
    this.whatsAppBusinessLockText = whatsAppBusinessLockText;
    this.whatsAppLockLayout = whatsAppLockLayout;
    this.whatsAppLockText = whatsAppLockText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaLockBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root is inflated standalone, without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, and the attaching is done by hand below. The parent argument
    // only supplies layout params for the root. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_wa_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaLockBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.lock_ourApp_icon;
      // findViewById searches rootView and all its descendants, and the result is cast to the
      // declared type. A view with this id but a different class fails with ClassCastException,
      // not with the missing-view error.
      ImageView lockOurAppIcon = rootView.findViewById(id);
      if (lockOurAppIcon == null) {
        break missingId;
      }

      id = R.id.lock_whats_business_icon;
      ImageView lockWhatsBusinessIcon = rootView.findViewById(id);
      if (lockWhatsBusinessIcon == null) {
        break missingId;
      }

      id = R.id.lock_whats_icon;
      ImageView lockWhatsIcon = rootView.findViewById(id);
      if (lockWhatsIcon == null) {
        break missingId;
      }

      id = R.id.ourApp_lock_layout;
      ConstraintLayout ourAppLockLayout = rootView.findViewById(id);
      if (ourAppLockLayout == null) {
        break missingId;
      }

      id = R.id.ourApp_lock_text;
      MaterialTextView ourAppLockText = rootView.findViewById(id);
      if (ourAppLockText == null) {
        break missingId;
      }

      id = R.id.settings_view;
      // Looked up as a plain View because what gets stored is the binding wrapped around it, not
      // the view's own type.
      View settingsView = rootView.findViewById(id);
      if (settingsView == null) {
        break missingId;
      }
      // Runs before the three toggles and the remaining rows are checked, so the nested bind has
      // already happened if one of those ids is missing.
      LockSettingsViewBinding binding_settingsView = LockSettingsViewBinding.bind(settingsView);

      id = R.id.toggle_lock_ourApp;
      ToggleButton toggleLockOurApp = rootView.findViewById(id);
      if (toggleLockOurApp == null) {
        break missingId;
      }

      id = R.id.toggle_lock_WhatsApp;
      ToggleButton toggleLockWhatsApp = rootView.findViewById(id);
      if (toggleLockWhatsApp == null) {
        break missingId;
      }

      id = R.id.toggle_lock_WhatsApp_business;
      ToggleButton toggleLockWhatsAppBusiness = rootView.findViewById(id);
      if (toggleLockWhatsAppBusiness == null) {
        break missingId;
      }

      id = R.id.whatsApp_business_lock_layout;
      ConstraintLayout whatsAppBusinessLockLayout = rootView.findViewById(id);
      if (whatsAppBusinessLockLayout == null) {
        break missingId;
      }

      id = R.id.whatsApp_business_lock_text;
      MaterialTextView whatsAppBusinessLockText = rootView.findViewById(id);
      if (whatsAppBusinessLockText == null) {
        break missingId;
      }

      id = R.id.whatsApp_lock_layout;
      ConstraintLayout whatsAppLockLayout = rootView.findViewById(id);
      if (whatsAppLockLayout == null) {
        break missingId;
      }

      id = R.id.whatsApp_lock_text;
      MaterialTextView whatsAppLockText = rootView.findViewById(id);
      if (whatsAppLockText == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ScrollView; a different root type
      // throws ClassCastException here even though all thirteen children were found.
      return new FragmentWaLockBinding((ScrollView) rootView, lockOurAppIcon, lockWhatsBusinessIcon,
          lockWhatsIcon, ourAppLockLayout, ourAppLockText, binding_settingsView, toggleLockOurApp,
          toggleLockWhatsApp, toggleLockWhatsAppBusiness, whatsAppBusinessLockLayout,
          whatsAppBusinessLockText, whatsAppLockLayout, whatsAppLockText);
    }
    // Only the first missing view is reported. If both toggle_lock_WhatsApp and whatsApp_lock_text
    // are absent, id still holds R.id.toggle_lock_WhatsApp, because the break happens before id is
    // reassigned. The message names only that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
