/*
 * Binds the view_discovered_profile_item card, which shows an event id and an RSP server address,
 * each under a title label, together with a download button. inflate creates the view detached,
 * attaches it to parent only on request and delegates to bind. bind looks up the five child views
 * by id in a fixed order and throws NullPointerException naming the first one missing. The
 * constructor is private and bind calls it only after all five lookups succeed, so every field of
 * a returned binding refers to a real view.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import esim.me.R;

public final class ViewDiscoveredProfileItemBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final Button downloadProfileBtn;

    @NonNull
    public final TextView eventIdTitleTv;

    @NonNull
    public final TextView eventIdTv;

    @NonNull
    public final TextView rspServerAddressTitleTv;

    @NonNull
    public final TextView rspServerAddressTv;

    private ViewDiscoveredProfileItemBinding(@NonNull MaterialCardView rootView,
            @NonNull Button downloadProfileBtn, @NonNull TextView eventIdTitleTv,
            @NonNull TextView eventIdTv, @NonNull TextView rspServerAddressTitleTv,
            @NonNull TextView rspServerAddressTv) {
        this.rootView = rootView;
        this.downloadProfileBtn = downloadProfileBtn;
        this.eventIdTitleTv = eventIdTitleTv;
        this.eventIdTv = eventIdTv;
        this.rspServerAddressTitleTv = rspServerAddressTitleTv;
        this.rspServerAddressTv = rspServerAddressTv;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    @SuppressWarnings("unused")
    public static ViewDiscoveredProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewDiscoveredProfileItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation: parent only lends layout parameters, and addView below attaches the
        // card only when attachToParent is true, so parent must then be non-null.
        View root = inflater.inflate(R.layout.view_discovered_profile_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewDiscoveredProfileItemBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break it identifies the view that was not
        // found.
        missingId: {
            id = R.id.downloadProfileBtn;
            // A lookup that finds a view of another type under this id fails with
            // ClassCastException instead of the missing-view error.
            Button downloadProfileBtn = ViewBindings.findChildViewById(rootView, id);
            if (downloadProfileBtn == null) {
                break missingId;
            }

            id = R.id.eventIdTitleTv;
            TextView eventIdTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (eventIdTitleTv == null) {
                break missingId;
            }

            id = R.id.eventIdTv;
            TextView eventIdTv = ViewBindings.findChildViewById(rootView, id);
            if (eventIdTv == null) {
                break missingId;
            }

            // The title label and its value are looked up separately, so either one missing stops
            // the bind.
            id = R.id.rspServerAddressTitleTv;
            TextView rspServerAddressTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (rspServerAddressTitleTv == null) {
                break missingId;
            }

            id = R.id.rspServerAddressTv;
            TextView rspServerAddressTv = ViewBindings.findChildViewById(rootView, id);
            if (rspServerAddressTv == null) {
                break missingId;
            }

            // The root is cast to MaterialCardView, so a view whose root has another type fails
            // here even when all five children exist.
            return new ViewDiscoveredProfileItemBinding((MaterialCardView) rootView, downloadProfileBtn,
                    eventIdTitleTv, eventIdTv, rspServerAddressTitleTv, rspServerAddressTv);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message;
        // an id unknown to the resources would throw here instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
