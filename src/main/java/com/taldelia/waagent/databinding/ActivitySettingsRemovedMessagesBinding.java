/*
 * Turns the activity_settings_removed_messages layout into typed references to its views. Callers
 * either call inflate, which inflates the layout and passes its root to bind, or call bind
 * directly on a view tree they already have. bind looks up every required child by id in a fixed
 * order and wraps the included toolbar in its own LayoutToolbarBinding before building the object,
 * so a returned binding always holds every view. If any id is absent, bind throws
 * NullPointerException naming that id rather than returning a partly filled binding.
 */
package com.taldelia.waagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldelia.waagent.R;

/**
 * Generated binding for {@code R.layout.activity_settings_removed_messages}
 */
public final class ActivitySettingsRemovedMessagesBinding implements ViewBinding {
  /**
   * Top-level view of the layout: bind casts the view it is given to ConstraintLayout and stores
   * it here, and callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The cleanOldMessages, cleanSender and emptyCache prefixes each name four views: an icon, a
   * layout, a summary and a title. Each view is bound from the id spelled the same as its field.
   */
  @NonNull
  public final ImageView cleanOldMessagesIcon;

  @NonNull
  public final ConstraintLayout cleanOldMessagesLayout;

  @NonNull
  public final TextView cleanOldMessagesSummary;

  @NonNull
  public final TextView cleanOldMessagesTitle;

  @NonNull
  public final ImageView cleanSenderIcon;

  @NonNull
  public final ConstraintLayout cleanSenderLayout;

  @NonNull
  public final TextView cleanSenderSummary;

  @NonNull
  public final TextView cleanSenderTitle;

  @NonNull
  public final ImageView emptyCacheIcon;

  @NonNull
  public final ConstraintLayout emptyCacheLayout;

  @NonNull
  public final TextView emptyCacheSummary;

  @NonNull
  public final TextView emptyCacheTitle;

  @NonNull
  public final ConstraintLayout exportHistoryLayout;

  @NonNull
  public final ImageView imageView3;

  /**
   * Holds a binding of the included toolbar, not a raw view: bind finds the include's root by the
   * id include5 and hands it to LayoutToolbarBinding.bind, so the toolbar's children are reached
   * through this object.
   */
  @NonNull
  public final LayoutToolbarBinding include5;

  /**
   * Field names are camel-case, but this view's id is latest_chat_history_summary, and the
   * switch's id is notification_service_switch, so search the layout by the snake_case form.
   */
  @NonNull
  public final TextView latestChatHistorySummary;

  @NonNull
  public final SwitchCompat notificationServiceSwitch;

  @NonNull
  public final ImageView stopServiceIcon;

  @NonNull
  public final ConstraintLayout stopServiceLayout;

  @NonNull
  public final TextView stopServiceTitle;

  @NonNull
  public final TextView textView;

  private ActivitySettingsRemovedMessagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cleanOldMessagesIcon, @NonNull ConstraintLayout cleanOldMessagesLayout,
      @NonNull TextView cleanOldMessagesSummary, @NonNull TextView cleanOldMessagesTitle,
      @NonNull ImageView cleanSenderIcon, @NonNull ConstraintLayout cleanSenderLayout,
      @NonNull TextView cleanSenderSummary, @NonNull TextView cleanSenderTitle,
      @NonNull ImageView emptyCacheIcon, @NonNull ConstraintLayout emptyCacheLayout,
      @NonNull TextView emptyCacheSummary, @NonNull TextView emptyCacheTitle,
      @NonNull ConstraintLayout exportHistoryLayout, @NonNull ImageView imageView3,
      @NonNull LayoutToolbarBinding include5, @NonNull TextView latestChatHistorySummary,
      @NonNull SwitchCompat notificationServiceSwitch, @NonNull ImageView stopServiceIcon,
      @NonNull ConstraintLayout stopServiceLayout, @NonNull TextView stopServiceTitle,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.cleanOldMessagesIcon = cleanOldMessagesIcon;
    this.cleanOldMessagesLayout = cleanOldMessagesLayout;
    this.cleanOldMessagesSummary = cleanOldMessagesSummary;
    this.cleanOldMessagesTitle = cleanOldMessagesTitle;
    this.cleanSenderIcon = cleanSenderIcon;
    this.cleanSenderLayout = cleanSenderLayout;
    this.cleanSenderSummary = cleanSenderSummary;
    this.cleanSenderTitle = cleanSenderTitle;
    this.emptyCacheIcon = emptyCacheIcon;
    this.emptyCacheLayout = emptyCacheLayout;
    this.emptyCacheSummary = emptyCacheSummary;
    this.emptyCacheTitle = emptyCacheTitle;
    this.exportHistoryLayout = exportHistoryLayout;
    this.imageView3 = imageView3;
    this.include5 = include5;
    this.latestChatHistorySummary = latestChatHistorySummary;
    this.notificationServiceSwitch = notificationServiceSwitch;
    this.stopServiceIcon = stopServiceIcon;
    this.stopServiceLayout = stopServiceLayout;
    this.stopServiceTitle = stopServiceTitle;
    this.textView = textView;
  }

  /**
   * Satisfies ViewBinding by returning the same ConstraintLayout that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false): the root is inflated without a parent, so its
   * layout parameters are not generated from one.
   */
  @NonNull
  public static ActivitySettingsRemovedMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsRemovedMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only supplies layout parameters, and then
    // attaches by hand. This way bind receives the layout's own root rather than parent, which
    // LayoutInflater returns when it attaches. Passing attachToParent true requires a non-null
    // parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_settings_removed_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsRemovedMessagesBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, so when several views are missing
      // only the earliest one is reported. For example, if cleanSenderIcon and textView are both
      // absent, the error names cleanSenderIcon.
      id = R.id.cleanOldMessagesIcon;
      ImageView cleanOldMessagesIcon = rootView.findViewById(id);
      if (cleanOldMessagesIcon == null) {
        break missingId;
      }

      id = R.id.cleanOldMessagesLayout;
      ConstraintLayout cleanOldMessagesLayout = rootView.findViewById(id);
      if (cleanOldMessagesLayout == null) {
        break missingId;
      }

      id = R.id.cleanOldMessagesSummary;
      TextView cleanOldMessagesSummary = rootView.findViewById(id);
      if (cleanOldMessagesSummary == null) {
        break missingId;
      }

      id = R.id.cleanOldMessagesTitle;
      TextView cleanOldMessagesTitle = rootView.findViewById(id);
      if (cleanOldMessagesTitle == null) {
        break missingId;
      }

      id = R.id.cleanSenderIcon;
      ImageView cleanSenderIcon = rootView.findViewById(id);
      if (cleanSenderIcon == null) {
        break missingId;
      }

      id = R.id.cleanSenderLayout;
      ConstraintLayout cleanSenderLayout = rootView.findViewById(id);
      if (cleanSenderLayout == null) {
        break missingId;
      }

      id = R.id.cleanSenderSummary;
      TextView cleanSenderSummary = rootView.findViewById(id);
      if (cleanSenderSummary == null) {
        break missingId;
      }

      id = R.id.cleanSenderTitle;
      TextView cleanSenderTitle = rootView.findViewById(id);
      if (cleanSenderTitle == null) {
        break missingId;
      }

      id = R.id.emptyCacheIcon;
      ImageView emptyCacheIcon = rootView.findViewById(id);
      if (emptyCacheIcon == null) {
        break missingId;
      }

      id = R.id.emptyCacheLayout;
      ConstraintLayout emptyCacheLayout = rootView.findViewById(id);
      if (emptyCacheLayout == null) {
        break missingId;
      }

      id = R.id.emptyCacheSummary;
      TextView emptyCacheSummary = rootView.findViewById(id);
      if (emptyCacheSummary == null) {
        break missingId;
      }

      id = R.id.emptyCacheTitle;
      TextView emptyCacheTitle = rootView.findViewById(id);
      if (emptyCacheTitle == null) {
        break missingId;
      }

      id = R.id.exportHistoryLayout;
      ConstraintLayout exportHistoryLayout = rootView.findViewById(id);
      if (exportHistoryLayout == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.include5;
      // The include is looked up as a plain View and only checked for presence here.
      View include5 = rootView.findViewById(id);
      if (include5 == null) {
        break missingId;
      }
      // Wrapping happens before the remaining lookups, so anything LayoutToolbarBinding.bind
      // throws surfaces before latest_chat_history_summary and the later ids are checked.
      LayoutToolbarBinding binding_include5 = LayoutToolbarBinding.bind(include5);

      id = R.id.latest_chat_history_summary;
      TextView latestChatHistorySummary = rootView.findViewById(id);
      if (latestChatHistorySummary == null) {
        break missingId;
      }

      id = R.id.notification_service_switch;
      SwitchCompat notificationServiceSwitch = rootView.findViewById(id);
      if (notificationServiceSwitch == null) {
        break missingId;
      }

      id = R.id.stopServiceIcon;
      ImageView stopServiceIcon = rootView.findViewById(id);
      if (stopServiceIcon == null) {
        break missingId;
      }

      id = R.id.stopServiceLayout;
      ConstraintLayout stopServiceLayout = rootView.findViewById(id);
      if (stopServiceLayout == null) {
        break missingId;
      }

      id = R.id.stopServiceTitle;
      TextView stopServiceTitle = rootView.findViewById(id);
      if (stopServiceTitle == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast assumes the root itself is a
      // ConstraintLayout; a different root type gives ClassCastException rather than the
      // missing-view error.
      return new ActivitySettingsRemovedMessagesBinding((ConstraintLayout) rootView,
          cleanOldMessagesIcon, cleanOldMessagesLayout, cleanOldMessagesSummary,
          cleanOldMessagesTitle, cleanSenderIcon, cleanSenderLayout, cleanSenderSummary,
          cleanSenderTitle, emptyCacheIcon, emptyCacheLayout, emptyCacheSummary, emptyCacheTitle,
          exportHistoryLayout, imageView3, binding_include5, latestChatHistorySummary,
          notificationServiceSwitch, stopServiceIcon, stopServiceLayout, stopServiceTitle,
          textView);
    }
    // id still holds the id of the failing lookup; getResourceName turns it into the full
    // package:type/entry name, so the message ends in, for example, id/cleanSenderIcon.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException instead of the method returning a binding
    // with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
