/*
 * Exposes the views of the dialog_direct_chat layout: a CountryCodePicker from the hbb20 library
 * and two EditTexts, under a root ConstraintLayout. The inflate overloads inflate the layout and
 * hand its root to bind. bind finds the three children by ID and builds the holder, whose fields
 * are final and set only in the constructor.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hbb20.CountryCodePicker;
import com.taldelia.waagent.R;

public final class DialogDirectChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The picker is only stored here; nothing in this class links it to phNumberEditText.
   */
  @NonNull
  public final CountryCodePicker countryCodePicker;

  @NonNull
  public final EditText phNumberEditText;

  @NonNull
  public final EditText whatsAppMessage;

  private DialogDirectChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull CountryCodePicker countryCodePicker, @NonNull EditText phNumberEditText,
      @NonNull EditText whatsAppMessage) {
    this.rootView = rootView;
    this.countryCodePicker = countryCodePicker;
    this.phNumberEditText = phNumberEditText;
    this.whatsAppMessage = whatsAppMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDirectChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDirectChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, root is the layout's own top view even when a parent is given. The
    // optional addView then attaches it.
    View root = inflater.inflate(R.layout.dialog_direct_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDirectChatBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID to report.
    int id;
    // The lookup order is countryCodePicker, phNumberEditText, whatsAppMessage. The first one
    // missing leaves its ID in id, so with both EditTexts absent the message names
    // phNumberEditText.
    missingId: {
      id = R.id.countryCodePicker;
      CountryCodePicker countryCodePicker = rootView.findViewById(id);
      if (countryCodePicker == null) {
        break missingId;
      }

      id = R.id.phNumberEditText;
      EditText phNumberEditText = rootView.findViewById(id);
      if (phNumberEditText == null) {
        break missingId;
      }

      id = R.id.whatsAppMessage;
      EditText whatsAppMessage = rootView.findViewById(id);
      if (whatsAppMessage == null) {
        break missingId;
      }

      return new DialogDirectChatBinding((ConstraintLayout) rootView, countryCodePicker,
          phNumberEditText, whatsAppMessage);
    }
    // Resolves the int ID to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
