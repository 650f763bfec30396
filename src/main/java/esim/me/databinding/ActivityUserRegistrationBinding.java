/*
 * Binds the activity_user_registration layout, rooted in a LinearLayout, to six required views:
 * the app logo, the register button, newToESIMContainer, a ViewPager2, a TabLayout and a
 * MaterialToolbar. inflate inflates the layout, optionally attaches it to a parent, and passes the
 * root to bind. bind checks each view in field order and throws a NullPointerException naming the
 * first absent id, so a returned binding has no null fields.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import esim.me.R;

/**
 * Unlike the splash binding, nothing here is optional, so every public field can be used without a
 * null check once bind returns.
 */
public final class ActivityUserRegistrationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final RelativeLayout newToESIMContainer;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar topAppBar;

  /**
   * Called only from bind with views already checked for null; parameter order must match that
   * call.
   */
  private ActivityUserRegistrationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView appLogo, @NonNull Button btnRegister,
      @NonNull RelativeLayout newToESIMContainer, @NonNull ViewPager2 pager,
      @NonNull TabLayout tabLayout, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.btnRegister = btnRegister;
    this.newToESIMContainer = newToESIMContainer;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; with attachToParent true, parent must be
    // non-null and receives the root before bind runs, so it keeps the root even if bind throws.
    View root = inflater.inflate(R.layout.activity_user_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserRegistrationBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id.
    int id;
    // Each check sets id first, so a break carries the missing view's id; for example, with pager
    // and topAppBar both absent, the break at pager fires and the message names pager.
    missingId: {
      id = R.id.appLogo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.newToESIMContainer;
      RelativeLayout newToESIMContainer = ViewBindings.findChildViewById(rootView, id);
      if (newToESIMContainer == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six lookups pass; a root of another type
      // throws ClassCastException here.
      return new ActivityUserRegistrationBinding((LinearLayout) rootView, appLogo, btnRegister,
          newToESIMContainer, pager, tabLayout, topAppBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
