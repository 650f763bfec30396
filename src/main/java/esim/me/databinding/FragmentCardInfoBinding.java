/*
 * Declares the typed view fields and the viewmodel slot for the card info layout, and leaves
 * setViewmodel and the binding logic to a subclass. Every static inflate and bind method ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_card_info. The variants without a
 * component argument pass DataBindingUtil.getDefaultComponent() instead. The returned object is
 * whatever concrete binding the data binding library maps to that layout, cast to this type.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import esim.me.R;
import esim.me.activities.profile.common.cardInfo.CardInfoViewModel;

public abstract class FragmentCardInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView blockAndLicensed;

  @NonNull
  public final TextView blockAndNotLicensed;

  @NonNull
  public final Button btnUpgrade;

  @NonNull
  public final LinearLayout cardView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TabItem eIDTabSim1;

  @NonNull
  public final TabItem eIDTabSim2;

  @NonNull
  public final TextView eId;

  @NonNull
  public final ImageView imgType;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvCompatibility;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvStorage;

  @NonNull
  public final TextView tvSubscription;

  @NonNull
  public final TextView tvVersionRelease;

  @NonNull
  public final TextView tvVersionSDK;

  /**
   * Current viewmodel, null until one is set; the subclass's setViewmodel writes it, and
   * getViewmodel and the subclass's binding pass read it.
   */
  @Bindable
  protected CardInfoViewModel mViewmodel;

  protected FragmentCardInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView blockAndLicensed, TextView blockAndNotLicensed, Button btnUpgrade,
      LinearLayout cardView, LinearLayout content, TabItem eIDTabSim1, TabItem eIDTabSim2,
      TextView eId, ImageView imgType, TabLayout tabLayout, TextView tvBrand,
      TextView tvCompatibility, TextView tvDevice, TextView tvModel, TextView tvStorage,
      TextView tvSubscription, TextView tvVersionRelease, TextView tvVersionSDK) {
    // _localFieldCount tells the base class how many observable slots this binding can register
    // listeners on; the subclass passes 9, one per LiveData it observes.
    super(_bindingComponent, _root, _localFieldCount);
    this.blockAndLicensed = blockAndLicensed;
    this.blockAndNotLicensed = blockAndNotLicensed;
    this.btnUpgrade = btnUpgrade;
    this.cardView = cardView;
    this.content = content;
    this.eIDTabSim1 = eIDTabSim1;
    this.eIDTabSim2 = eIDTabSim2;
    this.eId = eId;
    this.imgType = imgType;
    this.tabLayout = tabLayout;
    this.tvBrand = tvBrand;
    this.tvCompatibility = tvCompatibility;
    this.tvDevice = tvDevice;
    this.tvModel = tvModel;
    this.tvStorage = tvStorage;
    this.tvSubscription = tvSubscription;
    this.tvVersionRelease = tvVersionRelease;
    this.tvVersionSDK = tvVersionSDK;
  }

  /**
   * In the implementation shown, null is accepted and makes every bound visibility GONE and every
   * bound text null on the next pass.
   */
  public abstract void setViewmodel(@Nullable CardInfoViewModel viewmodel);

  @Nullable
  public CardInfoViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentCardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root view group supplies layout params, and when attachToRoot is true the inflated tree
    // is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCardInfoBinding>inflateInternal(inflater, R.layout.fragment_card_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params are applied and nothing is attached; the
    // caller must add getRoot() to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path as the three-argument variant, with root fixed to null and attachToRoot to false.
    return ViewDataBinding.<FragmentCardInfoBinding>inflateInternal(inflater, R.layout.fragment_card_info, null, false, component);
  }

  @NonNull
  public static FragmentCardInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCardInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a fragment_card_info layout, so that bind returns
    // a binding of this type.
    return (FragmentCardInfoBinding)bind(component, view, R.layout.fragment_card_info);
  }
}
