/*
 * Binds the item_task_card layout: a MaterialCardView root with title, description, reward and
 * status TextViews. inflate produces the card and delegates to bind, which locates the four
 * children by ID in constructor-argument order. The binding is created only when all four are
 * found. Otherwise a NullPointerException reports the first one missing in that order.
 */
package com.valmelio.virtualpet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.valmelio.virtualpet.R;

public final class ItemTaskCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvTaskDesc;

  @NonNull
  public final TextView tvTaskReward;

  @NonNull
  public final TextView tvTaskStatus;

  @NonNull
  public final TextView tvTaskTitle;

  private ItemTaskCardBinding(@NonNull MaterialCardView rootView, @NonNull TextView tvTaskDesc,
      @NonNull TextView tvTaskReward, @NonNull TextView tvTaskStatus,
      @NonNull TextView tvTaskTitle) {
    this.rootView = rootView;
    this.tvTaskDesc = tvTaskDesc;
    this.tvTaskReward = tvTaskReward;
    this.tvTaskStatus = tvTaskStatus;
    this.tvTaskTitle = tvTaskTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can create matching layout params. Attachment
    // happens by hand and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_task_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskCardBinding bind(@NonNull View rootView) {
    int id;
    // The label gives every null lookup a single exit to the error path, while id records which
    // view was being sought.
    missingId: {
      id = R.id.tvTaskDesc;
      TextView tvTaskDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDesc == null) {
        break missingId;
      }

      id = R.id.tvTaskReward;
      TextView tvTaskReward = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskReward == null) {
        break missingId;
      }

      id = R.id.tvTaskStatus;
      TextView tvTaskStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskStatus == null) {
        break missingId;
      }

      id = R.id.tvTaskTitle;
      TextView tvTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTitle == null) {
        break missingId;
      }

      // All four children were found. The root must be a MaterialCardView or the cast throws
      // ClassCastException.
      return new ItemTaskCardBinding((MaterialCardView) rootView, tvTaskDesc, tvTaskReward,
          tvTaskStatus, tvTaskTitle);
    }
    // Example: with tvTaskStatus missing, the description and reward lookups pass first, so the
    // error names R.id.tvTaskStatus by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
