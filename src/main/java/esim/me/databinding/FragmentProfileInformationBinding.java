/*
 * Holds typed references to the views of the profile information layout: a header with back, close
 * and done buttons and a title, a ViewPager2 with a DotsIndicator, and a bottom navigator with
 * back and next controls. The inflate overloads create the layout with attachToRoot false and pass
 * its root to bind. bind looks up each required child in a fixed order and throws a
 * NullPointerException naming the first absent id. Otherwise it builds an instance whose final
 * fields stay tied to that tree.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import esim.me.R;

/**
 * Every public view field is non-null in any instance that bind returns.
 */
public final class FragmentProfileInformationBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the view it was given.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout bottomNavigator;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final ImageButton btnHeaderBack;

  @NonNull
  public final ImageButton btnHeaderClose;

  @NonNull
  public final ImageButton btnHeaderDone;

  @NonNull
  public final LinearLayout btnNext;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final ImageView iconNext;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView textBack;

  @NonNull
  public final TextView textNext;

  @NonNull
  public final TextView tvHeaderTitle;

  /**
   * Private, so only bind creates instances, and only after every lookup has succeeded; the
   * constructor just stores references.
   */
  private FragmentProfileInformationBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout bottomNavigator, @NonNull LinearLayout btnBack,
      @NonNull ImageButton btnHeaderBack, @NonNull ImageButton btnHeaderClose,
      @NonNull ImageButton btnHeaderDone, @NonNull LinearLayout btnNext,
      @NonNull DotsIndicator dotsIndicator, @NonNull LinearLayout headerContainer,
      @NonNull ImageView iconBack, @NonNull ImageView iconNext, @NonNull ViewPager2 pager,
      @NonNull TextView textBack, @NonNull TextView textNext, @NonNull TextView tvHeaderTitle) {
    this.rootView = rootView;
    this.bottomNavigator = bottomNavigator;
    this.btnBack = btnBack;
    this.btnHeaderBack = btnHeaderBack;
    this.btnHeaderClose = btnHeaderClose;
    this.btnHeaderDone = btnHeaderDone;
    this.btnNext = btnNext;
    this.dotsIndicator = dotsIndicator;
    this.headerContainer = headerContainer;
    this.iconBack = iconBack;
    this.iconNext = iconNext;
    this.pager = pager;
    this.textBack = textBack;
    this.textNext = textNext;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always returns the layout's own root here; parent only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.fragment_profile_information, parent, false);
    if (attachToParent) {
      // Attached only on request, after inflating; attachToParent true with a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileInformationBinding bind(@NonNull View rootView) {
    // Leaves the labelled block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Uses the id bottom_navigator, in snake case like dots_indicator below, unlike the field
      // names; the first absent id in this order is the one reported.
      id = R.id.bottom_navigator;
      RelativeLayout bottomNavigator = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigator == null) {
        break missingId;
      }

      id = R.id.btnBack;
      LinearLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnHeaderBack;
      ImageButton btnHeaderBack = ViewBindings.findChildViewById(rootView, id);
      if (btnHeaderBack == null) {
        break missingId;
      }

      id = R.id.btnHeaderClose;
      ImageButton btnHeaderClose = ViewBindings.findChildViewById(rootView, id);
      if (btnHeaderClose == null) {
        break missingId;
      }

      id = R.id.btnHeaderDone;
      ImageButton btnHeaderDone = ViewBindings.findChildViewById(rootView, id);
      if (btnHeaderDone == null) {
        break missingId;
      }

      id = R.id.btnNext;
      LinearLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.iconBack;
      ImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.iconNext;
      ImageView iconNext = ViewBindings.findChildViewById(rootView, id);
      if (iconNext == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.textBack;
      TextView textBack = ViewBindings.findChildViewById(rootView, id);
      if (textBack == null) {
        break missingId;
      }

      id = R.id.textNext;
      TextView textNext = ViewBindings.findChildViewById(rootView, id);
      if (textNext == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitle;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      // rootView is cast only here, after every lookup has passed, so a non-FrameLayout root fails
      // with a ClassCastException only when all children exist.
      return new FragmentProfileInformationBinding((FrameLayout) rootView, bottomNavigator, btnBack,
          btnHeaderBack, btnHeaderClose, btnHeaderDone, btnNext, dotsIndicator, headerContainer,
          iconBack, iconNext, pager, textBack, textNext, tvHeaderTitle);
    }
    // id keeps the value of the lookup that failed, which getResourceName turns into a readable
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
