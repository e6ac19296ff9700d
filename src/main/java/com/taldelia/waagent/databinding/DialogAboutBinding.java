/*
 * Binds the about dialog's layout to typed fields for its app icon, app name, company name,
 * privacy notice and version text. Either inflate overload builds the view tree and passes its
 * root to bind. bind looks up each child by ID and hands the results to the private constructor. A
 * caller that already has an inflated tree can call bind directly. All fields are final, so a
 * holder stays tied to the one tree it was built from.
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

public final class DialogAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final TextView privacyPolicyNotice;

  @NonNull
  public final TextView versionText;

  private DialogAboutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appIcon,
      @NonNull TextView appName, @NonNull TextView companyName,
      @NonNull TextView privacyPolicyNotice, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.companyName = companyName;
    this.privacyPolicyNotice = privacyPolicyNotice;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of parent, and bind expects
    // that root. Here parent only supplies layout params, and the attaching is done just below.
    View root = inflater.inflate(R.layout.dialog_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAboutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID to report.
    int id;
    // A failed lookup breaks to the throw after this block, and the return is reached only when
    // all five views are found. If app_name and version_text are both absent, id still holds
    // app_name's ID, because app_name is checked first and ends the search.
    missingId: {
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

      id = R.id.company_name;
      TextView companyName = rootView.findViewById(id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.privacy_policy_notice;
      TextView privacyPolicyNotice = rootView.findViewById(id);
      if (privacyPolicyNotice == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      return new DialogAboutBinding((ConstraintLayout) rootView, appIcon, appName, companyName,
          privacyPolicyNotice, versionText);
    }
    // getResourceName turns the int ID into its package:type/entry name, so the message names the
    // view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
