/*
 * Binds the layout_notification_banner layout: a LinearLayout containing a close ImageView, a
 * RecyclerView and an icon TextView. inflate inflates the banner, optionally attaches it to a
 * parent, and hands it to bind. bind resolves each of the three children by ID and builds the
 * binding only when every one is present, so its fields are never null. The first missing child
 * causes a NullPointerException naming it.
 */
package com.valmelio.virtualpet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelio.virtualpet.R;

public final class LayoutNotificationBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvNotifications;

  @NonNull
  public final TextView tvNotifIcon;

  private LayoutNotificationBannerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvNotifications,
      @NonNull TextView tvNotifIcon) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvNotifications = rvNotifications;
    this.tvNotifIcon = tvNotifIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotificationBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotificationBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation. The parent affects only layout params, and the addView
    // below attaches it when requested.
    View root = inflater.inflate(R.layout.layout_notification_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotificationBannerBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the constructor and leaves id pointing at the child
    // that was not found.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvNotifications;
      RecyclerView rvNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rvNotifications == null) {
        break missingId;
      }

      id = R.id.tvNotifIcon;
      TextView tvNotifIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifIcon == null) {
        break missingId;
      }

      // Reached after all three lookups succeed. The cast requires the layout root to be a
      // LinearLayout.
      return new LayoutNotificationBannerBinding((LinearLayout) rootView, ivClose, rvNotifications,
          tvNotifIcon);
    }
    // Example: if rvNotifications is missing, ivClose is found first, id holds
    // R.id.rvNotifications, and its package:type/entry name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
