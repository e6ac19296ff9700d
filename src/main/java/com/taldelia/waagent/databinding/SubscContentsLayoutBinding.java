/*
 * Binds the subscription contents layout: a ConstraintLayout root holding text views, three plan
 * buttons, a ScrollView and five included sub-item rows. bind looks up each view by id in a fixed
 * order. For each included row it hands the found view to SubItemLayoutBinding.bind, so the row's
 * icon and text are resolved before the next lookup. The finished object exposes every view and
 * nested row binding as a final field, with getRoot returning the outer layout. inflate creates
 * the view tree from the resource and then goes through the same bind path.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldelia.waagent.R;

public final class SubscContentsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout allContentsConstraint;

  @NonNull
  public final TextView averageTextView;

  @NonNull
  public final TextView marketingText;

  @NonNull
  public final Button monthlyPlanBtn;

  @NonNull
  public final ScrollView scrollView;

  /**
   * The five row fields each hold a nested binding rather than a raw view, so callers reach a
   * row's icon and text as, for example, subItemOne.tickMarkText.
   */
  @NonNull
  public final SubItemLayoutBinding subItemFive;

  @NonNull
  public final SubItemLayoutBinding subItemFour;

  @NonNull
  public final SubItemLayoutBinding subItemOne;

  @NonNull
  public final SubItemLayoutBinding subItemThree;

  @NonNull
  public final SubItemLayoutBinding subItemTwo;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView trialHint;

  @NonNull
  public final Button yearlyPlanBtn;

  @NonNull
  public final Button yearlyWithTrialPlanBtn;

  private SubscContentsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout allContentsConstraint, @NonNull TextView averageTextView,
      @NonNull TextView marketingText, @NonNull Button monthlyPlanBtn,
      @NonNull ScrollView scrollView, @NonNull SubItemLayoutBinding subItemFive,
      @NonNull SubItemLayoutBinding subItemFour, @NonNull SubItemLayoutBinding subItemOne,
      @NonNull SubItemLayoutBinding subItemThree, @NonNull SubItemLayoutBinding subItemTwo,
      @NonNull TextView title, @NonNull TextView trialHint, @NonNull Button yearlyPlanBtn,
      @NonNull Button yearlyWithTrialPlanBtn) {
    this.rootView = rootView;
    this.allContentsConstraint = allContentsConstraint;
    this.averageTextView = averageTextView;
    this.marketingText = marketingText;
    this.monthlyPlanBtn = monthlyPlanBtn;
    this.scrollView = scrollView;
    this.subItemFive = subItemFive;
    this.subItemFour = subItemFour;
    this.subItemOne = subItemOne;
    this.subItemThree = subItemThree;
    this.subItemTwo = subItemTwo;
    this.title = title;
    this.trialHint = trialHint;
    this.yearlyPlanBtn = yearlyPlanBtn;
    this.yearlyWithTrialPlanBtn = yearlyWithTrialPlanBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscContentsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscContentsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation, not by the inflater, so that root is this layout's own
    // top view rather than the parent, which bind relies on. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.subsc_contents_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscContentsLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup stores its id and leaves the labeled block, so only the first missing
    // view in this check order is reported. With both sub_item_one and sub_item_three absent, the
    // message names sub_item_one.
    missingId: {
      ConstraintLayout allContentsConstraint = rootView.findViewById(R.id.all_contents_constraint);
      if (allContentsConstraint == null) {
        id = R.id.all_contents_constraint;
        break missingId;
      }

      TextView averageTextView = rootView.findViewById(R.id.average_text_view);
      if (averageTextView == null) {
        id = R.id.average_text_view;
        break missingId;
      }

      TextView marketingText = rootView.findViewById(R.id.marketing_text);
      if (marketingText == null) {
        id = R.id.marketing_text;
        break missingId;
      }

      Button monthlyPlanBtn = rootView.findViewById(R.id.monthly_plan_btn);
      if (monthlyPlanBtn == null) {
        id = R.id.monthly_plan_btn;
        break missingId;
      }

      ScrollView scrollView = rootView.findViewById(R.id.scrollView);
      if (scrollView == null) {
        id = R.id.scrollView;
        break missingId;
      }

      // Included rows are found as plain View and typed through the nested bind. Lookups follow
      // field-name order, so five is checked before four and one.
      View subItemFive = rootView.findViewById(R.id.sub_item_five);
      if (subItemFive == null) {
        id = R.id.sub_item_five;
        break missingId;
      }
      // The nested bind runs before the next row is looked up. If row five lacks its tickMarkIcon,
      // the NullPointerException from SubItemLayoutBinding names tickMarkIcon, and a missing
      // sub_item_four is never reached.
      SubItemLayoutBinding binding_subItemFive = SubItemLayoutBinding.bind(subItemFive);

      View subItemFour = rootView.findViewById(R.id.sub_item_four);
      if (subItemFour == null) {
        id = R.id.sub_item_four;
        break missingId;
      }
      SubItemLayoutBinding binding_subItemFour = SubItemLayoutBinding.bind(subItemFour);

      View subItemOne = rootView.findViewById(R.id.sub_item_one);
      if (subItemOne == null) {
        id = R.id.sub_item_one;
        break missingId;
      }
      SubItemLayoutBinding binding_subItemOne = SubItemLayoutBinding.bind(subItemOne);

      View subItemThree = rootView.findViewById(R.id.sub_item_three);
      if (subItemThree == null) {
        id = R.id.sub_item_three;
        break missingId;
      }
      SubItemLayoutBinding binding_subItemThree = SubItemLayoutBinding.bind(subItemThree);

      View subItemTwo = rootView.findViewById(R.id.sub_item_two);
      if (subItemTwo == null) {
        id = R.id.sub_item_two;
        break missingId;
      }
      SubItemLayoutBinding binding_subItemTwo = SubItemLayoutBinding.bind(subItemTwo);

      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      TextView trialHint = rootView.findViewById(R.id.trial_hint);
      if (trialHint == null) {
        id = R.id.trial_hint;
        break missingId;
      }

      Button yearlyPlanBtn = rootView.findViewById(R.id.yearly_plan_btn);
      if (yearlyPlanBtn == null) {
        id = R.id.yearly_plan_btn;
        break missingId;
      }

      Button yearlyWithTrialPlanBtn = rootView.findViewById(R.id.yearly_with_trial_plan_btn);
      if (yearlyWithTrialPlanBtn == null) {
        id = R.id.yearly_with_trial_plan_btn;
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root must be a ConstraintLayout or
      // the cast throws ClassCastException.
      return new SubscContentsLayoutBinding((ConstraintLayout) rootView, allContentsConstraint,
          averageTextView, marketingText, monthlyPlanBtn, scrollView, binding_subItemFive,
          binding_subItemFour, binding_subItemOne, binding_subItemThree, binding_subItemTwo, title,
          trialHint, yearlyPlanBtn, yearlyWithTrialPlanBtn);
    }
    // getResourceName turns the numeric id into its resource name, so the exception message is
    // readable instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
