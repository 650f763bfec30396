/*
 * Declares the data-binding form of the provider-name layout: typed fields for a text input, its
 * container and an enclosing linear layout, plus a bindable view model slot. Every static factory
 * resolves to ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id, and the
 * result is cast to this abstract type. setViewModel is left abstract for a subclass to implement.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import esim.me.R;
import esim.me.activities.profile.detail.profileInformation.ProfileInformationFragmentViewModel;

public abstract class FragmentEnterProviderNameBinding extends ViewDataBinding {
  @NonNull
  public final TextInputLayout profileNameContainer;

  @NonNull
  public final LinearLayout profileNameView;

  @NonNull
  public final TextInputEditText providerName;

  /**
   * Holds the view model last passed to setViewModel. getViewModel returns it as is, so it is null
   * until a model is set.
   */
  @Bindable
  protected ProfileInformationFragmentViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields to track for this binding.
   */
  protected FragmentEnterProviderNameBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputLayout profileNameContainer, LinearLayout profileNameView,
      TextInputEditText providerName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profileNameContainer = profileNameContainer;
    this.profileNameView = profileNameView;
    this.providerName = providerName;
  }

  public abstract void setViewModel(@Nullable ProfileInformationFragmentViewModel viewModel);

  @Nullable
  public ProfileInformationFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentEnterProviderNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, set through
    // DataBindingUtil.setDefaultComponent, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEnterProviderNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast type comes from the generic argument. attachToRoot is forwarded unchanged, so here
    // the inflater itself attaches the root when asked.
    return ViewDataBinding.<FragmentEnterProviderNameBinding>inflateInternal(inflater, R.layout.fragment_enter_provider_name, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEnterProviderNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEnterProviderNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEnterProviderNameBinding>inflateInternal(inflater, R.layout.fragment_enter_provider_name, null, false, component);
  }

  @NonNull
  public static FragmentEnterProviderNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEnterProviderNameBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The static bind on ViewDataBinding looks up the binder for this layout id, and its result is
    // cast to this abstract type.
    return (FragmentEnterProviderNameBinding)bind(component, view, R.layout.fragment_enter_provider_name);
  }
}
