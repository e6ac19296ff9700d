/*
 * Binds the views of layout_native_ad to typed final fields so callers can reach them without
 * repeated lookups. Both inflate overloads load the layout and pass its root to bind. bind finds
 * seven descendant views by ID and throws a NullPointerException naming the first one that is
 * absent. The root is cast to NativeAdView from the Google Mobile Ads SDK, so getRoot returns that
 * type.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.taldelia.waagent.R;

public final class LayoutNativeAdBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView adAttrMark;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final Button callToActionButton;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final TextView headlineTextView;

  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final ConstraintLayout nativeParentConstraint;

  private LayoutNativeAdBinding(@NonNull NativeAdView rootView, @NonNull TextView adAttrMark,
      @NonNull TextView bodyText, @NonNull Button callToActionButton, @NonNull Button closeBtn,
      @NonNull TextView headlineTextView, @NonNull MediaView mediaView,
      @NonNull ConstraintLayout nativeParentConstraint) {
    this.rootView = rootView;
    this.adAttrMark = adAttrMark;
    this.bodyText = bodyText;
    this.callToActionButton = callToActionButton;
    this.closeBtn = closeBtn;
    this.headlineTextView = headlineTextView;
    this.mediaView = mediaView;
    this.nativeParentConstraint = nativeParentConstraint;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root instead of parent, which bind
    // needs; parent only supplies layout parameters here. With attachToParent true, parent must be
    // non-null, or addView is called on null and throws.
    View root = inflater.inflate(R.layout.layout_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNativeAdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup first stores its ID in id, so breaking out leaves id naming the view that was
    // missing. Checks run in field order and stop at the first miss: if bodyText and closeBtn were
    // both absent, only bodyText is reported.
    missingId: {
      id = R.id.ad_attr_mark;
      TextView adAttrMark = rootView.findViewById(id);
      if (adAttrMark == null) {
        break missingId;
      }

      id = R.id.bodyText;
      TextView bodyText = rootView.findViewById(id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.callToActionButton;
      Button callToActionButton = rootView.findViewById(id);
      if (callToActionButton == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      Button closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.headlineTextView;
      TextView headlineTextView = rootView.findViewById(id);
      if (headlineTextView == null) {
        break missingId;
      }

      id = R.id.mediaView;
      MediaView mediaView = rootView.findViewById(id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.nativeParentConstraint;
      ConstraintLayout nativeParentConstraint = rootView.findViewById(id);
      if (nativeParentConstraint == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed, and throws ClassCastException if the
      // root is not a NativeAdView.
      return new LayoutNativeAdBinding((NativeAdView) rootView, adAttrMark, bodyText,
          callToActionButton, closeBtn, headlineTextView, mediaView, nativeParentConstraint);
    }
    // getResourceName gives a name of the form package:id/entry, such as one ending in
    // id/mediaView when that view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
