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
    private ActivityExportChatBinding(ConstraintLayout rootView, RadioButton allRb, RadioButton allSendersRb, RadioButton customSendersRb, TextView customSendersTxtView, RadioButton deletedRb, Button exportChatBtn, ProgressBar loadingProgress, RadioGroup messagesTypesRadioGroup, TextView messagesTypesTitle, RadioButton normalRb, RadioGroup sendersRadioGroup, TextView sendersTitle, LayoutToolbarBinding toolbarLayout, Button useLatestChatBtn) {
        this.rootView = rootView;
        this.allRb = allRb;
        this.allSendersRb = allSendersRb;
        this.customSendersRb = customSendersRb;
        this.customSendersTxtView = customSendersTxtView;
        this.deletedRb = deletedRb;
        this.exportChatBtn = exportChatBtn;
        this.loadingProgress = loadingProgress;
        this.messagesTypesRadioGroup = messagesTypesRadioGroup;
        this.messagesTypesTitle = messagesTypesTitle;
        this.normalRb = normalRb;
        this.sendersRadioGroup = sendersRadioGroup;
        this.sendersTitle = sendersTitle;
        this.toolbarLayout = toolbarLayout;
        this.useLatestChatBtn = useLatestChatBtn;
    }

    @Override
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
        View root = layoutInflater.inflate(R.layout.activity_export_chat, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivityExportChatBinding bind(View view) {
        // Lookups run in this order and stop at the first null. i is reassigned before each one,
        // so the exception reports the view that was actually missing, not the last id tried.
        int i = R.id.all_rb;
        RadioButton allRb = view.findViewById(R.id.all_rb);
        if (allRb != null) {
            i = R.id.all_senders_rb;
            RadioButton allSendersRb = view.findViewById(R.id.all_senders_rb);
            if (allSendersRb != null) {
                i = R.id.custom_senders_rb;
                RadioButton customSendersRb = view.findViewById(R.id.custom_senders_rb);
                if (customSendersRb != null) {
                    i = R.id.custom_senders_txt_view;
                    TextView customSendersTxtView = view.findViewById(R.id.custom_senders_txt_view);
                    if (customSendersTxtView != null) {
                        i = R.id.deleted_rb;
                        RadioButton deletedRb = view.findViewById(R.id.deleted_rb);
                        if (deletedRb != null) {
                            i = R.id.export_chat_btn;
                            Button exportChatBtn = view.findViewById(R.id.export_chat_btn);
                            if (exportChatBtn != null) {
                                i = R.id.loadingProgress;
                                ProgressBar loadingProgress = view.findViewById(R.id.loadingProgress);
                                if (loadingProgress != null) {
                                    i = R.id.messagesTypesRadioGroup;
                                    RadioGroup messagesTypesRadioGroup = view.findViewById(R.id.messagesTypesRadioGroup);
                                    if (messagesTypesRadioGroup != null) {
                                        i = R.id.messages_types_title;
                                        TextView messagesTypesTitle = view.findViewById(R.id.messages_types_title);
                                        if (messagesTypesTitle != null) {
                                            i = R.id.normal_rb;
                                            RadioButton normalRb = view.findViewById(R.id.normal_rb);
                                            if (normalRb != null) {
                                                i = R.id.sendersRadioGroup;
                                                RadioGroup sendersRadioGroup = view.findViewById(R.id.sendersRadioGroup);
                                                if (sendersRadioGroup != null) {
                                                    i = R.id.sendersTitle;
                                                    TextView sendersTitle = view.findViewById(R.id.sendersTitle);
                                                    if (sendersTitle != null) {
                                                        i = R.id.toolbarLayout;
                                                        // toolbarLayout is an included layout. It is found
                                                        // as a plain View and wrapped by
                                                        // LayoutToolbarBinding.bind, whose own required-view
                                                        // checks can throw before the remaining lookups run.
                                                        View toolbarLayout = view.findViewById(R.id.toolbarLayout);
                                                        if (toolbarLayout != null) {
                                                            LayoutToolbarBinding binding_toolbarLayout = LayoutToolbarBinding.bind(toolbarLayout);
                                                            i = R.id.use_latest_chat_btn;
                                                            Button useLatestChatBtn = view.findViewById(R.id.use_latest_chat_btn);
                                                            if (useLatestChatBtn != null) {
                                                                // The cast requires the layout root to be a
                                                                // ConstraintLayout. Argument order must match the
                                                                // constructor exactly, since same-typed views can be
                                                                // swapped silently.
                                                                return new ActivityExportChatBinding((ConstraintLayout) view, allRb, allSendersRb, customSendersRb, customSendersTxtView, deletedRb, exportChatBtn, loadingProgress, messagesTypesRadioGroup, messagesTypesTitle, normalRb, sendersRadioGroup, sendersTitle, binding_toolbarLayout, useLatestChatBtn);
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
