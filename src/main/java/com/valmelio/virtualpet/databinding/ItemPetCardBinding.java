/*
 * Binds the item_pet_card layout, whose root is a MaterialCardView holding three TextViews.
 * inflate inflates the card detached, adds it to a parent if asked, and then calls bind. bind
 * resolves the three children by ID and builds the binding only when all are present; otherwise it
 * throws NullPointerException naming the first missing one.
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

public final class ItemPetCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvChildAvatar;

  @NonNull
  public final TextView tvChildInfo;

  @NonNull
  public final TextView tvChildName;

  private ItemPetCardBinding(@NonNull MaterialCardView rootView, @NonNull TextView tvChildAvatar,
      @NonNull TextView tvChildInfo, @NonNull TextView tvChildName) {
    this.rootView = rootView;
    this.tvChildAvatar = tvChildAvatar;
    this.tvChildInfo = tvChildInfo;
    this.tvChildName = tvChildName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPetCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPetCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the view comes back as the root. The parent only shapes its
    // layout params, and attaching is a separate step below.
    View root = inflater.inflate(R.layout.item_pet_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPetCardBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, leaving id set to the ID that could not be
    // found.
    missingId: {
      id = R.id.tvChildAvatar;
      TextView tvChildAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvChildAvatar == null) {
        break missingId;
      }

      id = R.id.tvChildInfo;
      TextView tvChildInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvChildInfo == null) {
        break missingId;
      }

      id = R.id.tvChildName;
      TextView tvChildName = ViewBindings.findChildViewById(rootView, id);
      if (tvChildName == null) {
        break missingId;
      }

      // Runs only once all three children exist. The cast requires the layout root to be a
      // MaterialCardView, or it throws ClassCastException.
      return new ItemPetCardBinding((MaterialCardView) rootView, tvChildAvatar, tvChildInfo,
          tvChildName);
    }
    // Example: if tvChildInfo is absent, tvChildAvatar is found first, id is left at
    // R.id.tvChildInfo, and the message carries that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
