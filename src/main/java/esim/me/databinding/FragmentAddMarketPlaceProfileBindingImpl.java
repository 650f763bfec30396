/*
 * Keeps the profile form in step with its view model. Dirty bits are set by setViewmodel, by
 * changes to the view model's code LiveData, and by invalidateAll, and each request asks for a
 * rebind. executeBindings clears the bits and touches only the views whose inputs changed. It
 * shows code in the name field, enables the download button when code is longer than five
 * characters, and sends button clicks to onBtnDownloadPress. A text watcher writes typed text back
 * into code, so the next binding pass updates the button.
 */
package esim.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import esim.me.R;

public class FragmentAddMarketPlaceProfileBindingImpl extends FragmentAddMarketPlaceProfileBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expressions are mapped by id to their slot in the bindings array,
        // here putting textView in slot 3. The root, name field and button fill slots 0 to 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView, 3);
    }
    // listeners
    @Nullable
    private OnClickListenerImpl mViewmodelOnBtnDownloadPressAndroidViewViewOnClickListener;

    public FragmentAddMarketPlaceProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the bindings array size: root in slot 0, profileName in 1, the button in 2 and
        // textView in 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentAddMarketPlaceProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields: only the code LiveData, tracked as local field
        // 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags used to find these views. setRootTag then tags the root so that binding
        // the same view later can find this instance.
        this.btnDownloadMarketPlaceProfile.setTag(null);
        this.frameLayout.setTag(null);
        this.profileName.setTag(null);
        setRootTag(root);
        // Schedules the first full binding, so the views show the initial state even before a view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit. Every mask tested in executeBindings (0x7, 0x6, 0x4)
                // contains it, so all blocks run.
                mDirtyFlags = 0x4L;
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
        // Variable id 2 is the view model. Any other id returns false to tell the caller this
        // layout has no such variable.
        if (2 == variableId) {
            setViewmodel((esim.me.activities.profile.add.addMarketPlaceProfile.AddMarketPlaceProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable esim.me.activities.profile.add.addMarketPlaceProfile.AddMarketPlaceProfileViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read code from the new view model and re-point the
            // click listener. notifyPropertyChanged tells observers of this binding that property
            // 2 changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the code LiveData registered during executeBindings. Changes from any
        // other field id are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelCode(androidx.lifecycle.MutableLiveData<java.lang.String> Viewmodel_code, int fieldId) {
        // Only fieldId 0 marks code dirty (0x1). Returning true reports that the change affects
        // these views.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are copied and cleared under the lock. A change made while this pass runs then
            // sets fresh bits for another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelCodeGetValue = null;
        int viewmodelCodeGetValueLength = 0;
        android.view.View.OnClickListener viewmodelOnBtnDownloadPressAndroidViewViewOnClickListener = null;
        esim.me.activities.profile.add.addMarketPlaceProfile.AddMarketPlaceProfileViewModel viewmodel = mViewmodel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelCode = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewmodelCodeGetValueLengthInt86 = false;
        boolean viewmodelOnBtnDownloadPress = false;

        // This block runs when code, the view model or everything changed. For example,
        // setViewmodel sets 0x2, and 0x2 & 0x7 is non-zero.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewmodel != null) {
                    // read viewmodel.code
                    viewmodelCode = viewmodel.getCode();
                }
                // Registering code as local field 0 routes its changes to onFieldChange. When the
                // view model is null, a null LiveData is registered here.
                updateLiveDataRegistration(0, viewmodelCode);


                if (viewmodelCode != null) {
                    // read viewmodel.code.getValue()
                    viewmodelCodeGetValue = viewmodelCode.getValue();
                }


                // A null value leaves the length at 0, which keeps the button disabled. For
                // example, "abcdef" has length 6, and 6 > 5 enables the button, while "abcde" with
                // length 5 does not.
                if (viewmodelCodeGetValue != null) {
                    // read viewmodel.code.getValue().length()
                    viewmodelCodeGetValueLength = viewmodelCodeGetValue.length();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodelCodeGetValueLength) > 5
                androidxDatabindingViewDataBindingSafeUnboxViewmodelCodeGetValueLengthInt86 = (androidx.databinding.ViewDataBinding.safeUnbox(viewmodelCodeGetValueLength) > 5);
        }
        // The click listener depends only on the view model (0x2) or a full rebind, so a code
        // change alone (0x1) skips this block.
        if ((dirtyFlags & 0x6L) != 0) {



                // read (viewmodel) != null
                viewmodelOnBtnDownloadPress = (viewmodel) != null;
            // A single listener stub is created lazily and reused, re-pointed at the current view
            // model. With no view model, the listener stays null and the button's click handler is
            // cleared.
            if (viewmodelOnBtnDownloadPress) {


                    // read (viewmodel::onBtnDownloadPress)
                    viewmodelOnBtnDownloadPressAndroidViewViewOnClickListener = (((mViewmodelOnBtnDownloadPressAndroidViewViewOnClickListener == null) ? (mViewmodelOnBtnDownloadPressAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewmodelOnBtnDownloadPressAndroidViewViewOnClickListener).setValue(viewmodel));
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.btnDownloadMarketPlaceProfile.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewmodelCodeGetValueLengthInt86);
            // The text is rebound together with the enabled state whenever code or the view model
            // changes.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileName, viewmodelCodeGetValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.btnDownloadMarketPlaceProfile.setOnClickListener(viewmodelOnBtnDownloadPressAndroidViewViewOnClickListener);
        }
        // The text watcher is installed only on a full rebind. Its callback reads mViewmodel when
        // it fires, so it never needs replacing.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.profileName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, profileNameandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private esim.me.activities.profile.add.addMarketPlaceProfile.AddMarketPlaceProfileViewModel value;
        public OnClickListenerImpl setValue(esim.me.activities.profile.add.addMarketPlaceProfile.AddMarketPlaceProfileViewModel value) {
            this.value = value;
            // A null view model yields a null listener, so no handler is installed for it.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onBtnDownloadPress(view); 
        }
    }
    /**
     * Inverse binding for the name field: on each text change it copies the field's string into
     * viewmodel.code. It does nothing when the view model or its code is null. The resulting
     * LiveData change sets bit 0x1 and triggers a rebind that re-evaluates the button's enabled
     * state.
     */
    private InverseBindingListener profileNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.code.getValue()
            //         is viewmodel.code.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(profileName);
            // viewmodel.code
            androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelCode = null;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel
            esim.me.activities.profile.add.addMarketPlaceProfile.AddMarketPlaceProfileViewModel viewmodel = mViewmodel;
            // viewmodel.code != null
            boolean viewmodelCodeJavaLangObjectNull = false;



            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {


                viewmodelCode = viewmodel.getCode();

                viewmodelCodeJavaLangObjectNull = (viewmodelCode) != (null);
                if (viewmodelCodeJavaLangObjectNull) {


                    viewmodelCode.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x4 before any
     * binding runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.code
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): full rebind
    flag mapping end*/
}
