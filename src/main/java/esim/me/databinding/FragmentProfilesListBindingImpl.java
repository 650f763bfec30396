/*
 * Holds the profile list screen's views and keeps them in step with a ProfilesListViewModel. The
 * constructor maps the inflated layout into 34 slots, links the included selected-SIM card
 * binding, creates the drop-down click callback and then calls invalidateAll. Setting the view
 * model, or a change in one of its four observed LiveData values, sets a bit in mDirtyFlags and
 * asks for a rebind. executeBindings later takes and clears those bits, reads only the values
 * whose bits are set, and writes visibility, drawables, colours and text to the views. The
 * included card binding gets the same view model and lifecycle owner, and its own pending bindings
 * run after this binding's views are written.
 */
package esim.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import esim.me.R;
import esim.me.activities.profile.list.ProfilesListViewModel;

public class FragmentProfilesListBindingImpl extends FragmentProfilesListBinding implements esim.me.generated.callback.OnClickListener.Listener {

    /**
     * Slot table for mapBindings: the selected_sim_card layout is included inside the view at slot
     * 8, and its binding goes into slot 9. The 34 must match the slot count that the public
     * constructor passes to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 10 to 33, for views found by their id. Slots 0 to 8 hold the
     * remaining layout views, and slot 9 holds the included card binding.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(34);
        sIncludes.setIncludes(8, 
            new String[] {"selected_sim_card"},
            new int[] {9},
            new int[] {R.layout.selected_sim_card});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.profilesListTabLayout, 10);
        sViewsWithIds.put(R.id.eIDTabSim1, 11);
        sViewsWithIds.put(R.id.eIDTabSim2, 12);
        sViewsWithIds.put(R.id.profilesSwipeLayout, 13);
        sViewsWithIds.put(R.id.downloadFirstEsimContainer, 14);
        sViewsWithIds.put(R.id.upgradeDialog, 15);
        sViewsWithIds.put(R.id.license_description, 16);
        sViewsWithIds.put(R.id.btnDialogUpgrade, 17);
        sViewsWithIds.put(R.id.marketplaceSimIntroduction, 18);
        sViewsWithIds.put(R.id.noSelectedSimCard, 19);
        sViewsWithIds.put(R.id.profilesListContainer, 20);
        sViewsWithIds.put(R.id.myEsimProfileTitle, 21);
        sViewsWithIds.put(R.id.noProfilesSelected, 22);
        sViewsWithIds.put(R.id.rvProfiles, 23);
        sViewsWithIds.put(R.id.noCardContainer, 24);
        sViewsWithIds.put(R.id.noCardMessage, 25);
        sViewsWithIds.put(R.id.requestRestartView, 26);
        sViewsWithIds.put(R.id.requestRestartMessage, 27);
        sViewsWithIds.put(R.id.btnRestart, 28);
        sViewsWithIds.put(R.id.snackbarUndo, 29);
        sViewsWithIds.put(R.id.snackbarUndoContent, 30);
        sViewsWithIds.put(R.id.btnUndo, 31);
        sViewsWithIds.put(R.id.btnAddProfile, 32);
        sViewsWithIds.put(R.id.btnGetLicense, 33);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * Click listener for dropDown, built with this binding as its listener and source id 1. It is
     * attached once in executeBindings, and its clicks end up in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * mapBindings fills a 34-slot array from root using the two static tables, and the private
     * constructor then takes each view out of its slot.
     */
    public FragmentProfilesListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private FragmentProfilesListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of locally observed fields, matching cases 0 to 4 in onFieldChange.
        // Each cast fixes the view class expected in a slot, so a layout edit that changes a
        // view's class fails here with ClassCastException.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[32]
            , (android.widget.Button) bindings[17]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[33]
            , (android.widget.Button) bindings[28]
            , (android.widget.TextView) bindings[31]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[5]
            , (com.google.android.material.tabs.TabItem) bindings[11]
            , (com.google.android.material.tabs.TabItem) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[0]
            , (com.google.android.material.tabs.TabLayout) bindings[10]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[13]
            , (android.widget.TextView) bindings[27]
            , (android.widget.LinearLayout) bindings[26]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (esim.me.databinding.SelectedSimCardBinding) bindings[9]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[15]
            );
        this.alert.setTag(null);
        this.dropDown.setTag(null);
        this.hasEsimProfileContainer.setTag(null);
        this.hiddenView.setTag(null);
        this.marketplaceWithNoProfile.setTag(null);
        // mboundView2 is the only bound view kept in a field of this class. Its visibility is
        // written together with profilesList's in executeBindings.
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.profilesList.setTag(null);
        this.profilesListRootView.setTag(null);
        // Links the included card binding to this one, so its changes and rebind requests come
        // back through this binding.
        setContainedBinding(this.selectedSimCard);
        this.tvUpgrade.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback1 = new esim.me.generated.callback.OnClickListener(this, 1);
        // Sets the full-invalidation bit so the first executeBindings pass writes every view and
        // attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x40 alone satisfies every mask in
                // executeBindings (0x6f, 0x61, 0x62, 0x64, 0x68, 0x60 and 0x40), so any earlier
                // bits would add nothing.
                mDirtyFlags = 0x40L;
        }
        // The card keeps its own dirty flags, so it has to be invalidated separately.
        selectedSimCard.invalidateAll();
        // Schedules executeBindings instead of running it now, so several changes can be applied
        // in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true when this binding has unapplied bits, or when the included card still has
        // pending bindings of its own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (selectedSimCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the view model variable, the same id that setViewmodel passes to
        // notifyPropertyChanged. Any other id changes nothing and returns false.
        if (2 == variableId) {
            setViewmodel((ProfilesListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable ProfilesListViewModel Viewmodel) {
        // The field is written before bit 0x20 is set. Because 0x20 is in every value mask, the
        // next pass re-reads and re-registers all four LiveData values against the new model and
        // hands the model to the card.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the card's LiveData observers follow the same lifecycle as this binding's.
        selectedSimCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change by its local field id. Ids 0 to 3 are the LiveData slots registered in
        // executeBindings, and id 4 is the card. It returns true only when the change marks this
        // binding dirty; an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelIsDropDownOpen((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewmodelLicenseStorageFull((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewmodelIsMarketPlaceLicenseWithNoProfile((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewmodelLicenseStorageUsage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeSelectedSimCard((esim.me.databinding.SelectedSimCardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelIsDropDownOpen(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelIsDropDownOpen, int fieldId) {
        // Only fieldId 0 marks the binding dirty; any other id returns false. Each of the five
        // handlers owns one bit: 0x1 drop-down state, 0x2 storage full, 0x4 marketplace flag, 0x8
        // storage usage and 0x10 card.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelLicenseStorageFull(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelLicenseStorageFull, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIsMarketPlaceLicenseWithNoProfile(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelIsMarketPlaceLicenseWithNoProfile, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelLicenseStorageUsage(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelLicenseStorageUsage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectedSimCard(esim.me.databinding.SelectedSimCardBinding SelectedSimCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. First it reads the model values for each group of set bits, then it
     * writes only the views whose masks match.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a change that arrives during this
        // pass sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local keeps its default (null, false or 0) when its group is skipped. Each one is
        // written to a view only under the same mask that computed it, so an unread default never
        // reaches a view.
        java.lang.Boolean viewmodelIsMarketPlaceLicenseWithNoProfileGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewmodelIsDropDownOpenGetValue = false;
        int viewmodelLicenseStorageFullViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelIsMarketPlaceLicenseWithNoProfile = null;
        int viewmodelIsMarketPlaceLicenseWithNoProfileViewAndroidxDatabindingViewDataBindingSafeUnboxViewmodelIsMarketPlaceLicenseWithNoProfileGetValueViewVISIBLEViewGONE = 0;
        java.lang.String viewmodelLicenseStorageUsageGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewmodelIsDropDownOpenGetValueViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewmodelIsDropDownOpenGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelIsDropDownOpen = null;
        int viewmodelIsMarketPlaceLicenseWithNoProfileViewAndroidxDatabindingViewDataBindingSafeUnboxViewmodelIsMarketPlaceLicenseWithNoProfileGetValueProfilesListVISIBLEVISIBLE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewmodelLicenseStorageFullGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelLicenseStorageUsage = null;
        java.lang.Boolean viewmodelLicenseStorageFullGetValue = null;
        boolean viewmodelIsMarketPlaceLicenseWithNoProfileViewAndroidxDatabindingViewDataBindingSafeUnboxViewmodelIsMarketPlaceLicenseWithNoProfileGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelLicenseStorageFull = null;
        esim.me.activities.profile.list.ProfilesListViewModel viewmodel = mViewmodel;
        android.graphics.drawable.Drawable viewViewDropDownGetDrawableViewLayoutAppCompatResourcescaseimageDrawableDropDownGetContextR_drawableIc_triangle_upAndroidxDatabindingViewDataBindingSafeUnboxViewmodelIsDropDownOpenGetValueViewLayoutAppCompatResourcescaseimageDrawableDropDownGetContextR_drawableIc_triangle_downViewAndroidxDatabindingViewDataBindingSafeUnboxViewmodelIsDropDownOpenGetValueViewDrawableDropDownGetDrawableViewDrawable0 = null;
        int viewmodelIsMarketPlaceLicenseWithNoProfileViewAndroidxDatabindingViewDataBindingSafeUnboxViewmodelIsMarketPlaceLicenseWithNoProfileGetValueProfilesListVISIBLE = 0;

        // 0x6f covers view-model replacement (0x20), full invalidation (0x40) and the four
        // LiveData bits. A change in the card alone (0x10) skips every read here and only reaches
        // executeBindingsOn at the end.
        if ((dirtyFlags & 0x6fL) != 0) {


            // Example: only isDropDownOpen changed, so the flags are 0x1. Since 0x1 & 0x61 is
            // non-zero this group runs, while the 0x62, 0x64 and 0x68 groups are skipped, so only
            // dropDown and hiddenView get written.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.isDropDownOpen
                        viewmodelIsDropDownOpen = viewmodel.isDropDownOpen();
                    }
                    // Registering on each pass keeps slot 0 observing the current model's LiveData
                    // after the model is replaced. With a null model the slot is given null, so
                    // nothing is observed.
                    updateLiveDataRegistration(0, viewmodelIsDropDownOpen);


                    if (viewmodelIsDropDownOpen != null) {
                        // read viewmodel.isDropDownOpen.getValue()
                        viewmodelIsDropDownOpenGetValue = viewmodelIsDropDownOpen.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isDropDownOpen.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewmodelIsDropDownOpenGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelIsDropDownOpenGetValue);
                // The bits 0x200 to 0x40000 are set only on the local copy, to record which side
                // of a condition was taken. They never reach mDirtyFlags.
                if((dirtyFlags & 0x61L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewmodelIsDropDownOpenGetValue) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x20000L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isDropDownOpen.getValue()) ? ic_triangle_up : ic_triangle_down
                    viewViewDropDownGetDrawableViewLayoutAppCompatResourcescaseimageDrawableDropDownGetContextR_drawableIc_triangle_upAndroidxDatabindingViewDataBindingSafeUnboxViewmodelIsDropDownOpenGetValueViewLayoutAppCompatResourcescaseimageDrawableDropDownGetContextR_drawableIc_triangle_downViewAndroidxDatabindingViewDataBindingSafeUnboxViewmodelIsDropDownOpenGetValueViewDrawableDropDownGetDrawableViewDrawable0 = ((androidxDatabindingViewDataBindingSafeUnboxViewmodelIsDropDownOpenGetValue) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(dropDown.getContext(), R.drawable.ic_triangle_up)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(dropDown.getContext(), R.drawable.ic_triangle_down)));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isDropDownOpen.getValue()) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewmodelIsDropDownOpenGetValueViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewmodelIsDropDownOpenGetValue) ? (View.VISIBLE) : (View.GONE));
            }


            if ((dirtyFlags & 0x62L) != 0) {


                // read viewmodel.licenseStorageFull
                viewmodelLicenseStorageFull = (viewmodel != null) ? viewmodel.getLicenseStorageFull() : null;
                updateLiveDataRegistration(1, viewmodelLicenseStorageFull);


                // read viewmodel.licenseStorageFull.getValue()
                viewmodelLicenseStorageFullGetValue = (viewmodelLicenseStorageFull != null) ? viewmodelLicenseStorageFull.getValue() : null;


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.licenseStorageFull.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewmodelLicenseStorageFullGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelLicenseStorageFullGetValue);
                if((dirtyFlags & 0x62L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewmodelLicenseStorageFullGetValue) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.licenseStorageFull.getValue()) ? View.VISIBLE : View.GONE
                    viewmodelLicenseStorageFullViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewmodelLicenseStorageFullGetValue) ? (View.VISIBLE) : (View.GONE));
            }


            if ((dirtyFlags & 0x64L) != 0) {


                // read viewmodel.isMarketPlaceLicenseWithNoProfile()
                viewmodelIsMarketPlaceLicenseWithNoProfile = (viewmodel != null) ? viewmodel.isMarketPlaceLicenseWithNoProfile() : null;
                // Same registration rule as slot 0, here for slot 2.
                updateLiveDataRegistration(2, viewmodelIsMarketPlaceLicenseWithNoProfile);


                // read viewmodel.isMarketPlaceLicenseWithNoProfile().getValue()
                viewmodelIsMarketPlaceLicenseWithNoProfileGetValue = (viewmodelIsMarketPlaceLicenseWithNoProfile != null) ? viewmodelIsMarketPlaceLicenseWithNoProfile.getValue() : null;


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isMarketPlaceLicenseWithNoProfile().getValue())
                viewmodelIsMarketPlaceLicenseWithNoProfileViewAndroidxDatabindingViewDataBindingSafeUnboxViewmodelIsMarketPlaceLicenseWithNoProfileGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelIsMarketPlaceLicenseWithNoProfileGetValue);
                if((dirtyFlags & 0x64L) != 0) {
                    if(viewmodelIsMarketPlaceLicenseWithNoProfileViewAndroidxDatabindingViewDataBindingSafeUnboxViewmodelIsMarketPlaceLicenseWithNoProfileGetValue) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x8000L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isMarketPlaceLicenseWithNoProfile().getValue()) ? View.VISIBLE : View.GONE
                    viewmodelIsMarketPlaceLicenseWithNoProfileViewAndroidxDatabindingViewDataBindingSafeUnboxViewmodelIsMarketPlaceLicenseWithNoProfileGetValueViewVISIBLEViewGONE = ((viewmodelIsMarketPlaceLicenseWithNoProfileViewAndroidxDatabindingViewDataBindingSafeUnboxViewmodelIsMarketPlaceLicenseWithNoProfileGetValue) ? (View.VISIBLE) : (View.GONE));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isMarketPlaceLicenseWithNoProfile().getValue()) ? getColorFromResource(hasEsimProfileContainer, R.color.gray_light) : getColorFromResource(hasEsimProfileContainer, R.color.profile_list_color)
                    viewmodelIsMarketPlaceLicenseWithNoProfileViewAndroidxDatabindingViewDataBindingSafeUnboxViewmodelIsMarketPlaceLicenseWithNoProfileGetValueProfilesListVISIBLEVISIBLE = ((viewmodelIsMarketPlaceLicenseWithNoProfileViewAndroidxDatabindingViewDataBindingSafeUnboxViewmodelIsMarketPlaceLicenseWithNoProfileGetValue) ? (getColorFromResource(hasEsimProfileContainer, R.color.gray_light)) : (getColorFromResource(hasEsimProfileContainer, R.color.profile_list_color)));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isMarketPlaceLicenseWithNoProfile().getValue()) ? View.GONE : View.VISIBLE
                    viewmodelIsMarketPlaceLicenseWithNoProfileViewAndroidxDatabindingViewDataBindingSafeUnboxViewmodelIsMarketPlaceLicenseWithNoProfileGetValueProfilesListVISIBLE = ((viewmodelIsMarketPlaceLicenseWithNoProfileViewAndroidxDatabindingViewDataBindingSafeUnboxViewmodelIsMarketPlaceLicenseWithNoProfileGetValue) ? (View.GONE) : (View.VISIBLE));
            }
            // The usage text is read without any conversion. It stays null when the model or its
            // LiveData is null, and null is passed to tvUpgrade as is.
            if ((dirtyFlags & 0x68L) != 0) {


                    if (viewmodel != null) {
                        // read viewmodel.licenseStorageUsage
                        viewmodelLicenseStorageUsage = viewmodel.getLicenseStorageUsage();
                    }
                    updateLiveDataRegistration(3, viewmodelLicenseStorageUsage);


                    if (viewmodelLicenseStorageUsage != null) {
                        // read viewmodel.licenseStorageUsage.getValue()
                        viewmodelLicenseStorageUsageGetValue = viewmodelLicenseStorageUsage.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x62L) != 0) {

            this.alert.setVisibility(viewmodelLicenseStorageFullViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // The listener never changes, so it is set only on full invalidation, which includes
            // the first pass started by the constructor.
            this.dropDown.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // BindingAdapters.setImageDrawable receives the arrow chosen above, either up or down.
            esim.me.BindingAdapters.setImageDrawable(this.dropDown, viewViewDropDownGetDrawableViewLayoutAppCompatResourcescaseimageDrawableDropDownGetContextR_drawableIc_triangle_upAndroidxDatabindingViewDataBindingSafeUnboxViewmodelIsDropDownOpenGetValueViewLayoutAppCompatResourcescaseimageDrawableDropDownGetContextR_drawableIc_triangle_downViewAndroidxDatabindingViewDataBindingSafeUnboxViewmodelIsDropDownOpenGetValueViewDrawableDropDownGetDrawableViewDrawable0);
            this.hiddenView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewmodelIsDropDownOpenGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // convertColorToDrawable wraps the color int in a drawable so that setBackground can
            // take it.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.hasEsimProfileContainer, androidx.databinding.adapters.Converters.convertColorToDrawable(viewmodelIsMarketPlaceLicenseWithNoProfileViewAndroidxDatabindingViewDataBindingSafeUnboxViewmodelIsMarketPlaceLicenseWithNoProfileGetValueProfilesListVISIBLEVISIBLE));
            this.marketplaceWithNoProfile.setVisibility(viewmodelIsMarketPlaceLicenseWithNoProfileViewAndroidxDatabindingViewDataBindingSafeUnboxViewmodelIsMarketPlaceLicenseWithNoProfileGetValueViewVISIBLEViewGONE);
            // mboundView2 and profilesList share one visibility value, the opposite of
            // marketplaceWithNoProfile's.
            this.mboundView2.setVisibility(viewmodelIsMarketPlaceLicenseWithNoProfileViewAndroidxDatabindingViewDataBindingSafeUnboxViewmodelIsMarketPlaceLicenseWithNoProfileGetValueProfilesListVISIBLE);
            this.profilesList.setVisibility(viewmodelIsMarketPlaceLicenseWithNoProfileViewAndroidxDatabindingViewDataBindingSafeUnboxViewmodelIsMarketPlaceLicenseWithNoProfileGetValueProfilesListVISIBLE);
        }
        if ((dirtyFlags & 0x60L) != 0) {

                // The card gets the model only when the model was replaced (0x20) or on full
                // invalidation (0x40). LiveData changes alone do not re-send it.
                this.selectedSimCard.setViewmodel(viewmodel);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUpgrade, viewmodelLicenseStorageUsageGetValue);
        }
        // Runs the card's pending bindings at the end of every pass, including passes started only
        // by bit 0x10.
        executeBindingsOn(selectedSimCard);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel
        esim.me.activities.profile.list.ProfilesListViewModel viewmodel = mViewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;



        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {



            viewmodel.onDropDownPress(hasEsimProfileContainer);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
