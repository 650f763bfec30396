/*
 * Implements the provider-name binding for a layout with no binding expressions. It maps the
 * layout's views into an array, fills the typed fields, and tracks only whether a rebind is
 * pending. The constructor ends with invalidateAll, which sets a dirty bit and requests a rebind;
 * executeBindings then clears the flags without touching any view.
 */
package esim.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import esim.me.R;

public class FragmentEnterProviderNameBindingImpl extends FragmentEnterProviderNameBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 and 2 of the bindings array hold the views with these ids. Slot 0 goes to the
        // root, which gives the three slots passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.profileNameContainer, 1);
        sViewsWithIds.put(R.id.providerName, 2);
    }

    public FragmentEnterProviderNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentEnterProviderNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            );
        // Clears the binding tag on the root view after mapping. setRootTag then marks the root as
        // belonging to this binding.
        this.profileNameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 1 is the generated id of the viewModel variable
        if (1 == variableId) {
            setViewModel((esim.me.activities.profile.detail.profileInformation.ProfileInformationFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference: no dirty bit is set and no rebind is requested, since no view
     * reads the model.
     */
    public void setViewModel(@Nullable esim.me.activities.profile.detail.profileInformation.ProfileInformationFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Runs under the same lock as invalidateAll and hasPendingBindings, so a pending check
        // never sees the long flag half-written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
