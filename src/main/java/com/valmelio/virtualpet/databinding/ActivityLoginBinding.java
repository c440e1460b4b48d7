/*
 * Gives typed access to the login screen's login button, username and password fields, progress
 * bar and link to registration. inflate reads R.layout.activity_login and defers to bind. bind
 * looks up the five required children one at a time by id and builds the binding only when all are
 * present; otherwise it throws. getRoot returns the ScrollView the layout is rooted at, so callers
 * need no cast.
 */
package com.valmelio.virtualpet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.valmelio.virtualpet.R;

public final class ActivityLoginBinding implements ViewBinding {
    public final Button btnLogin;
    public final TextInputEditText etPassword;
    public final TextInputEditText etUsername;
    public final ProgressBar progressBar;
    private final ScrollView rootView;
    public final TextView tvGoRegister;

    /**
     * Reachable only from bind, so every field of a constructed instance is non-null.
     */
    private ActivityLoginBinding(ScrollView rootView, Button btnLogin, TextInputEditText etPassword, TextInputEditText etUsername, ProgressBar progressBar, TextView tvGoRegister) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.etPassword = etPassword;
        this.etUsername = etUsername;
        this.progressBar = progressBar;
        this.tvGoRegister = tvGoRegister;
    }

    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        // Same as passing a null parent and false, so the inflated tree is returned without being
        // added to any view.
        return inflate(inflater, null, false);
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; when attachToParent is true the root is added to parent
        // afterwards. That case needs a non-null parent, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLoginBinding bind(View rootView) {
        // Lookups run in the order btnLogin, etPassword, etUsername, progressBar, tvGoRegister.
        // Each nested if guards the next, so a missing view skips every later lookup.
        int id = R.id.btnLogin;
        Button btnLogin = ViewBindings.findChildViewById(rootView, id);
        if (btnLogin != null) {
            id = R.id.etPassword;
            TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword != null) {
                id = R.id.etUsername;
                TextInputEditText etUsername = ViewBindings.findChildViewById(rootView, id);
                if (etUsername != null) {
                    id = R.id.progressBar;
                    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                    if (progressBar != null) {
                        id = R.id.tvGoRegister;
                        TextView tvGoRegister = ViewBindings.findChildViewById(rootView, id);
                        if (tvGoRegister != null) {
                            // Casting rootView fails with ClassCastException if the layout root is
                            // not a ScrollView.
                            return new ActivityLoginBinding((ScrollView) rootView, btnLogin, etPassword, etUsername, progressBar, tvGoRegister);
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null, and id then holds that view's id. A
        // missing tvGoRegister gives "Missing required view with ID:
        // com.valmelio.virtualpet:id/tvGoRegister".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
