/*
 * Gives typed access to the nine TextViews of the fragment_mine layout, four of which carry
 * btn-prefixed names. inflate builds the layout, optionally adds it to a parent, and passes the
 * tree to bind. bind resolves every view by ID before calling the private constructor, so a
 * binding either has all its fields set or is never created. getRoot returns the top view as a
 * ScrollView.
 */
package com.valmelio.virtualpet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelio.virtualpet.R;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnEditProfile;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final TextView btnRevivePet;

  @NonNull
  public final TextView btnSwitchChild;

  @NonNull
  public final TextView tvChildNickname;

  @NonNull
  public final TextView tvFoodTotal;

  @NonNull
  public final TextView tvParentNickname;

  @NonNull
  public final TextView tvPetName;

  @NonNull
  public final TextView tvPetStatus;

  private FragmentMineBinding(@NonNull ScrollView rootView, @NonNull TextView btnEditProfile,
      @NonNull TextView btnLogout, @NonNull TextView btnRevivePet,
      @NonNull TextView btnSwitchChild, @NonNull TextView tvChildNickname,
      @NonNull TextView tvFoodTotal, @NonNull TextView tvParentNickname,
      @NonNull TextView tvPetName, @NonNull TextView tvPetStatus) {
    this.rootView = rootView;
    this.btnEditProfile = btnEditProfile;
    this.btnLogout = btnLogout;
    this.btnRevivePet = btnRevivePet;
    this.btnSwitchChild = btnSwitchChild;
    this.tvChildNickname = tvChildNickname;
    this.tvFoodTotal = tvFoodTotal;
    this.tvParentNickname = tvParentNickname;
    this.tvPetName = tvPetName;
    this.tvPetStatus = tvPetStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container-specific layout parameters and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The parent only informs layout params, and the explicit
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any missing view skip straight to the error path, with id still naming that
    // view.
    missingId: {
      id = R.id.btnEditProfile;
      // The btn-prefixed views are bound as TextView, so the layout may use TextView or any
      // subclass of it. Any other view type fails with ClassCastException at this assignment.
      TextView btnEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnEditProfile == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnRevivePet;
      TextView btnRevivePet = ViewBindings.findChildViewById(rootView, id);
      if (btnRevivePet == null) {
        break missingId;
      }

      id = R.id.btnSwitchChild;
      TextView btnSwitchChild = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchChild == null) {
        break missingId;
      }

      id = R.id.tvChildNickname;
      TextView tvChildNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvChildNickname == null) {
        break missingId;
      }

      id = R.id.tvFoodTotal;
      TextView tvFoodTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodTotal == null) {
        break missingId;
      }

      id = R.id.tvParentNickname;
      TextView tvParentNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvParentNickname == null) {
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

      // All nine lookups succeeded. The cast requires the layout's root to be a ScrollView.
      return new FragmentMineBinding((ScrollView) rootView, btnEditProfile, btnLogout, btnRevivePet,
          btnSwitchChild, tvChildNickname, tvFoodTotal, tvParentNickname, tvPetName, tvPetStatus);
    }
    // Example: if btnRevivePet is missing, the first two lookups pass and id holds
    // R.id.btnRevivePet. The exception message then ends with its package:type/entry resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
