/*
 * Provides the typed handle for the selected_sim_card layout: final fields give direct access to
 * the card, the profile icon and name, the provider, coverage, data and validity labels and the
 * more-options icon, and a bindable ProfilesListViewModel variable supplies their content. The
 * static inflate and bind factories pass the layout id to the data binding library, which builds
 * the concrete binding. The overloads without a component argument use DataBindingUtil's default
 * component. A subclass implements setViewmodel, so callers create the binding first and then
 * attach the view model that refreshes the views.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import esim.me.R;
import esim.me.activities.profile.list.ProfilesListViewModel;

public abstract class SelectedSimCardBinding extends ViewDataBinding {
    @NonNull
    public final ImageView moreOptions;

    @NonNull
    public final TextView selectedCoverageName;

    @NonNull
    public final TextView selectedDataName;

    @NonNull
    public final ImageView selectedProfileIcon;

    @NonNull
    public final TextView selectedProfileName;

    @NonNull
    public final LinearLayout selectedProfileNameContainer;

    @NonNull
    public final TextView selectedProviderName;

    @NonNull
    public final CardView selectedSimCard;

    @NonNull
    public final TextView selectedValidityName;

    @Bindable
    protected ProfilesListViewModel mViewmodel;

    /**
     * Receives views the subclass has already located in the inflated hierarchy; _localFieldCount
     * tells the base class how many observable slots to reserve for the data the bindings watch.
     */
    protected SelectedSimCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView moreOptions, TextView selectedCoverageName, TextView selectedDataName,
            ImageView selectedProfileIcon, TextView selectedProfileName,
            LinearLayout selectedProfileNameContainer, TextView selectedProviderName,
            CardView selectedSimCard, TextView selectedValidityName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.moreOptions = moreOptions;
        this.selectedCoverageName = selectedCoverageName;
        this.selectedDataName = selectedDataName;
        this.selectedProfileIcon = selectedProfileIcon;
        this.selectedProfileName = selectedProfileName;
        this.selectedProfileNameContainer = selectedProfileNameContainer;
        this.selectedProviderName = selectedProviderName;
        this.selectedSimCard = selectedSimCard;
        this.selectedValidityName = selectedValidityName;
    }

    /**
     * In SelectedSimCardBindingImpl null is accepted, and every bound label and the icon then
     * receive a null value on the next rebind.
     */
    public abstract void setViewmodel(@Nullable ProfilesListViewModel viewmodel);

    @Nullable
    public ProfilesListViewModel getViewmodel() {
        // Returns the model last set, or null before any model is attached.
        return mViewmodel;
    }

    @NonNull
    @SuppressWarnings("unused")
    public static SelectedSimCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the caller adds the
        // view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SelectedSimCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.selected_sim_card and returns the binding the library
        // creates for that layout.
        return ViewDataBinding.<SelectedSimCardBinding>inflateInternal(inflater, R.layout.selected_sim_card, root, attachToRoot, component);
    }

    @NonNull
    @SuppressWarnings("unused")
    public static SelectedSimCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SelectedSimCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null root and false, so the view is created with no parent and no layout
        // parameters taken from one.
        return ViewDataBinding.<SelectedSimCardBinding>inflateInternal(inflater, R.layout.selected_sim_card, null, false, component);
    }

    @NonNull
    @SuppressWarnings("unused")
    public static SelectedSimCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SelectedSimCardBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated elsewhere; the cast holds only if that view came from
        // selected_sim_card.
        return (SelectedSimCardBinding)bind(component, view, R.layout.selected_sim_card);
    }
}
