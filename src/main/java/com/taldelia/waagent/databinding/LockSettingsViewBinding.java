/*
 * Binds lock_settings_view, a ScrollView root plus 22 child views held in final public fields.
 * Most IDs share one of five prefixes (change auth, fingerprint, intruder selfie, intruder selfie
 * activity, lock when), and each of those groups has exactly one ConstraintLayout among the
 * fields. Two SwitchMaterial fields come from the Material Components library. inflate loads the
 * layout and calls bind, which checks all 22 IDs in a fixed order and throws on the first absent
 * one, so a returned binding never holds a null view.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.taldelia.waagent.R;

public final class LockSettingsViewBinding implements ViewBinding {
  /**
   * The ScrollView root; getRoot returns it and bind casts to it, so the layout's top element must
   * be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Found under badge_new_intruder_selfie; like every field it is final and non-null once the
   * binding exists.
   */
  @NonNull
  public final ImageView badgeNewIntruderSelfie;

  @NonNull
  public final ImageView changeAuthIcon;

  /**
   * One of five ConstraintLayout fields; the other four are intrudersSelfieActivityConstraint,
   * intuderSelfieLayout, lockWhenLayout and useFingerprintLayout.
   */
  @NonNull
  public final ConstraintLayout changeAuthLayout;

  @NonNull
  public final MaterialTextView changeAuthSettingsTitle;

  @NonNull
  public final MaterialTextView changeAuthValue;

  /**
   * fingerPrintSwitch and intruderSelfieSwitch are the only SwitchMaterial fields, so only these
   * two among the bound views carry a checked state.
   */
  @NonNull
  public final SwitchMaterial fingerPrintSwitch;

  @NonNull
  public final ImageView intruderSelfieActivityIcon;

  @NonNull
  public final MaterialTextView intruderSelfieActivitySummary;

  @NonNull
  public final MaterialTextView intruderSelfieActivityTitle;

  @NonNull
  public final ImageView intruderSelfieIcon;

  @NonNull
  public final MaterialTextView intruderSelfieSettingsTitle;

  @NonNull
  public final SwitchMaterial intruderSelfieSwitch;

  @NonNull
  public final MaterialTextView intruderSelfieValue;

  @NonNull
  public final ConstraintLayout intrudersSelfieActivityConstraint;

  /**
   * Field names follow the IDs as they stand, so intuderSelfieLayout is looked up as
   * R.id.intuderSelfieLayout; renaming the ID changes this field name.
   */
  @NonNull
  public final ConstraintLayout intuderSelfieLayout;

  @NonNull
  public final ImageView lockWhenIcon;

  @NonNull
  public final ConstraintLayout lockWhenLayout;

  @NonNull
  public final MaterialTextView lockWhenSettingsTitle;

  @NonNull
  public final MaterialTextView lockWhenValue;

  /**
   * Found under the ID materialTextView; it belongs to none of the prefixed groups.
   */
  @NonNull
  public final MaterialTextView materialTextView;

  @NonNull
  public final ImageView useFingerprintIcon;

  @NonNull
  public final ConstraintLayout useFingerprintLayout;

  /**
   * Takes the root plus 22 views in field declaration order, the same order bind passes them;
   * swapping two arguments of the same type would still compile but bind the wrong view.
   */
  private LockSettingsViewBinding(@NonNull ScrollView rootView,
      @NonNull ImageView badgeNewIntruderSelfie, @NonNull ImageView changeAuthIcon,
      @NonNull ConstraintLayout changeAuthLayout,
      @NonNull MaterialTextView changeAuthSettingsTitle, @NonNull MaterialTextView changeAuthValue,
      @NonNull SwitchMaterial fingerPrintSwitch, @NonNull ImageView intruderSelfieActivityIcon,
      @NonNull MaterialTextView intruderSelfieActivitySummary,
      @NonNull MaterialTextView intruderSelfieActivityTitle, @NonNull ImageView intruderSelfieIcon,
      @NonNull MaterialTextView intruderSelfieSettingsTitle,
      @NonNull SwitchMaterial intruderSelfieSwitch, @NonNull MaterialTextView intruderSelfieValue,
      @NonNull ConstraintLayout intrudersSelfieActivityConstraint,
      @NonNull ConstraintLayout intuderSelfieLayout, @NonNull ImageView lockWhenIcon,
      @NonNull ConstraintLayout lockWhenLayout, @NonNull MaterialTextView lockWhenSettingsTitle,
      @NonNull MaterialTextView lockWhenValue, @NonNull MaterialTextView materialTextView,
      @NonNull ImageView useFingerprintIcon, @NonNull ConstraintLayout useFingerprintLayout) {
    this.rootView = rootView;
    this.badgeNewIntruderSelfie = badgeNewIntruderSelfie;
    this.changeAuthIcon = changeAuthIcon;
    this.changeAuthLayout = changeAuthLayout;
    this.changeAuthSettingsTitle = changeAuthSettingsTitle;
    this.changeAuthValue = changeAuthValue;
    this.fingerPrintSwitch = fingerPrintSwitch;
    this.intruderSelfieActivityIcon = intruderSelfieActivityIcon;
    this.intruderSelfieActivitySummary = intruderSelfieActivitySummary;
    this.intruderSelfieActivityTitle = intruderSelfieActivityTitle;
    this.intruderSelfieIcon = intruderSelfieIcon;
    this.intruderSelfieSettingsTitle = intruderSelfieSettingsTitle;
    this.intruderSelfieSwitch = intruderSelfieSwitch;
    this.intruderSelfieValue = intruderSelfieValue;
    this.intrudersSelfieActivityConstraint = intrudersSelfieActivityConstraint;
    this.intuderSelfieLayout = intuderSelfieLayout;
    this.lockWhenIcon = lockWhenIcon;
    this.lockWhenLayout = lockWhenLayout;
    this.lockWhenSettingsTitle = lockWhenSettingsTitle;
    this.lockWhenValue = lockWhenValue;
    this.materialTextView = materialTextView;
    this.useFingerprintIcon = useFingerprintIcon;
    this.useFingerprintLayout = useFingerprintLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the root typed as ScrollView, so callers can use scroll methods without casting.
    return rootView;
  }

  @NonNull
  public static LockSettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the ScrollView root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the ScrollView itself is returned and can be cast in bind; the
    // explicit addView below then attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.lock_settings_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockSettingsViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Twenty-two lookups run in field declaration order, each setting id first so any break leaves
    // id at the failing ID. If changeAuthValue and lockWhenValue were both absent, the block stops
    // at change_auth_value and lockWhenValue is never searched.
    missingId: {
      id = R.id.badge_new_intruder_selfie;
      ImageView badgeNewIntruderSelfie = rootView.findViewById(id);
      if (badgeNewIntruderSelfie == null) {
        break missingId;
      }

      id = R.id.change_auth_icon;
      ImageView changeAuthIcon = rootView.findViewById(id);
      if (changeAuthIcon == null) {
        break missingId;
      }

      id = R.id.changeAuthLayout;
      ConstraintLayout changeAuthLayout = rootView.findViewById(id);
      if (changeAuthLayout == null) {
        break missingId;
      }

      id = R.id.change_auth_settings_title;
      MaterialTextView changeAuthSettingsTitle = rootView.findViewById(id);
      if (changeAuthSettingsTitle == null) {
        break missingId;
      }

      id = R.id.change_auth_value;
      MaterialTextView changeAuthValue = rootView.findViewById(id);
      if (changeAuthValue == null) {
        break missingId;
      }

      // ID spellings mix camel case and snake case, such as fingerPrintSwitch beside
      // intruder_selfie_switch, while every field name is camel case.
      id = R.id.fingerPrintSwitch;
      SwitchMaterial fingerPrintSwitch = rootView.findViewById(id);
      if (fingerPrintSwitch == null) {
        break missingId;
      }

      id = R.id.intruder_selfie_activity_icon;
      ImageView intruderSelfieActivityIcon = rootView.findViewById(id);
      if (intruderSelfieActivityIcon == null) {
        break missingId;
      }

      id = R.id.intruder_selfie_activity_summary;
      MaterialTextView intruderSelfieActivitySummary = rootView.findViewById(id);
      if (intruderSelfieActivitySummary == null) {
        break missingId;
      }

      id = R.id.intruder_selfie_activity_title;
      MaterialTextView intruderSelfieActivityTitle = rootView.findViewById(id);
      if (intruderSelfieActivityTitle == null) {
        break missingId;
      }

      id = R.id.intruder_selfie_icon;
      ImageView intruderSelfieIcon = rootView.findViewById(id);
      if (intruderSelfieIcon == null) {
        break missingId;
      }

      id = R.id.intruder_selfie_settings_title;
      MaterialTextView intruderSelfieSettingsTitle = rootView.findViewById(id);
      if (intruderSelfieSettingsTitle == null) {
        break missingId;
      }

      id = R.id.intruder_selfie_switch;
      SwitchMaterial intruderSelfieSwitch = rootView.findViewById(id);
      if (intruderSelfieSwitch == null) {
        break missingId;
      }

      id = R.id.intruder_selfie_value;
      MaterialTextView intruderSelfieValue = rootView.findViewById(id);
      if (intruderSelfieValue == null) {
        break missingId;
      }

      // This R.id name is plural, intruders_selfie_activity_constraint, unlike the
      // intruder_selfie_activity IDs checked just before it.
      id = R.id.intruders_selfie_activity_constraint;
      ConstraintLayout intrudersSelfieActivityConstraint = rootView.findViewById(id);
      if (intrudersSelfieActivityConstraint == null) {
        break missingId;
      }

      id = R.id.intuderSelfieLayout;
      ConstraintLayout intuderSelfieLayout = rootView.findViewById(id);
      if (intuderSelfieLayout == null) {
        break missingId;
      }

      id = R.id.lock_when_icon;
      ImageView lockWhenIcon = rootView.findViewById(id);
      if (lockWhenIcon == null) {
        break missingId;
      }

      id = R.id.lockWhenLayout;
      ConstraintLayout lockWhenLayout = rootView.findViewById(id);
      if (lockWhenLayout == null) {
        break missingId;
      }

      id = R.id.lock_when_settings_title;
      MaterialTextView lockWhenSettingsTitle = rootView.findViewById(id);
      if (lockWhenSettingsTitle == null) {
        break missingId;
      }

      id = R.id.lock_when_value;
      MaterialTextView lockWhenValue = rootView.findViewById(id);
      if (lockWhenValue == null) {
        break missingId;
      }

      id = R.id.materialTextView;
      MaterialTextView materialTextView = rootView.findViewById(id);
      if (materialTextView == null) {
        break missingId;
      }

      // use_fingerprint_icon is checked second to last and useFingerprintLayout last, so a missing
      // layout is reported only after every other view was found.
      id = R.id.use_fingerprint_icon;
      ImageView useFingerprintIcon = rootView.findViewById(id);
      if (useFingerprintIcon == null) {
        break missingId;
      }

      id = R.id.useFingerprintLayout;
      ConstraintLayout useFingerprintLayout = rootView.findViewById(id);
      if (useFingerprintLayout == null) {
        break missingId;
      }

      // Reached only after all 22 lookups return non-null; the ScrollView cast then throws
      // ClassCastException if the root has another type.
      return new LockSettingsViewBinding((ScrollView) rootView, badgeNewIntruderSelfie,
          changeAuthIcon, changeAuthLayout, changeAuthSettingsTitle, changeAuthValue,
          fingerPrintSwitch, intruderSelfieActivityIcon, intruderSelfieActivitySummary,
          intruderSelfieActivityTitle, intruderSelfieIcon, intruderSelfieSettingsTitle,
          intruderSelfieSwitch, intruderSelfieValue, intrudersSelfieActivityConstraint,
          intuderSelfieLayout, lockWhenIcon, lockWhenLayout, lockWhenSettingsTitle, lockWhenValue,
          materialTextView, useFingerprintIcon, useFingerprintLayout);
    }
    // getResourceName yields package:id/entry, so a missing lock_when_icon produces a message
    // ending in id/lock_when_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
