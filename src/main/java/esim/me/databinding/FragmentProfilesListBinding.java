/*
 * Declares the data-binding class for the profiles list layout: typed view fields plus a bindable
 * ProfilesListViewModel slot that subclasses fill through setViewmodel. The static inflate and
 * bind methods build instances by passing the layout id fragment_profiles_list and a binding
 * component to ViewDataBinding. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent(). The constructor hands the root and local field count to
 * ViewDataBinding, then stores each view once in a final field. selectedSimCard is itself a
 * binding, so the views under it are reached through that object.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import esim.me.R;
import esim.me.activities.profile.list.ProfilesListViewModel;

/**
 * Abstract because setViewmodel has no body here; callers obtain a concrete subclass through the
 * static factories.
 */
public abstract class FragmentProfilesListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView alert;

  @NonNull
  public final FloatingActionButton btnAddProfile;

  @NonNull
  public final Button btnDialogUpgrade;

  @NonNull
  public final ExtendedFloatingActionButton btnGetLicense;

  @NonNull
  public final Button btnRestart;

  @NonNull
  public final TextView btnUndo;

  @NonNull
  public final LinearLayout downloadFirstEsimContainer;

  @NonNull
  public final ImageView dropDown;

  @NonNull
  public final TabItem eIDTabSim1;

  @NonNull
  public final TabItem eIDTabSim2;

  @NonNull
  public final LinearLayout hasEsimProfileContainer;

  @NonNull
  public final LinearLayout hiddenView;

  @NonNull
  public final TextView licenseDescription;

  @NonNull
  public final TextView marketplaceSimIntroduction;

  @NonNull
  public final LinearLayout marketplaceWithNoProfile;

  @NonNull
  public final TextView myEsimProfileTitle;

  @NonNull
  public final LinearLayout noCardContainer;

  @NonNull
  public final TextView noCardMessage;

  @NonNull
  public final LinearLayout noProfilesSelected;

  @NonNull
  public final LinearLayout noSelectedSimCard;

  @NonNull
  public final LinearLayout profilesList;

  @NonNull
  public final LinearLayout profilesListContainer;

  @NonNull
  public final FrameLayout profilesListRootView;

  @NonNull
  public final TabLayout profilesListTabLayout;

  @NonNull
  public final SwipeRefreshLayout profilesSwipeLayout;

  @NonNull
  public final TextView requestRestartMessage;

  @NonNull
  public final LinearLayout requestRestartView;

  @NonNull
  public final RecyclerView rvProfiles;

  /**
   * Holds a SelectedSimCardBinding rather than a view, so the views under it are reached through
   * that object's own fields.
   */
  @NonNull
  public final SelectedSimCardBinding selectedSimCard;

  @NonNull
  public final RelativeLayout snackbarUndo;

  @NonNull
  public final TextView snackbarUndoContent;

  @NonNull
  public final TextView tvUpgrade;

  @NonNull
  public final LinearLayout upgradeDialog;

  @Bindable
  protected ProfilesListViewModel mViewmodel;

  /**
   * _bindingComponent, _root and _localFieldCount go to ViewDataBinding unchanged, and the count
   * sizes its tracking of observed fields; every view argument is stored as given, without checks.
   */
  protected FragmentProfilesListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView alert, FloatingActionButton btnAddProfile, Button btnDialogUpgrade,
      ExtendedFloatingActionButton btnGetLicense, Button btnRestart, TextView btnUndo,
      LinearLayout downloadFirstEsimContainer, ImageView dropDown, TabItem eIDTabSim1,
      TabItem eIDTabSim2, LinearLayout hasEsimProfileContainer, LinearLayout hiddenView,
      TextView licenseDescription, TextView marketplaceSimIntroduction,
      LinearLayout marketplaceWithNoProfile, TextView myEsimProfileTitle,
      LinearLayout noCardContainer, TextView noCardMessage, LinearLayout noProfilesSelected,
      LinearLayout noSelectedSimCard, LinearLayout profilesList,
      LinearLayout profilesListContainer, FrameLayout profilesListRootView,
      TabLayout profilesListTabLayout, SwipeRefreshLayout profilesSwipeLayout,
      TextView requestRestartMessage, LinearLayout requestRestartView, RecyclerView rvProfiles,
      SelectedSimCardBinding selectedSimCard, RelativeLayout snackbarUndo,
      TextView snackbarUndoContent, TextView tvUpgrade, LinearLayout upgradeDialog) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alert = alert;
    this.btnAddProfile = btnAddProfile;
    this.btnDialogUpgrade = btnDialogUpgrade;
    this.btnGetLicense = btnGetLicense;
    this.btnRestart = btnRestart;
    this.btnUndo = btnUndo;
    this.downloadFirstEsimContainer = downloadFirstEsimContainer;
    this.dropDown = dropDown;
    this.eIDTabSim1 = eIDTabSim1;
    this.eIDTabSim2 = eIDTabSim2;
    this.hasEsimProfileContainer = hasEsimProfileContainer;
    this.hiddenView = hiddenView;
    this.licenseDescription = licenseDescription;
    this.marketplaceSimIntroduction = marketplaceSimIntroduction;
    this.marketplaceWithNoProfile = marketplaceWithNoProfile;
    this.myEsimProfileTitle = myEsimProfileTitle;
    this.noCardContainer = noCardContainer;
    this.noCardMessage = noCardMessage;
    this.noProfilesSelected = noProfilesSelected;
    this.noSelectedSimCard = noSelectedSimCard;
    this.profilesList = profilesList;
    this.profilesListContainer = profilesListContainer;
    this.profilesListRootView = profilesListRootView;
    this.profilesListTabLayout = profilesListTabLayout;
    this.profilesSwipeLayout = profilesSwipeLayout;
    this.requestRestartMessage = requestRestartMessage;
    this.requestRestartView = requestRestartView;
    this.rvProfiles = rvProfiles;
    this.selectedSimCard = selectedSimCard;
    this.snackbarUndo = snackbarUndo;
    this.snackbarUndoContent = snackbarUndoContent;
    this.tvUpgrade = tvUpgrade;
    this.upgradeDialog = upgradeDialog;
  }

  /**
   * Takes null, which clears the model the layout expressions read.
   */
  public abstract void setViewmodel(@Nullable ProfilesListViewModel viewmodel);

  /**
   * Returns whatever mViewmodel holds, which is null before any model has been stored.
   */
  @Nullable
  public ProfilesListViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentProfilesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Routes to the component overload with the default component registered through
    // DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfilesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates fragment_profiles_list and binds the result; attachToParent decides
    // whether the root is added to parent.
    return ViewDataBinding.<FragmentProfilesListBinding>inflateInternal(inflater, R.layout.fragment_profiles_list, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentProfilesListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached and the default component is used.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfilesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToParent false leave the root detached, so the caller must add it to
    // a hierarchy.
    return ViewDataBinding.<FragmentProfilesListBinding>inflateInternal(inflater, R.layout.fragment_profiles_list, null, false, component);
  }

  @NonNull
  public static FragmentProfilesListBinding bind(@NonNull View view) {
    // Binds a view tree that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfilesListBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's static bind, keyed on the layout id, returns a ViewDataBinding; the cast
    // assumes view was inflated from fragment_profiles_list.
    return (FragmentProfilesListBinding)bind(component, view, R.layout.fragment_profiles_list);
  }
}
