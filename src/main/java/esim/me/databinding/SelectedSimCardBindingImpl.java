/*
 * Keeps the selected_sim_card views in step with six LiveData fields of ProfilesListViewModel. A
 * single mDirtyFlags word records what changed: bits 0x1 to 0x20 stand for the validity, icon,
 * profile name, coverage, provider and data LiveData, 0x40 for a newly set view model and 0x80 for
 * a full refresh. Setters and LiveData change callbacks only set bits and request a rebind.
 * executeBindings later takes and clears the flags under the object's lock, re-registers observers
 * on the LiveData it reads, and writes fresh values only to views whose mask matches.
 */
package esim.me.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import esim.me.BindingAdapters;
import esim.me.R;
import esim.me.activities.profile.list.ProfilesListViewModel;

public class SelectedSimCardBindingImpl extends SelectedSimCardBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps the two views with no binding expression, the name container and the more-options icon,
     * to slots 7 and 8 of the bindings array by resource id; the other seven views are located
     * through their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set, so a rebind counts as pending until invalidateAll narrows the
     * flags to 0x80.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.selectedProfileNameContainer,7);
        sViewsWithIds.put(R.id.moreOptions,8);
    }

    public SelectedSimCardBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings walks the hierarchy under root once and fills a nine-slot array, from 0 for
        // the card up to 8 for the more-options icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private SelectedSimCardBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 6 reserves one observed slot per LiveData, ids 0 to 5 as used by onFieldChange and
        // executeBindings; the array indices below pair each slot with its typed view.
        super(bindingComponent, root, 6
            , (ImageView) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[3]
            , (CardView) bindings[0]
            , (TextView) bindings[6]
            );
        // Clears the tags that mapBindings used to locate these seven views, now that they are
        // held in fields.
        this.selectedCoverageName.setTag(null);
        this.selectedDataName.setTag(null);
        this.selectedProfileIcon.setTag(null);
        this.selectedProfileName.setTag(null);
        this.selectedProviderName.setTag(null);
        this.selectedSimCard.setTag(null);
        this.selectedValidityName.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first rebind writes all views even before any view model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 alone satisfies every mask in executeBindings, because each mask from 0xc1
                // to 0xe0 includes it, so every LiveData is read and every view written.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including the initial -1, means executeBindings still has work to
            // do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the binding id of the "viewmodel" variable
        if (2 == variableId) {
            // Any other id returns false; a non-null object that is not a ProfilesListViewModel
            // makes this cast throw ClassCastException.
            setViewmodel((ProfilesListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable ProfilesListViewModel Viewmodel) {
        // The field is assigned before 0x40 is set, so the rebind reads the new model; 0x40 is in
        // every mask, so all six LiveData are fetched again from it and their observers move over.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 validity, 1 icon, 2
        // profile name, 3 coverage, 4 provider, 5 data; an unknown slot returns false and triggers
        // no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelSelectedValidityName((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewmodelSelectedProfileIcon((MutableLiveData<Bitmap>) object, fieldId);
            case 2 :
                return onChangeViewmodelSelectedProfileName((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeViewmodelSelectedCoverageName((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeViewmodelSelectedProviderName((MutableLiveData<String>) object, fieldId);
            case 5 :
                return onChangeViewmodelSelectedDataName((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelSelectedValidityName(MutableLiveData<String> ViewmodelSelectedValidityName, int fieldId) {
        // Only a change reported with field id 0 sets bit 0x1, which only the 0xc1 mask tests, so
        // only the validity label is rewritten; any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSelectedProfileIcon(MutableLiveData<Bitmap> ViewmodelSelectedProfileIcon, int fieldId) {
        // Bit 0x2 reaches only the icon branches, which test mask 0xc2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSelectedProfileName(MutableLiveData<String> ViewmodelSelectedProfileName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSelectedCoverageName(MutableLiveData<String> ViewmodelSelectedCoverageName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSelectedProviderName(MutableLiveData<String> ViewmodelSelectedProviderName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSelectedDataName(MutableLiveData<String> ViewmodelSelectedDataName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock, so bits set while the views are being
            // written remain for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelSelectedCoverageNameGetValue = null;
        java.lang.String viewmodelSelectedDataNameGetValue = null;
        java.lang.String viewmodelSelectedValidityNameGetValue = null;
        android.graphics.Bitmap viewmodelSelectedProfileIconGetValue = null;
        java.lang.String viewmodelSelectedProviderNameGetValue = null;
        // Read once into a local, so all six branches use the same model even if setViewmodel runs
        // during this pass.
        ProfilesListViewModel viewmodel = mViewmodel;
        java.lang.String viewmodelSelectedProfileNameGetValue = null;
        MutableLiveData<java.lang.String> viewmodelSelectedDataName = null;
        MutableLiveData<java.lang.String> viewmodelSelectedProviderName = null;
        MutableLiveData<java.lang.String> viewmodelSelectedCoverageName = null;
        MutableLiveData<android.graphics.Bitmap> viewmodelSelectedProfileIcon = null;
        MutableLiveData<java.lang.String> viewmodelSelectedProfileName = null;
        MutableLiveData<java.lang.String> viewmodelSelectedValidityName = null;

        // 0xff covers all eight flag bits; with none set, nothing is read and the view writes
        // below are skipped too.
        if ((dirtyFlags & 0xffL) != 0) {


            // Example: a new validity value sets 0x1; 0x1 & 0xc1 is nonzero, while 0x1 & 0xc2
            // through 0xe0 are zero, so only this block runs and only selectedValidityName is
            // written below.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.selectedValidityName
                        viewmodelSelectedValidityName = viewmodel.getSelectedValidityName();
                    }
                    // Runs even when the model is null, passing null so the observer on the
                    // previously watched LiveData is dropped; otherwise the observer moves to the
                    // current instance.
                    updateLiveDataRegistration(0, viewmodelSelectedValidityName);


                    // A null LiveData, or one that has never held a value, leaves the string null,
                    // which clears the label.
                    if (viewmodelSelectedValidityName != null) {
                        // read viewmodel.selectedValidityName.getValue()
                        viewmodelSelectedValidityNameGetValue = viewmodelSelectedValidityName.getValue();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.selectedProfileIcon
                        viewmodelSelectedProfileIcon = viewmodel.getSelectedProfileIcon();
                    }
                    updateLiveDataRegistration(1, viewmodelSelectedProfileIcon);


                    // A null bitmap is passed on unchanged to BindingAdapters.setImageBitmap
                    // below.
                    if (viewmodelSelectedProfileIcon != null) {
                        // read viewmodel.selectedProfileIcon.getValue()
                        viewmodelSelectedProfileIconGetValue = viewmodelSelectedProfileIcon.getValue();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.selectedProfileName
                        viewmodelSelectedProfileName = viewmodel.getSelectedProfileName();
                    }
                    updateLiveDataRegistration(2, viewmodelSelectedProfileName);


                    if (viewmodelSelectedProfileName != null) {
                        // read viewmodel.selectedProfileName.getValue()
                        viewmodelSelectedProfileNameGetValue = viewmodelSelectedProfileName.getValue();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.selectedCoverageName
                        viewmodelSelectedCoverageName = viewmodel.getSelectedCoverageName();
                    }
                    updateLiveDataRegistration(3, viewmodelSelectedCoverageName);


                    if (viewmodelSelectedCoverageName != null) {
                        // read viewmodel.selectedCoverageName.getValue()
                        viewmodelSelectedCoverageNameGetValue = viewmodelSelectedCoverageName.getValue();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.selectedProviderName
                        viewmodelSelectedProviderName = viewmodel.getSelectedProviderName();
                    }
                    updateLiveDataRegistration(4, viewmodelSelectedProviderName);


                    if (viewmodelSelectedProviderName != null) {
                        // read viewmodel.selectedProviderName.getValue()
                        viewmodelSelectedProviderNameGetValue = viewmodelSelectedProviderName.getValue();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.selectedDataName
                        viewmodelSelectedDataName = viewmodel.getSelectedDataName();
                    }
                    updateLiveDataRegistration(5, viewmodelSelectedDataName);


                    if (viewmodelSelectedDataName != null) {
                        // read viewmodel.selectedDataName.getValue()
                        viewmodelSelectedDataNameGetValue = viewmodelSelectedDataName.getValue();
                    }
            }
        }
        // These writes use the same masks as the read blocks, so a view is set only when its
        // source was read in this pass.
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.selectedCoverageName, viewmodelSelectedCoverageNameGetValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            TextViewBindingAdapter.setText(this.selectedDataName, viewmodelSelectedDataNameGetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // The icon is set through the app's BindingAdapters.setImageBitmap rather than a
            // framework adapter.
            BindingAdapters.setImageBitmap(this.selectedProfileIcon, viewmodelSelectedProfileIconGetValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.selectedProfileName, viewmodelSelectedProfileNameGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.selectedProviderName, viewmodelSelectedProviderNameGetValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.selectedValidityName, viewmodelSelectedValidityNameGetValue);
        }
    }
}
