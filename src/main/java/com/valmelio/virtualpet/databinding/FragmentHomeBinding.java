/*
 * Holds typed references to the views of the fragment_home layout so callers can reach them
 * without repeated lookups. A caller gets an instance from inflate, which builds the layout and
 * then hands it to bind, or from bind directly on a tree that is already inflated. The private
 * constructor is reached only through bind, and bind calls it only after every required child has
 * been found. So each public field is non-null for the life of the binding, and getRoot returns
 * the layout's top view as a NestedScrollView.
 */
package com.valmelio.virtualpet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelio.virtualpet.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Kept private; getRoot exposes it with the narrower NestedScrollView return type that the
   * ViewBinding interface allows.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnFeed;

  @NonNull
  public final LinearLayout cardPet;

  @NonNull
  public final ImageView ivPet;

  @NonNull
  public final ImageView ivPetAvatar;

  @NonNull
  public final ProgressBar progressHunger;

  @NonNull
  public final RecyclerView rvTasks;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvFoodCount;

  @NonNull
  public final TextView tvHungerValue;

  @NonNull
  public final TextView tvPetName;

  @NonNull
  public final TextView tvPetStatus;

  private FragmentHomeBinding(@NonNull NestedScrollView rootView, @NonNull Button btnFeed,
      @NonNull LinearLayout cardPet, @NonNull ImageView ivPet, @NonNull ImageView ivPetAvatar,
      @NonNull ProgressBar progressHunger, @NonNull RecyclerView rvTasks, @NonNull TextView tvEmpty,
      @NonNull TextView tvFoodCount, @NonNull TextView tvHungerValue, @NonNull TextView tvPetName,
      @NonNull TextView tvPetStatus) {
    this.rootView = rootView;
    this.btnFeed = btnFeed;
    this.cardPet = cardPet;
    this.ivPet = ivPet;
    this.ivPetAvatar = ivPetAvatar;
    this.progressHunger = progressHunger;
    this.rvTasks = rvTasks;
    this.tvEmpty = tvEmpty;
    this.tvFoodCount = tvFoodCount;
    this.tvHungerValue = tvHungerValue;
    this.tvPetName = tvPetName;
    this.tvPetStatus = tvPetStatus;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the layout is inflated detached, so the root's XML layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true. The parent still lets
    // LayoutInflater build layout params suited to it, and attaching is then done by hand on the
    // next lines.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so that after a break out of the block the exception can name
    // the view that was not found.
    int id;
    // Labeled block: any failed lookup breaks to the throw below, while a full pass returns from
    // inside the block and never reaches it.
    missingId: {
      id = R.id.btnFeed;
      Button btnFeed = ViewBindings.findChildViewById(rootView, id);
      if (btnFeed == null) {
        break missingId;
      }

      id = R.id.cardPet;
      LinearLayout cardPet = ViewBindings.findChildViewById(rootView, id);
      if (cardPet == null) {
        break missingId;
      }

      id = R.id.ivPet;
      ImageView ivPet = ViewBindings.findChildViewById(rootView, id);
      if (ivPet == null) {
        break missingId;
      }

      id = R.id.ivPetAvatar;
      ImageView ivPetAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivPetAvatar == null) {
        break missingId;
      }

      id = R.id.progressHunger;
      ProgressBar progressHunger = ViewBindings.findChildViewById(rootView, id);
      if (progressHunger == null) {
        break missingId;
      }

      id = R.id.rvTasks;
      RecyclerView rvTasks = ViewBindings.findChildViewById(rootView, id);
      if (rvTasks == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvFoodCount;
      TextView tvFoodCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodCount == null) {
        break missingId;
      }

      id = R.id.tvHungerValue;
      TextView tvHungerValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHungerValue == null) {
        break missingId;
      }

      id = R.id.tvPetName;
      TextView tvPetName = ViewBindings.findChildViewById(rootView, id);
      if (tvPetName == null) {
        break missingId;
      }

      id = R.id.tvPetStatus;
      TextView tvPetStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPetStatus == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast assumes the layout's root is a
      // NestedScrollView; any other root type throws ClassCastException here.
      return new FragmentHomeBinding((NestedScrollView) rootView, btnFeed, cardPet, ivPet,
          ivPetAvatar, progressHunger, rvTasks, tvEmpty, tvFoodCount, tvHungerValue, tvPetName,
          tvPetStatus);
    }
    // Example: if tvHungerValue is absent, the eight lookups before it succeed, id still holds
    // R.id.tvHungerValue, and the message ends with that ID's full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
