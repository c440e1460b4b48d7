/*
 * Gives typed access to the registration screen: its register button, the username, nickname,
 * phone, password and confirm-password fields, a progress bar and a link back to login. inflate
 * reads R.layout.activity_register and passes the root to bind. bind checks all eight required
 * children by id, one after another. It builds the binding only when every one exists and
 * otherwise throws a NullPointerException naming the first one missing. getRoot exposes the
 * ScrollView root typed as such.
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

public final class ActivityRegisterBinding implements ViewBinding {
    public final Button btnRegister;
    public final TextInputEditText etConfirmPassword;
    public final TextInputEditText etNickname;
    public final TextInputEditText etPassword;
    public final TextInputEditText etPhone;
    public final TextInputEditText etUsername;
    public final ProgressBar progressBar;
    private final ScrollView rootView;
    public final TextView tvGoLogin;

    /**
     * Private so that the only way in is bind, which guarantees each of the eight views passed
     * here is non-null.
     */
    private ActivityRegisterBinding(ScrollView rootView, Button btnRegister, TextInputEditText etConfirmPassword, TextInputEditText etNickname, TextInputEditText etPassword, TextInputEditText etPhone, TextInputEditText etUsername, ProgressBar progressBar, TextView tvGoLogin) {
        this.rootView = rootView;
        this.btnRegister = btnRegister;
        this.etConfirmPassword = etConfirmPassword;
        this.etNickname = etNickname;
        this.etPassword = etPassword;
        this.etPhone = etPhone;
        this.etUsername = etUsername;
        this.progressBar = progressBar;
        this.tvGoLogin = tvGoLogin;
    }

    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    public static ActivityRegisterBinding inflate(LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the tree is built but attached nowhere.
        return inflate(inflater, null, false);
    }

    public static ActivityRegisterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The third argument to the inflater is always false. When attachToParent is true, the
        // root is added to parent afterwards instead, so bind always receives the layout's own
        // root. In that case parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.activity_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityRegisterBinding bind(View rootView) {
        // Eight lookups nest in the order btnRegister, etConfirmPassword, etNickname, etPassword,
        // etPhone, etUsername, progressBar, tvGoLogin. id is overwritten before each one, so the
        // first null stops the chain with id still holding that view's id.
        int id = R.id.btnRegister;
        Button btnRegister = ViewBindings.findChildViewById(rootView, id);
        if (btnRegister != null) {
            id = R.id.etConfirmPassword;
            TextInputEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (etConfirmPassword != null) {
                id = R.id.etNickname;
                TextInputEditText etNickname = ViewBindings.findChildViewById(rootView, id);
                if (etNickname != null) {
                    id = R.id.etPassword;
                    TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
                    if (etPassword != null) {
                        id = R.id.etPhone;
                        TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
                        if (etPhone != null) {
                            id = R.id.etUsername;
                            TextInputEditText etUsername = ViewBindings.findChildViewById(rootView, id);
                            if (etUsername != null) {
                                id = R.id.progressBar;
                                ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                                if (progressBar != null) {
                                    id = R.id.tvGoLogin;
                                    TextView tvGoLogin = ViewBindings.findChildViewById(rootView, id);
                                    if (tvGoLogin != null) {
                                        // rootView is cast to ScrollView; a layout with any other
                                        // root type fails here with ClassCastException.
                                        return new ActivityRegisterBinding((ScrollView) rootView, btnRegister, etConfirmPassword, etNickname, etPassword, etPhone, etUsername, progressBar, tvGoLogin);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the missing view. For example,
        // with no etPhone, the message ends in com.valmelio.virtualpet:id/etPhone.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
