/*
 * Implements the upgrade binding. The constructor gathers the layout's views into a twelve-slot
 * array, passes them to the parent constructor and schedules a first binding pass. Setting the
 * view model marks a dirty flag and requests a rebind. executeBindings later snapshots and clears
 * the flags under a lock and, when either flag is set, installs a radio-group listener that
 * forwards checked changes to the view model's onSelectMarketplaceFilter. That listener on
 * marketplaceHeader is the only thing a binding pass updates.
 */
package esim.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import esim.me.R;
import esim.me.activities.profile.common.upgrade.UpgradeFragmentViewModel;

public class FragmentUpgradeBindingImpl extends FragmentUpgradeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each plain view id to its slot in the bindings array; for example btnUpgrade sits in
     * slot 11 and is cast from bindings[11] below. Slot 0 is the root and slot 1 is the radio
     * group; neither is in this map, because both are located through their layout tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.closeButton, 2);
        sViewsWithIds.put(R.id.card_upgrade_title, 3);
        sViewsWithIds.put(R.id.tvSubscription, 4);
        sViewsWithIds.put(R.id.card_storage, 5);
        sViewsWithIds.put(R.id.card_eid, 6);
        sViewsWithIds.put(R.id.esimMarketplaceCapacity, 7);
        sViewsWithIds.put(R.id.esimMarketplaceLicense, 8);
        sViewsWithIds.put(R.id.header, 9);
        sViewsWithIds.put(R.id.rvUpgrade, 10);
        sViewsWithIds.put(R.id.btnUpgrade, 11);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    private OnCheckedChangeListenerImpl mViewmodelOnSelectMarketplaceFilterAndroidWidgetRadioGroupOnCheckedChangeListener;

    public FragmentUpgradeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array, which covers slots 0 through 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentUpgradeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RadioGroup) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the binding tags that were used to locate the radio group and the root.
        this.marketplaceHeader.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Makes sure the listener state is applied in the first pass even if setViewmodel is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing any pending bits with flag 1; executeBindings
                // tests both bits, so this alone forces a pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the variable id of viewmodel
        if (2 == variableId) {
            // A value of another type throws a ClassCastException; an unknown id returns false, so
            // the caller can tell this layout has no such variable.
            setViewmodel((UpgradeFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable UpgradeFragmentViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Flag 0x1 records that the view model changed; the rebind runs later, so several
            // calls before the next pass lead to a single executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so no field change
        // ever marks the bindings dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the same lock means a setViewmodel call that races with
            // this pass sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UpgradeFragmentViewModel viewmodel = mViewmodel;
        OnCheckedChangeListenerImpl viewmodelOnSelectMarketplaceFilterAndroidWidgetRadioGroupOnCheckedChangeListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // The listener object is created on first use and then reused, with only its view
                // model swapped. With a null view model the local stays null, so the group's
                // listener is cleared below.
                if (viewmodel != null) {
                    // read viewmodel::onSelectMarketplaceFilter
                    viewmodelOnSelectMarketplaceFilterAndroidWidgetRadioGroupOnCheckedChangeListener = ((mViewmodelOnSelectMarketplaceFilterAndroidWidgetRadioGroupOnCheckedChangeListener == null) ? (mViewmodelOnSelectMarketplaceFilterAndroidWidgetRadioGroupOnCheckedChangeListener = new OnCheckedChangeListenerImpl()) : mViewmodelOnSelectMarketplaceFilterAndroidWidgetRadioGroupOnCheckedChangeListener).setValue(viewmodel);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null attribute-change listener, the adapter sets the given listener directly
            // on the group.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.marketplaceHeader, viewmodelOnSelectMarketplaceFilterAndroidWidgetRadioGroupOnCheckedChangeListener, null);
        }
    }
    // Listener Stub Implementations
    public static class OnCheckedChangeListenerImpl implements android.widget.RadioGroup.OnCheckedChangeListener{
        private UpgradeFragmentViewModel value;
        public OnCheckedChangeListenerImpl setValue(UpgradeFragmentViewModel value) {
            this.value = value;
            // Returning null for a null view model means the caller installs no listener at all,
            // rather than one whose callback would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.RadioGroup arg0, int arg1) {
            this.value.onSelectMarketplaceFilter(arg0, arg1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): null
    flag mapping end*/
}
