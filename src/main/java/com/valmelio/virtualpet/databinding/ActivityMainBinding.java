/*
 * Gives typed access to the main screen's bottom navigation bar, its FrameLayout content area, and
 * a horizontally scrolling banner with its inner LinearLayout. inflate loads
 * R.layout.activity_main and hands it to bind. bind checks the four required children in a fixed
 * order. It either builds the binding or throws a NullPointerException carrying the resource name
 * of the first absent view. The ConstraintLayout root comes back from getRoot.
 */
package com.valmelio.virtualpet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valmelio.virtualpet.R;

public final class ActivityMainBinding implements ViewBinding {
    public final BottomNavigationView bottomNavigation;
    public final FrameLayout fragmentContainer;
    public final HorizontalScrollView notificationBanner;
    public final LinearLayout notificationContainer;
    private final ConstraintLayout rootView;

    /**
     * Private: the only caller is bind, after all four lookups succeeded, so none of the stored
     * views is null.
     */
    private ActivityMainBinding(ConstraintLayout rootView, BottomNavigationView bottomNavigation, FrameLayout fragmentContainer, HorizontalScrollView notificationBanner, LinearLayout notificationContainer) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.fragmentContainer = fragmentContainer;
        this.notificationBanner = notificationBanner;
        this.notificationContainer = notificationContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // Convenience form: null parent and false, leaving the new tree detached.
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is hard-wired to false here, and attaching happens separately below. This
        // way the view handed to bind is always the inflated root, never parent. attachToParent
        // true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        // id always holds the id of the lookup just attempted. That lets the code after the nest
        // report the view that was missing, for example notificationBanner when only that one is
        // absent.
        int id = R.id.bottomNavigation;
        BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
        if (bottomNavigation != null) {
            id = R.id.fragmentContainer;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer != null) {
                id = R.id.notificationBanner;
                HorizontalScrollView notificationBanner = ViewBindings.findChildViewById(rootView, id);
                if (notificationBanner != null) {
                    id = R.id.notificationContainer;
                    LinearLayout notificationContainer = ViewBindings.findChildViewById(rootView, id);
                    if (notificationContainer != null) {
                        // The cast requires the layout root to be a ConstraintLayout; otherwise
                        // ClassCastException is thrown.
                        return new ActivityMainBinding((ConstraintLayout) rootView, bottomNavigation, fragmentContainer, notificationBanner, notificationContainer);
                    }
                }
            }
        }
        // Only reached after a null lookup; getResourceName turns the id into a readable
        // package:type/entry name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
