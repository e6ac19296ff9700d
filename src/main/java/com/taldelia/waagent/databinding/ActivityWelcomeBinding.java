/*
 * Binds the activity_welcome layout to seven typed fields: an agree button and its layout, the app
 * icon and name, two text views and a progress bar. inflate inflates the layout and passes its
 * root to bind. bind resolves the children by id in order and throws NullPointerException naming
 * the first one missing, so no partly bound object is returned.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldelia.waagent.R;

/**
 * Generated binding for {@code R.layout.activity_welcome}
 */
public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button agreeButton;

  @NonNull
  public final ConstraintLayout agreeLayout;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView briefText;

  @NonNull
  public final TextView privacyPolicyNotice;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only bind calls this constructor, and only after every lookup has returned non-null.
   */
  private ActivityWelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull Button agreeButton,
      @NonNull ConstraintLayout agreeLayout, @NonNull ImageView appIcon, @NonNull TextView appName,
      @NonNull TextView briefText, @NonNull TextView privacyPolicyNotice,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.agreeLayout = agreeLayout;
    this.appIcon = appIcon;
    this.appName = appName;
    this.briefText = briefText;
    this.privacyPolicyNotice = privacyPolicyNotice;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is inflated without a parent and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind is given the layout's root, not parent. Attaching is
    // then done by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.agreeButton;
      Button agreeButton = rootView.findViewById(id);
      if (agreeButton == null) {
        break missingId;
      }

      // Most ids here are snake_case (agree_layout, app_icon, progress_bar), while agreeButton is
      // camel-case and every field name is camel-case. Match views to the layout by the R.id
      // reference, not by the field name.
      id = R.id.agree_layout;
      ConstraintLayout agreeLayout = rootView.findViewById(id);
      if (agreeLayout == null) {
        break missingId;
      }

      id = R.id.app_icon;
      ImageView appIcon = rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = rootView.findViewById(id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.brief_text;
      TextView briefText = rootView.findViewById(id);
      if (briefText == null) {
        break missingId;
      }

      id = R.id.privacy_policy_notice;
      TextView privacyPolicyNotice = rootView.findViewById(id);
      if (privacyPolicyNotice == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout.
      return new ActivityWelcomeBinding((ConstraintLayout) rootView, agreeButton, agreeLayout,
          appIcon, appName, briefText, privacyPolicyNotice, progressBar);
    }
    // getResourceName gives the full name of the failing id; for example, the message ends in
    // id/progress_bar if only the progress bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
