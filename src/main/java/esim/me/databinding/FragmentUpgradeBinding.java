/*
 * Declares the abstract data-binding class for the upgrade layout, exposing eleven typed view
 * references and one bindable view-model variable. Every inflate and bind overload delegates to
 * ViewDataBinding helpers keyed by the fragment_upgrade layout id. The overloads without a
 * component pass DataBindingUtil's default component. The concrete subclass decides how setting
 * the view model updates the views; this class only stores the model for getViewmodel to read.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import esim.me.R;
import esim.me.activities.profile.common.upgrade.UpgradeFragmentViewModel;

public abstract class FragmentUpgradeBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton btnUpgrade;

  @NonNull
  public final TextView cardEid;

  @NonNull
  public final TextView cardStorage;

  @NonNull
  public final TextView cardUpgradeTitle;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RadioButton esimMarketplaceCapacity;

  @NonNull
  public final RadioButton esimMarketplaceLicense;

  @NonNull
  public final TextView header;

  @NonNull
  public final RadioGroup marketplaceHeader;

  @NonNull
  public final RecyclerView rvUpgrade;

  @NonNull
  public final TextView tvSubscription;

  @Bindable
  protected UpgradeFragmentViewModel mViewmodel;

  /**
   * The subclass resolves the views before passing them in; _localFieldCount tells the base class
   * how many observable fields to track.
   */
  protected FragmentUpgradeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton btnUpgrade, TextView cardEid, TextView cardStorage,
      TextView cardUpgradeTitle, ImageView closeButton, RadioButton esimMarketplaceCapacity,
      RadioButton esimMarketplaceLicense, TextView header, RadioGroup marketplaceHeader,
      RecyclerView rvUpgrade, TextView tvSubscription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUpgrade = btnUpgrade;
    this.cardEid = cardEid;
    this.cardStorage = cardStorage;
    this.cardUpgradeTitle = cardUpgradeTitle;
    this.closeButton = closeButton;
    this.esimMarketplaceCapacity = esimMarketplaceCapacity;
    this.esimMarketplaceLicense = esimMarketplaceLicense;
    this.header = header;
    this.marketplaceHeader = marketplaceHeader;
    this.rvUpgrade = rvUpgrade;
    this.tvSubscription = tvSubscription;
  }

  /**
   * The implementation also schedules a rebind so that the new view model reaches the views.
   */
  public abstract void setViewmodel(@Nullable UpgradeFragmentViewModel viewmodel);

  @Nullable
  public UpgradeFragmentViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_upgrade and returns the binding registered for that
    // layout, typed as this class through the type argument.
    return ViewDataBinding.<FragmentUpgradeBinding>inflateInternal(inflater, R.layout.fragment_upgrade, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUpgradeBinding>inflateInternal(inflater, R.layout.fragment_upgrade, null, false, component);
  }

  public static FragmentUpgradeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUpgradeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base lookup which binding to create for the already inflated view;
    // the cast is needed because that lookup returns the general ViewDataBinding type.
    return (FragmentUpgradeBinding)bind(component, view, R.layout.fragment_upgrade);
  }
}
