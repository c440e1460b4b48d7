/*
 * Gives typed access to a task-detail layout: a submit button and text views for the task's title,
 * description, reward and status. inflate loads R.layout.dialog_task_detail and delegates to bind.
 * bind finds each of the five required children by id in turn. It returns a binding only when all
 * are found; otherwise it throws naming the first missing id. The LinearLayout root is available
 * from getRoot.
 */
package com.valmelio.virtualpet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelio.virtualpet.R;

public final class DialogTaskDetailBinding implements ViewBinding {
    public final Button btnSubmit;
    private final LinearLayout rootView;
    public final TextView tvTaskDesc;
    public final TextView tvTaskReward;
    public final TextView tvTaskStatus;
    public final TextView tvTaskTitle;

    /**
     * Called solely from bind once every lookup succeeded, so the public fields are never null.
     */
    private DialogTaskDetailBinding(LinearLayout rootView, Button btnSubmit, TextView tvTaskDesc, TextView tvTaskReward, TextView tvTaskStatus, TextView tvTaskTitle) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.tvTaskDesc = tvTaskDesc;
        this.tvTaskReward = tvTaskReward;
        this.tvTaskStatus = tvTaskStatus;
        this.tvTaskTitle = tvTaskTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogTaskDetailBinding inflate(LayoutInflater inflater) {
        // Shorthand for a null parent and no attaching; the caller decides where the returned root
        // goes.
        return inflate(inflater, null, false);
    }

    public static DialogTaskDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is never delegated to the inflater; with attachToParent true, parent.addView
        // is called afterwards, which needs a non-null parent. bind therefore always gets the
        // inflated root.
        View root = inflater.inflate(R.layout.dialog_task_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogTaskDetailBinding bind(View rootView) {
        // Order of checks: btnSubmit, tvTaskDesc, tvTaskReward, tvTaskStatus, tvTaskTitle. id is
        // set just before each lookup so it identifies whichever one returned null.
        int id = R.id.btnSubmit;
        Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
        if (btnSubmit != null) {
            id = R.id.tvTaskDesc;
            TextView tvTaskDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskDesc != null) {
                id = R.id.tvTaskReward;
                TextView tvTaskReward = ViewBindings.findChildViewById(rootView, id);
                if (tvTaskReward != null) {
                    id = R.id.tvTaskStatus;
                    TextView tvTaskStatus = ViewBindings.findChildViewById(rootView, id);
                    if (tvTaskStatus != null) {
                        id = R.id.tvTaskTitle;
                        TextView tvTaskTitle = ViewBindings.findChildViewById(rootView, id);
                        if (tvTaskTitle != null) {
                            // Requires the layout root to be a LinearLayout, otherwise this cast
                            // throws ClassCastException.
                            return new DialogTaskDetailBinding((LinearLayout) rootView, btnSubmit, tvTaskDesc, tvTaskReward, tvTaskStatus, tvTaskTitle);
                        }
                    }
                }
            }
        }
        // Reached only if some lookup returned null; the message carries that view's full resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
