/*
 * Wraps the request_storage_access_btn_layout layout, whose only content is a single Button
 * serving as both the root and the button field. inflate inflates the layout and passes its root
 * to bind. bind does no child lookup and only casts the root.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldelia.waagent.R;

public final class RequestStorageAccessBtnLayoutBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  /**
   * The same object as rootView, so getRoot() and accessStorageRequest are interchangeable.
   */
  @NonNull
  public final Button accessStorageRequest;

  private RequestStorageAccessBtnLayoutBinding(@NonNull Button rootView,
      @NonNull Button accessStorageRequest) {
    this.rootView = rootView;
    this.accessStorageRequest = accessStorageRequest;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestStorageAccessBtnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestStorageAccessBtnLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.request_storage_access_btn_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestStorageAccessBtnLayoutBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java. Without this check a null argument would produce a binding
    // whose fields are null, instead of an exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the layout's root is not a Button, this cast throws ClassCastException; there is no id to
    // report as missing.
    Button button = (Button) rootView;

    return new RequestStorageAccessBtnLayoutBinding((Button) rootView, button);
  }
}
