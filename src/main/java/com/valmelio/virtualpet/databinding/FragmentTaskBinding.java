/*
 * Binds the fragment_task layout: a LinearLayout root holding a RecyclerView, a TabLayout and an
 * empty-state TextView. inflate creates the view tree and passes it to bind, which finds all three
 * children by ID before constructing the binding. A missing child raises NullPointerException
 * naming its resource.
 */
package com.valmelio.virtualpet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.valmelio.virtualpet.R;

public final class FragmentTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTasks;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvEmpty;

  private FragmentTaskBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvTasks,
      @NonNull TabLayout tabLayout, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.rvTasks = rvTasks;
    this.tabLayout = tabLayout;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching, if asked for, happens in the
    // explicit addView call, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the constructor's parameter order, so the first absent ID in that order is
    // the one reported.
    missingId: {
      id = R.id.rvTasks;
      RecyclerView rvTasks = ViewBindings.findChildViewById(rootView, id);
      if (rvTasks == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Reached only after all three views were found. The root must be a LinearLayout or the cast
      // fails.
      return new FragmentTaskBinding((LinearLayout) rootView, rvTasks, tabLayout, tvEmpty);
    }
    // id still holds the failed lookup's ID; for example, a missing tabLayout is reported as the
    // full resource name of R.id.tabLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
