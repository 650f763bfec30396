/*
 * Keeps the card info views in step with the nine LiveData fields of a CardInfoViewModel. Setting
 * the viewmodel, or a change in any observed LiveData, sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings then snapshots and clears those bits, re-reads only the affected
 * LiveData and re-registers observers on them. It then writes the values into visibilities, texts
 * and an image. Bit 0x200 stands for the viewmodel itself and bit 0x400 for a full invalidation;
 * every mask in executeBindings includes both, so either one refreshes every bound view. Apart
 * from its initializer, mDirtyFlags is read and written only under this object's lock.
 */
package esim.me.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import esim.me.BR;
import esim.me.R;

public class FragmentCardInfoBindingImpl extends FragmentCardInfoBinding  {

    /**
     * Null here means mapBindings has no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids of views that have no bound expression to their slots 10 to 18 in the bindings
        // array. Slots 0 to 9 hold the root and the bound views whose tags the constructor later
        // clears, so the indices cast in the constructor must agree with this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabLayout, 10);
        sViewsWithIds.put(R.id.eIDTabSim1, 11);
        sViewsWithIds.put(R.id.eIDTabSim2, 12);
        sViewsWithIds.put(R.id.tvBrand, 13);
        sViewsWithIds.put(R.id.tvDevice, 14);
        sViewsWithIds.put(R.id.tvModel, 15);
        sViewsWithIds.put(R.id.tvVersionRelease, 16);
        sViewsWithIds.put(R.id.tvVersionSDK, 17);
        sViewsWithIds.put(R.id.tvCompatibility, 18);
    }
    /**
     * Layout root taken from slot 0; the cast requires the layout's root element to be a
     * FrameLayout.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentCardInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the size of the bindings array, slots 0 through 18, one more than the largest
        // index the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentCardInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observable slots, matching local field ids 0 to 8 in onFieldChange
        // and updateLiveDataRegistration. The bindings follow the parameter order of
        // FragmentCardInfoBinding's constructor; for example, slot 9 becomes blockAndLicensed and
        // slot 10 becomes tabLayout.
        super(bindingComponent, root, 9
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (com.google.android.material.tabs.TabItem) bindings[11]
            , (com.google.android.material.tabs.TabItem) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            );
        // Clears the tags on the views in slots 0 to 9 once their references are held; views found
        // through sViewsWithIds are not touched.
        this.blockAndLicensed.setTag(null);
        this.blockAndNotLicensed.setTag(null);
        this.btnUpgrade.setTag(null);
        this.cardView.setTag(null);
        this.content.setTag(null);
        this.eId.setTag(null);
        this.imgType.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvStorage.setTag(null);
        this.tvSubscription.setTag(null);
        // Stores this binding on the root view so the library can find it again from that view.
        setRootTag(root);
        // Marks everything dirty and requests the first binding pass, so the views pick up the
        // viewmodel state without an explicit call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops any pending bits. Bit 0x400 alone is
                // enough, because every read and setter mask in executeBindings includes it.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from the first dirty bit until executeBindings clears the flags; 0 means the
            // views already reflect the last known values.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than the viewmodel's, telling the caller the variable
        // does not belong to this layout. A value of the wrong type fails the cast with a
        // ClassCastException.
        boolean variableSet = true;
        // 2 is the id of the "viewmodel" variable
        if (2 == variableId) {
            setViewmodel((esim.me.activities.profile.common.cardInfo.CardInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable esim.me.activities.profile.common.cardInfo.CardInfoViewModel Viewmodel) {
        // Stores the viewmodel before marking 0x200, so the pass that follows reads the new
        // instance. Because every mask includes 0x200, all nine LiveData are re-read and their
        // observer registrations move to the new instance.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Notifies callbacks observing this binding's viewmodel property before the rebind is
        // scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from observable slot localFieldId to the handler that marks its bit.
        // Slot numbers equal the first argument of updateLiveDataRegistration; for example, slot 1
        // is storage and sets 0x2. Returning false for an unknown slot means no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelCanUpgrade((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewmodelStorage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewmodelSubscription((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewmodelBlockAndLicensed((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewmodelEId((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewmodelShowContent((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeViewmodelBlockAndNotLicensed((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 7 :
                return onChangeViewmodelSubscriptionImage((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewmodelShowCardView((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below marks its own bit and returns true only when fieldId equals BR._all; any
     * other fieldId is ignored and returns false.
     */
    private boolean onChangeViewmodelCanUpgrade(androidx.lifecycle.MutableLiveData<Boolean> ViewmodelCanUpgrade, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 reaches only the 0x602 block and the tvStorage setter, so a storage change rewrites
     * no other view.
     */
    private boolean onChangeViewmodelStorage(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelStorage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSubscription(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelSubscription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives blockAndLicensed only; blockAndNotLicensed has its own bit 0x40 and slot 6.
     */
    private boolean onChangeViewmodelBlockAndLicensed(androidx.lifecycle.MutableLiveData<Boolean> ViewmodelBlockAndLicensed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelEId(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelEId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelShowContent(androidx.lifecycle.MutableLiveData<Boolean> ViewmodelShowContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelBlockAndNotLicensed(androidx.lifecycle.MutableLiveData<Boolean> ViewmodelBlockAndNotLicensed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 leads to a new read of subscriptionImage and a call to
     * BindingAdapters.setImageResource for imgType.
     */
    private boolean onChangeViewmodelSubscriptionImage(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelSubscriptionImage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Highest LiveData bit, 0x100; the masks for slot 8 combine it with 0x600 to give 0x700.
     */
    private boolean onChangeViewmodelShowCardView(androidx.lifecycle.MutableLiveData<Boolean> ViewmodelShowCardView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock, so a change arriving during the pass
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when the viewmodel or a LiveData is null. Texts stay null, and each
        // visibility int starts at 0 but is always reassigned within its block before its setter,
        // guarded by the same mask, runs.
        java.lang.String viewmodelStorage = null;
        java.lang.String viewmodelEId = null;
        java.lang.String viewmodelSubscription = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelShowContent = null;
        java.lang.Boolean viewmodelShowContentValue = null;
        boolean viewmodelShowContentValue2 = false;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewmodelSubscriptionImage2 = null;
        java.lang.Integer viewmodelSubscriptionImage = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewmodelSubscriptionImageValue2 = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelCanUpgrade2 = null;
        java.lang.Boolean viewmodelCanUpgradeGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewmodelCanUpgradeValue = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewmodelCanUpgradeValueInt0VISIBLEInt8GONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelStorage2 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelSubscription2 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelEId3 = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelBlockAndLicensed = null;
        java.lang.Boolean viewmodelBlockAndLicensedGetValue = null;
        boolean viewmodelBlockAndLicensedGetValue2 = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewmodelBlockAndLicensedValueInt0VISIBLEInt8GONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelBlockAndNotLicensed = null;
        java.lang.Boolean viewmodelBlockAndNotLicensedGetValue = null;
        boolean viewmodelBlockAndNotLicensedGetValue2 = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewmodelBlockAndNotLicensedValueInt0VISIBLEInt8GONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewmodelShowContentValueInt0VISIBLEInt8GONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelShowCardView = null;
        java.lang.Boolean viewmodelShowCardValue = null;
        boolean viewmodelShowCardValue2 = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewmodelShowCardValueInt0VISIBLEInt8GONE = 0;
        // Read once, so every block below uses the same viewmodel instance.
        esim.me.activities.profile.common.cardInfo.CardInfoViewModel viewmodel = mViewmodel;

        // 0x7ff covers bits 0 to 10; when none is set, nothing is read or written.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // 0x601 combines the full-invalidation bit 0x400, the viewmodel bit 0x200 and the
            // canUpgrade bit 0x1. For example, if only canUpgrade changed, dirtyFlags is 0x1: this
            // block and the btnUpgrade setter run, while blocks such as 0x602 are skipped.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.canUpgrade
                        viewmodelCanUpgrade2 = viewmodel.getCanUpgrade();
                    }
                    // Registers an observer on the current canUpgrade LiveData in slot 0 so its
                    // changes reach onFieldChange; passing null drops whatever slot 0 observed
                    // before.
                    updateLiveDataRegistration(0, viewmodelCanUpgrade2);


                    // A null LiveData or a null value leaves viewmodelCanUpgradeGetValue null,
                    // which safeUnbox turns into false, so btnUpgrade becomes GONE and takes no
                    // space in the layout.
                    if (viewmodelCanUpgrade2 != null) {
                        // read viewmodel.canUpgrade.getValue()
                        viewmodelCanUpgradeGetValue = viewmodelCanUpgrade2.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.canUpgrade.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewmodelCanUpgradeValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelCanUpgradeGetValue);
                if((dirtyFlags & 0x601L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewmodelCanUpgradeValue) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.canUpgrade.getValue()) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewmodelCanUpgradeValueInt0VISIBLEInt8GONE = ((androidxDatabindingViewDataBindingSafeUnboxViewmodelCanUpgradeValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // Slot 1. A null viewmodel or a null LiveData leaves viewmodelStorage null, and that
            // null is written to tvStorage.
            if ((dirtyFlags & 0x602L) != 0) {


                    if (viewmodel != null) {
                        // read viewmodel.storage
                        viewmodelStorage2 = viewmodel.getStorage();
                    }
                    updateLiveDataRegistration(1, viewmodelStorage2);


                    if (viewmodelStorage2 != null) {
                        // read viewmodel.storage.getValue()
                        viewmodelStorage = viewmodelStorage2.getValue();
                    }
            }

            // Slot 2, with the same null handling as storage; the result goes to tvSubscription.
            if ((dirtyFlags & 0x604L) != 0) {


                    if (viewmodel != null) {
                        // read viewmodel.subscription
                        viewmodelSubscription2 = viewmodel.getSubscription();
                    }
                    updateLiveDataRegistration(2, viewmodelSubscription2);


                    if (viewmodelSubscription2 != null) {
                        // read viewmodel.subscription.getValue()
                        viewmodelSubscription = viewmodelSubscription2.getValue();
                    }
            }

            // blockAndLicensed and blockAndNotLicensed are read independently from slots 3 and 6,
            // so both labels can be VISIBLE, or both GONE, at the same time.
            if ((dirtyFlags & 0x608L) != 0) {


                    if (viewmodel != null) {
                        // read viewmodel.blockAndLicensed
                        viewmodelBlockAndLicensed = viewmodel.getBlockAndLicensed();
                    }
                    updateLiveDataRegistration(3, viewmodelBlockAndLicensed);


                    if (viewmodelBlockAndLicensed != null) {
                        // read viewmodel.blockAndLicensed.getValue()
                        viewmodelBlockAndLicensedGetValue = viewmodelBlockAndLicensed.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.blockAndLicensed.getValue())
                    viewmodelBlockAndLicensedGetValue2 = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelBlockAndLicensedGetValue);
                if((dirtyFlags & 0x608L) != 0) {
                    if(viewmodelBlockAndLicensedGetValue2) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.blockAndLicensed.getValue()) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewmodelBlockAndLicensedValueInt0VISIBLEInt8GONE = ((viewmodelBlockAndLicensedGetValue2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // Slot 4; the EId text goes to the eId view and is null when no viewmodel or value
            // exists.
            if ((dirtyFlags & 0x610L) != 0) {


                    if (viewmodel != null) {
                        // read viewmodel.EId
                        viewmodelEId3 = viewmodel.getEId();
                    }
                    updateLiveDataRegistration(4, viewmodelEId3);


                    if (viewmodelEId3 != null) {
                        // read viewmodel.EId.getValue()
                        viewmodelEId = viewmodelEId3.getValue();
                    }
            }

            // Slot 5; showContent sets the content container's visibility, and null becomes GONE
            // through safeUnbox.
            if ((dirtyFlags & 0x620L) != 0) {


                    if (viewmodel != null) {
                        // read viewmodel.showContent
                        viewmodelShowContent = viewmodel.getShowContent();
                    }
                    updateLiveDataRegistration(5, viewmodelShowContent);


                    if (viewmodelShowContent != null) {
                        // read viewmodel.showContent.getValue()
                        viewmodelShowContentValue = viewmodelShowContent.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.showContent.getValue())
                    viewmodelShowContentValue2 = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelShowContentValue);
                if((dirtyFlags & 0x620L) != 0) {
                    if(viewmodelShowContentValue2) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.showContent.getValue()) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewmodelShowContentValueInt0VISIBLEInt8GONE = ((viewmodelShowContentValue2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // Slot 6, mirroring the blockAndLicensed block with its own mask 0x640.
            if ((dirtyFlags & 0x640L) != 0) {


                    if (viewmodel != null) {
                        // read viewmodel.blockAndNotLicensed
                        viewmodelBlockAndNotLicensed = viewmodel.getBlockAndNotLicensed();
                    }
                    updateLiveDataRegistration(6, viewmodelBlockAndNotLicensed);


                    if (viewmodelBlockAndNotLicensed != null) {
                        // read viewmodel.blockAndNotLicensed.getValue()
                        viewmodelBlockAndNotLicensedGetValue = viewmodelBlockAndNotLicensed.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.blockAndNotLicensed.getValue())
                    viewmodelBlockAndNotLicensedGetValue2 = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelBlockAndNotLicensedGetValue);
                if((dirtyFlags & 0x640L) != 0) {
                    if(viewmodelBlockAndNotLicensedGetValue2) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.blockAndNotLicensed.getValue()) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewmodelBlockAndNotLicensedValueInt0VISIBLEInt8GONE = ((viewmodelBlockAndNotLicensedGetValue2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // subscriptionImage is an Integer; safeUnbox turns a null value into 0, and 0 is what
            // setImageResource then receives.
            if ((dirtyFlags & 0x680L) != 0) {


                    if (viewmodel != null) {
                        // read viewmodel.subscriptionImage
                        viewmodelSubscriptionImage2 = viewmodel.getSubscriptionImage();
                    }
                    updateLiveDataRegistration(7, viewmodelSubscriptionImage2);


                    if (viewmodelSubscriptionImage2 != null) {
                        // read viewmodel.subscriptionImage.getValue()
                        viewmodelSubscriptionImage = viewmodelSubscriptionImage2.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.subscriptionImage.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewmodelSubscriptionImageValue2 = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelSubscriptionImage);
            }

            // Slot 8 with mask 0x700; showCardView sets the cardView container's visibility.
            if ((dirtyFlags & 0x700L) != 0) {


                    if (viewmodel != null) {
                        // read viewmodel.showCardView
                        viewmodelShowCardView = viewmodel.getShowCardView();
                    }
                    updateLiveDataRegistration(8, viewmodelShowCardView);


                    if (viewmodelShowCardView != null) {
                        // read viewmodel.showCardView.getValue()
                        viewmodelShowCardValue = viewmodelShowCardView.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.showCardView.getValue())
                    viewmodelShowCardValue2 = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelShowCardValue);
                if((dirtyFlags & 0x700L) != 0) {
                    if(viewmodelShowCardValue2) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.showCardView.getValue()) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewmodelShowCardValueInt0VISIBLEInt8GONE = ((viewmodelShowCardValue2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Setters use the same masks as the reads above, so each view is written only when its
        // value was just computed. For example, dirtyFlags 0x200 after setViewmodel passes all
        // nine masks and rewrites every bound view.
        if ((dirtyFlags & 0x608L) != 0) {
            this.blockAndLicensed.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewmodelBlockAndLicensedValueInt0VISIBLEInt8GONE);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            this.blockAndNotLicensed.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewmodelBlockAndNotLicensedValueInt0VISIBLEInt8GONE);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            this.btnUpgrade.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewmodelCanUpgradeValueInt0VISIBLEInt8GONE);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            this.cardView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewmodelShowCardValueInt0VISIBLEInt8GONE);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            this.content.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewmodelShowContentValueInt0VISIBLEInt8GONE);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            // TextViewBindingAdapter.setText skips the call when the new text equals the current
            // one, so an unchanged value does not reset the view's text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.eId, viewmodelEId);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            esim.me.BindingAdapters.setImageResource(this.imgType, androidxDatabindingViewDataBindingSafeUnboxViewmodelSubscriptionImageValue2);
        }
        // tvStorage receives null when the viewmodel or its storage LiveData is missing.
        if ((dirtyFlags & 0x602L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStorage, viewmodelStorage);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubscription, viewmodelSubscription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.canUpgrade
        flag 1 (0x2L): viewmodel.storage
        flag 2 (0x4L): viewmodel.subscription
        flag 3 (0x8L): viewmodel.blockAndLicensed
        flag 4 (0x10L): viewmodel.EId
        flag 5 (0x20L): viewmodel.showContent
        flag 6 (0x40L): viewmodel.blockAndNotLicensed
        flag 7 (0x80L): viewmodel.subscriptionImage
        flag 8 (0x100L): viewmodel.showCardView
        flag 9 (0x200L): viewmodel
        flag 10 (0x400L): null
    flag mapping end*/
}
