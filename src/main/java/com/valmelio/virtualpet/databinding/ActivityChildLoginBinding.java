/*
 * Gives typed access to the child-login screen's add button, progress bar, list and empty-state
 * text. Both inflate overloads build the view tree from R.layout.activity_child_login and pass its
 * root to bind. bind either returns a binding that holds all four views, or throws naming the
 * first one it could not find. Callers then use the public fields, and getRoot for the
 * LinearLayout root.
 */
package com.valmelio.virtualpet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelio.virtualpet.R;

public final class ActivityChildLoginBinding implements ViewBinding {
    public final Button btnAddChild;
    public final ProgressBar progressBar;
    private final LinearLayout rootView;
    public final RecyclerView rvChildren;
    public final TextView tvEmpty;

    /**
     * Private, so instances come only from bind, which calls it only after every lookup returned
     * non-null.
     */
    private ActivityChildLoginBinding(LinearLayout rootView, Button btnAddChild, ProgressBar progressBar, RecyclerView rvChildren, TextView tvEmpty) {
        this.rootView = rootView;
        this.btnAddChild = btnAddChild;
        this.progressBar = progressBar;
        this.rvChildren = rvChildren;
        this.tvEmpty = tvEmpty;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityChildLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityChildLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach; attaching is done by hand below, so root
        // stays the layout's own root. attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_child_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityChildLoginBinding bind(View rootView) {
        // id is reassigned before each lookup, so when a lookup fails it still names that view.
        // The order is btnAddChild, progressBar, rvChildren, tvEmpty, and the search stops at the
        // first null.
        int id = R.id.btnAddChild;
        Button btnAddChild = ViewBindings.findChildViewById(rootView, id);
        if (btnAddChild != null) {
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
                id = R.id.rvChildren;
                RecyclerView rvChildren = ViewBindings.findChildViewById(rootView, id);
                if (rvChildren != null) {
                    id = R.id.tvEmpty;
                    TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
                    if (tvEmpty != null) {
                        // The cast assumes the layout's root is a LinearLayout; any other root
                        // type throws ClassCastException here.
                        return new ActivityChildLoginBinding((LinearLayout) rootView, btnAddChild, progressBar, rvChildren, tvEmpty);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
