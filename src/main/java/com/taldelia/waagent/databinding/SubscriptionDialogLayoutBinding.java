/*
 * Binds the subscription dialog layout: a close icon, an error text, a progress bar and an
 * included contents section. bind resolves these by id and delegates the contents section to
 * SubscContentsLayoutBinding.bind. One call therefore yields the whole dialog tree down to the
 * five sub-item rows, and a missing view at any depth ends it with a NullPointerException naming
 * that view's id.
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
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.taldelia.waagent.R;

public final class SubscriptionDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final SubscContentsLayoutBinding contentsLayout;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  private SubscriptionDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIcon, @NonNull SubscContentsLayoutBinding contentsLayout,
      @NonNull TextView errorText, @NonNull ContentLoadingProgressBar progressBar) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.contentsLayout = contentsLayout;
    this.errorText = errorText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater use the parent's layout params while still
    // returning this layout's root. Attaching happens afterwards and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.subscription_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionDialogLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      ImageView closeIcon = rootView.findViewById(R.id.closeIcon);
      if (closeIcon == null) {
        id = R.id.closeIcon;
        break missingId;
      }

      View contentsLayout = rootView.findViewById(R.id.contentsLayout);
      if (contentsLayout == null) {
        id = R.id.contentsLayout;
        break missingId;
      }
      // The nested bind walks the whole contents tree before errorText is looked up. A missing
      // view inside the contents section is therefore reported ahead of a missing error_text or
      // progress_bar.
      SubscContentsLayoutBinding binding_contentsLayout = SubscContentsLayoutBinding.bind(contentsLayout);

      TextView errorText = rootView.findViewById(R.id.error_text);
      if (errorText == null) {
        id = R.id.error_text;
        break missingId;
      }

      ContentLoadingProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
      if (progressBar == null) {
        id = R.id.progress_bar;
        break missingId;
      }

      // The dialog root must be a ConstraintLayout, otherwise the cast throws ClassCastException.
      return new SubscriptionDialogLayoutBinding((ConstraintLayout) rootView, closeIcon,
          binding_contentsLayout, errorText, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
