/*
 * Declares the data-binding holder for the fragment_add_market_place_profile form. It keeps the
 * button, root, name field and label, plus the bound AddMarketPlaceProfileViewModel. Each inflate
 * and bind overload routes through ViewDataBinding, and the non-deprecated ones use
 * DataBindingUtil's default component. A concrete subclass implements setViewmodel and the
 * bindings that react when the view model or its data change.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import esim.me.R;
import esim.me.activities.profile.add.addMarketPlaceProfile.AddMarketPlaceProfileViewModel;

public abstract class FragmentAddMarketPlaceProfileBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDownloadMarketPlaceProfile;

  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final TextInputEditText profileName;

  @NonNull
  public final TextView textView;

  /**
   * Filled by the subclass's setViewmodel. getViewmodel returns null until a view model has been
   * set.
   */
  @Bindable
  protected AddMarketPlaceProfileViewModel mViewmodel;

  /**
   * _localFieldCount is how many observable fields the subclass watches for change events.
   */
  protected FragmentAddMarketPlaceProfileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnDownloadMarketPlaceProfile, ConstraintLayout frameLayout,
      TextInputEditText profileName, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDownloadMarketPlaceProfile = btnDownloadMarketPlaceProfile;
    this.frameLayout = frameLayout;
    this.profileName = profileName;
    this.textView = textView;
  }

  public abstract void setViewmodel(@Nullable AddMarketPlaceProfileViewModel viewmodel);

  @Nullable
  public AddMarketPlaceProfileViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentAddMarketPlaceProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component configured through DataBindingUtil, which is null unless
    // one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddMarketPlaceProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for its root.
    return ViewDataBinding.<FragmentAddMarketPlaceProfileBinding>inflateInternal(inflater, R.layout.fragment_add_market_place_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddMarketPlaceProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddMarketPlaceProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the root's XML layout params are ignored.
    return ViewDataBinding.<FragmentAddMarketPlaceProfileBinding>inflateInternal(inflater, R.layout.fragment_add_market_place_profile, null, false, component);
  }

  public static FragmentAddMarketPlaceProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddMarketPlaceProfileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates the binding for an already-inflated view of this layout, then casts it
    // to this type.
    return (FragmentAddMarketPlaceProfileBinding)bind(component, view, R.layout.fragment_add_market_place_profile);
  }
}
