/*
 * Wraps the simple_text_item layout, whose root is itself a TextView, so the root and tvTitle are
 * the same view object. inflate always inflates detached, adds the view to parent itself when
 * asked, and then binds it.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import esim.me.R;

public final class SimpleTextItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvTitle;

    private SimpleTextItemBinding(@NonNull TextView rootView, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    @SuppressWarnings("unused")
    public static SimpleTextItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleTextItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the item itself rather than parent, while parent
        // still supplies the layout parameters.
        View root = inflater.inflate(R.layout.simple_text_item, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleTextItemBinding bind(@NonNull View rootView) {
        // Rejects null here, because the cast below would accept null and produce a binding whose
        // views are null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup is needed, since the root doubles as the title; a root that is not a
        // TextView throws ClassCastException here.
        TextView tvTitle = (TextView) rootView;

        return new SimpleTextItemBinding((TextView) rootView, tvTitle);
    }
}
