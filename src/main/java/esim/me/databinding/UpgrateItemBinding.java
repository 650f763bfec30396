/*
 * Binds the upgrate_item layout: a LinearLayout root holding a checkbox and two text views, title
 * and value. inflate creates the view detached, adds it to parent if asked, then hands it to bind.
 * bind looks up each child by id in a fixed order and builds the binding only when all three
 * exist; otherwise it throws.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import esim.me.R;

public final class UpgrateItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox checkbox;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvValue;

    private UpgrateItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
            @NonNull TextView tvTitle, @NonNull TextView tvValue) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    @SuppressWarnings("unused")
    public static UpgrateItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UpgrateItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false stops the inflater from attaching the view, so addView below controls attachment
        // and the method binds the item root rather than parent.
        View root = inflater.inflate(R.layout.upgrate_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UpgrateItemBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: a failed lookup breaks out with id still holding the missing resource id,
        // so the error after the block names the first view not found.
        missingId: {
            id = R.id.checkbox;
            // findChildViewById searches the descendants of rootView, not rootView itself.
            CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_value;
            TextView tvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missingId;
            }

            // The cast assumes the view came from upgrate_item, whose root is a LinearLayout.
            return new UpgrateItemBinding((LinearLayout) rootView, checkbox, tvTitle, tvValue);
        }
        // Example: if tv_title is absent, id still holds R.id.tv_title, and the message ends with
        // that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
