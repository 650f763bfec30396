/*
 * Gives typed access to the views of the dashboard layout, whose root is a DrawerLayout, so
 * callers avoid repeated id lookups. Both inflate overloads end in bind, which looks up each
 * required child by id in a fixed order. It then either builds the binding or throws a
 * NullPointerException naming the first id it could not find. The constructor only stores what
 * bind found, so instances come only through inflate or bind, and every public field is final and
 * set once.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;

import esim.me.R;

public final class ActivityDashboardBinding implements ViewBinding {
  /**
   * Same object as drawerLayout; kept private and exposed through getRoot, as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ProgressBar downloadProgressBar;

  @NonNull
  public final LinearLayout downloadProgressView;

  @NonNull
  public final NavigationView drawer;

  /**
   * Not found by a child lookup: bind fills it with the root view itself, so it is the same object
   * getRoot() returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout loadingCircleView;

  @NonNull
  public final TextView profileNameSnackBar;

  @NonNull
  public final TextView progressPercent;

  @NonNull
  public final TextView progressPhase;

  @NonNull
  public final RelativeLayout snackBarCustom;

  @NonNull
  public final TextView snackBarCustomText;

  @NonNull
  public final MaterialToolbar topAppBar;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null
   * before calling here.
   */
  private ActivityDashboardBinding(@NonNull DrawerLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ProgressBar downloadProgressBar,
      @NonNull LinearLayout downloadProgressView, @NonNull NavigationView drawer,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout loadingCircleView,
      @NonNull TextView profileNameSnackBar, @NonNull TextView progressPercent,
      @NonNull TextView progressPhase, @NonNull RelativeLayout snackBarCustom,
      @NonNull TextView snackBarCustomText, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.downloadProgressBar = downloadProgressBar;
    this.downloadProgressView = downloadProgressView;
    this.drawer = drawer;
    this.drawerLayout = drawerLayout;
    this.loadingCircleView = loadingCircleView;
    this.profileNameSnackBar = profileNameSnackBar;
    this.progressPercent = progressPercent;
    this.progressPhase = progressPhase;
    this.snackBarCustom = snackBarCustom;
    this.snackBarCustomText = snackBarCustomText;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and stays
    // detached until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand below. The parent then only
    // supplies layout params, and bind receives the layout's own root rather than the parent that
    // inflating with attach would return.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the thrown exception.
    int id;
    // Lookups run in declaration order, so when several views are missing the exception names the
    // earliest. For example, with both progressPhase and topAppBar absent, id still holds
    // progressPhase when the break happens.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.downloadProgressBar;
      ProgressBar downloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressBar == null) {
        break missingId;
      }

      id = R.id.downloadProgressView;
      LinearLayout downloadProgressView = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressView == null) {
        break missingId;
      }

      id = R.id.drawer;
      NavigationView drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }

      // The root itself serves as the drawer layout; this cast throws ClassCastException when bind
      // is given a view that is not a DrawerLayout, before any later lookup runs.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.loadingCircleView;
      FrameLayout loadingCircleView = ViewBindings.findChildViewById(rootView, id);
      if (loadingCircleView == null) {
        break missingId;
      }

      id = R.id.profileNameSnackBar;
      TextView profileNameSnackBar = ViewBindings.findChildViewById(rootView, id);
      if (profileNameSnackBar == null) {
        break missingId;
      }

      id = R.id.progressPercent;
      TextView progressPercent = ViewBindings.findChildViewById(rootView, id);
      if (progressPercent == null) {
        break missingId;
      }

      id = R.id.progressPhase;
      TextView progressPhase = ViewBindings.findChildViewById(rootView, id);
      if (progressPhase == null) {
        break missingId;
      }

      id = R.id.snackBarCustom;
      RelativeLayout snackBarCustom = ViewBindings.findChildViewById(rootView, id);
      if (snackBarCustom == null) {
        break missingId;
      }

      id = R.id.snackBarCustomText;
      TextView snackBarCustomText = ViewBindings.findChildViewById(rootView, id);
      if (snackBarCustomText == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast again for the private root
      // field, giving the same object as drawerLayout.
      return new ActivityDashboardBinding((DrawerLayout) rootView, appBarLayout,
          downloadProgressBar, downloadProgressView, drawer, drawerLayout, loadingCircleView,
          profileNameSnackBar, progressPercent, progressPhase, snackBarCustom, snackBarCustomText,
          topAppBar);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // is readable rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
