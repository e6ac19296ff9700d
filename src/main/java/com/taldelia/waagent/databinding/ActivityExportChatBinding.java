package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldelia.waagent.R;

/**
 * Typed references into activity_export_chat. All fourteen child references are required, and one
 * of them is the toolbar's nested binding. bind returns a complete binding or throws
 * NullPointerException naming the first missing id.
 */
public final class ActivityExportChatBinding implements ViewBinding {
    public final RadioButton allRb;
    public final RadioButton allSendersRb;
    public final RadioButton customSendersRb;
    public final TextView customSendersTxtView;
    public final RadioButton deletedRb;
    public final Button exportChatBtn;
    public final ProgressBar loadingProgress;
    public final RadioGroup messagesTypesRadioGroup;
    public final TextView messagesTypesTitle;
    public final RadioButton normalRb;
    private final ConstraintLayout rootView;
    public final RadioGroup sendersRadioGroup;
    public final TextView sendersTitle;
    public final LayoutToolbarBinding toolbarLayout;
    public final Button useLatestChatBtn;

    /**
     * Several parameters share a type: five RadioButtons, three TextViews, two Buttons and two
     * RadioGroups. Swapping positions still compiles but wires fields to the wrong views, so the
     * call in bind must keep exactly this order.
     */
    private ActivityExportChatBinding(ConstraintLayout constraintLayout, RadioButton radioButton, RadioButton radioButton2, RadioButton radioButton3, TextView textView, RadioButton radioButton4, Button button, ProgressBar progressBar, RadioGroup radioGroup, TextView textView2, RadioButton radioButton5, RadioGroup radioGroup2, TextView textView3, LayoutToolbarBinding layoutToolbarBinding, Button button2) {
        this.rootView = constraintLayout;
        this.allRb = radioButton;
        this.allSendersRb = radioButton2;
        this.customSendersRb = radioButton3;
        this.customSendersTxtView = textView;
        this.deletedRb = radioButton4;
        this.exportChatBtn = button;
        this.loadingProgress = progressBar;
        this.messagesTypesRadioGroup = radioGroup;
        this.messagesTypesTitle = textView2;
        this.normalRb = radioButton5;
        this.sendersRadioGroup = radioGroup2;
        this.sendersTitle = textView3;
        this.toolbarLayout = layoutToolbarBinding;
        this.useLatestChatBtn = button2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, the layout_ attributes on the root element have nothing to resolve against.
     * Pass a parent through the other overload when they matter.
     */
    public static ActivityExportChatBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Attach is false so inflate returns the layout root, which bind expects. Attaching is then
     * done manually, and attachToParent true requires a non-null viewGroup.
     */
    public static ActivityExportChatBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_export_chat, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityExportChatBinding bind(View view) {
        // Lookups run in this order and stop at the first null. i is reassigned before each one,
        // so the exception reports the view that was actually missing, not the last id tried.
        int i = R.id.all_rb;
        RadioButton radioButton = (RadioButton) view.findViewById(R.id.all_rb);
        if (radioButton != null) {
            i = R.id.all_senders_rb;
            RadioButton radioButton2 = (RadioButton) view.findViewById(R.id.all_senders_rb);
            if (radioButton2 != null) {
                i = R.id.custom_senders_rb;
                RadioButton radioButton3 = (RadioButton) view.findViewById(R.id.custom_senders_rb);
                if (radioButton3 != null) {
                    i = R.id.custom_senders_txt_view;
                    TextView textView = (TextView) view.findViewById(R.id.custom_senders_txt_view);
                    if (textView != null) {
                        i = R.id.deleted_rb;
                        RadioButton radioButton4 = (RadioButton) view.findViewById(R.id.deleted_rb);
                        if (radioButton4 != null) {
                            i = R.id.export_chat_btn;
                            Button button = (Button) view.findViewById(R.id.export_chat_btn);
                            if (button != null) {
                                i = R.id.loadingProgress;
                                ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.loadingProgress);
                                if (progressBar != null) {
                                    i = R.id.messagesTypesRadioGroup;
                                    RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.messagesTypesRadioGroup);
                                    if (radioGroup != null) {
                                        i = R.id.messages_types_title;
                                        TextView textView2 = (TextView) view.findViewById(R.id.messages_types_title);
                                        if (textView2 != null) {
                                            i = R.id.normal_rb;
                                            RadioButton radioButton5 = (RadioButton) view.findViewById(R.id.normal_rb);
                                            if (radioButton5 != null) {
                                                i = R.id.sendersRadioGroup;
                                                RadioGroup radioGroup2 = (RadioGroup) view.findViewById(R.id.sendersRadioGroup);
                                                if (radioGroup2 != null) {
                                                    i = R.id.sendersTitle;
                                                    TextView textView3 = (TextView) view.findViewById(R.id.sendersTitle);
                                                    if (textView3 != null) {
                                                        i = R.id.toolbarLayout;
                                                        // toolbarLayout is an included layout. It is found
                                                        // as a plain View and wrapped by
                                                        // LayoutToolbarBinding.bind, whose own required-view
                                                        // checks can throw before the remaining lookups run.
                                                        View findViewById = view.findViewById(R.id.toolbarLayout);
                                                        if (findViewById != null) {
                                                            LayoutToolbarBinding bind = LayoutToolbarBinding.bind(findViewById);
                                                            i = R.id.use_latest_chat_btn;
                                                            Button button2 = (Button) view.findViewById(R.id.use_latest_chat_btn);
                                                            if (button2 != null) {
                                                                // The cast requires the layout root to be a
                                                                // ConstraintLayout. Argument order must match the
                                                                // constructor exactly, since same-typed views can be
                                                                // swapped silently.
                                                                return new ActivityExportChatBinding((ConstraintLayout) view, radioButton, radioButton2, radioButton3, textView, radioButton4, button, progressBar, radioGroup, textView2, radioButton5, radioGroup2, textView3, bind, button2);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName resolves i against the view's resources; a message that reads "Missing
        // required view" means the layout lacks that id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
