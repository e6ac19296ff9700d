/*
 * Wraps the pin_view layout: eleven buttons (zero to nine and a backspace), four PIN EditTexts, a
 * GridLayout, a LinearLayout, a nested ConstraintLayout and a plain view. inflate inflates the
 * layout and passes its root to bind. bind resolves all nineteen children by id and passes them
 * positionally to the private constructor. The public final fields are how callers wire key
 * handlers and read the PIN fields. A missing child aborts binding with an exception that names
 * its id.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;

import com.taldelia.waagent.R;

public final class PinViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBackSpace;

  @NonNull
  public final Button btnEight;

  @NonNull
  public final Button btnFive;

  @NonNull
  public final Button btnFour;

  @NonNull
  public final Button btnNine;

  @NonNull
  public final Button btnOne;

  @NonNull
  public final Button btnSeven;

  @NonNull
  public final Button btnSix;

  @NonNull
  public final Button btnThree;

  @NonNull
  public final Button btnTwo;

  @NonNull
  public final Button btnZero;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  /**
   * This is the AndroidX GridLayout class. A view declared as android.widget.GridLayout under this
   * id would fail the typed findViewById assignment in bind with ClassCastException.
   */
  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final EditText pinFour;

  @NonNull
  public final EditText pinOne;

  @NonNull
  public final EditText pinThree;

  @NonNull
  public final EditText pinTwo;

  /**
   * A plain View with the id view; bind only checks that it exists.
   */
  @NonNull
  public final View view;

  /**
   * Eleven of the parameters are Buttons and four are EditTexts, so arguments are matched only by
   * position. Swapping two of them in the call in bind compiles and silently binds the wrong view.
   */
  private PinViewBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBackSpace,
      @NonNull Button btnEight, @NonNull Button btnFive, @NonNull Button btnFour,
      @NonNull Button btnNine, @NonNull Button btnOne, @NonNull Button btnSeven,
      @NonNull Button btnSix, @NonNull Button btnThree, @NonNull Button btnTwo,
      @NonNull Button btnZero, @NonNull ConstraintLayout constraintLayout3,
      @NonNull GridLayout gridLayout, @NonNull LinearLayout linearLayout, @NonNull EditText pinFour,
      @NonNull EditText pinOne, @NonNull EditText pinThree, @NonNull EditText pinTwo,
      @NonNull View view) {
    this.rootView = rootView;
    this.btnBackSpace = btnBackSpace;
    this.btnEight = btnEight;
    this.btnFive = btnFive;
    this.btnFour = btnFour;
    this.btnNine = btnNine;
    this.btnOne = btnOne;
    this.btnSeven = btnSeven;
    this.btnSix = btnSix;
    this.btnThree = btnThree;
    this.btnTwo = btnTwo;
    this.btnZero = btnZero;
    this.constraintLayout3 = constraintLayout3;
    this.gridLayout = gridLayout;
    this.linearLayout = linearLayout;
    this.pinFour = pinFour;
    this.pinOne = pinOne;
    this.pinThree = pinThree;
    this.pinTwo = pinTwo;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root ConstraintLayout, which bind
    // casts.
    View root = inflater.inflate(R.layout.pin_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Lookups run in alphabetical order of field name, from btnBackSpace to view, and the first
    // missing one wins.
    missingId: {
      id = R.id.btnBackSpace;
      Button btnBackSpace = rootView.findViewById(id);
      if (btnBackSpace == null) {
        break missingId;
      }

      id = R.id.btnEight;
      Button btnEight = rootView.findViewById(id);
      if (btnEight == null) {
        break missingId;
      }

      id = R.id.btnFive;
      Button btnFive = rootView.findViewById(id);
      if (btnFive == null) {
        break missingId;
      }

      id = R.id.btnFour;
      Button btnFour = rootView.findViewById(id);
      if (btnFour == null) {
        break missingId;
      }

      id = R.id.btnNine;
      Button btnNine = rootView.findViewById(id);
      if (btnNine == null) {
        break missingId;
      }

      id = R.id.btnOne;
      Button btnOne = rootView.findViewById(id);
      if (btnOne == null) {
        break missingId;
      }

      id = R.id.btnSeven;
      Button btnSeven = rootView.findViewById(id);
      if (btnSeven == null) {
        break missingId;
      }

      id = R.id.btnSix;
      Button btnSix = rootView.findViewById(id);
      if (btnSix == null) {
        break missingId;
      }

      id = R.id.btnThree;
      Button btnThree = rootView.findViewById(id);
      if (btnThree == null) {
        break missingId;
      }

      id = R.id.btnTwo;
      Button btnTwo = rootView.findViewById(id);
      if (btnTwo == null) {
        break missingId;
      }

      id = R.id.btnZero;
      Button btnZero = rootView.findViewById(id);
      if (btnZero == null) {
        break missingId;
      }

      // This ConstraintLayout is a child found by id, separate from rootView, which getRoot
      // returns.
      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = rootView.findViewById(id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.gridLayout;
      GridLayout gridLayout = rootView.findViewById(id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.pinFour;
      EditText pinFour = rootView.findViewById(id);
      if (pinFour == null) {
        break missingId;
      }

      id = R.id.pinOne;
      EditText pinOne = rootView.findViewById(id);
      if (pinOne == null) {
        break missingId;
      }

      id = R.id.pinThree;
      EditText pinThree = rootView.findViewById(id);
      if (pinThree == null) {
        break missingId;
      }

      id = R.id.pinTwo;
      EditText pinTwo = rootView.findViewById(id);
      if (pinTwo == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The argument order here must stay in step with the constructor's parameter order, since
      // most neighbouring arguments share a type.
      return new PinViewBinding((ConstraintLayout) rootView, btnBackSpace, btnEight, btnFive,
          btnFour, btnNine, btnOne, btnSeven, btnSix, btnThree, btnTwo, btnZero, constraintLayout3,
          gridLayout, linearLayout, pinFour, pinOne, pinThree, pinTwo, view);
    }
    // Because of the alphabetical lookup order, if btnTwo and pinOne are both absent, btnTwo is
    // the id reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
