/*
 * Binds the select-amount-of-data layout to typed fields: four NumberPicker wheels, an unlimited
 * CheckBox and two inner LinearLayouts under a LinearLayout root. Both inflate overloads build the
 * view tree and pass its root to bind, which callers may also use on a view they already hold.
 * bind resolves all seven children in a fixed order and builds the instance only if every one is
 * found. Otherwise it throws, naming the first id that was missing.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import esim.me.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and each field is
 * non-null once built.
 */
public final class FragmentSelectAmountOfDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker amount100WheelPicker;

  @NonNull
  public final NumberPicker amount10WheelPicker;

  @NonNull
  public final NumberPicker amount1WheelPicker;

  @NonNull
  public final NumberPicker amountUnitWheelPicker;

  @NonNull
  public final CheckBox checkboxAmountUnlimited;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout overlayBlocker;

  private FragmentSelectAmountOfDataBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPicker amount100WheelPicker, @NonNull NumberPicker amount10WheelPicker,
      @NonNull NumberPicker amount1WheelPicker, @NonNull NumberPicker amountUnitWheelPicker,
      @NonNull CheckBox checkboxAmountUnlimited, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout overlayBlocker) {
    this.rootView = rootView;
    this.amount100WheelPicker = amount100WheelPicker;
    this.amount10WheelPicker = amount10WheelPicker;
    this.amount1WheelPicker = amount1WheelPicker;
    this.amountUnitWheelPicker = amountUnitWheelPicker;
    this.checkboxAmountUnlimited = checkboxAmountUnlimited;
    this.linearLayout = linearLayout;
    this.overlayBlocker = overlayBlocker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectAmountOfDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and the inflater has no container to build its
    // LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectAmountOfDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies LayoutParams, while attaching is left to the next lines so
    // bind sees the same root in either case.
    View root = inflater.inflate(R.layout.fragment_select_amount_of_data, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectAmountOfDataBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The first miss ends the search: if the amount_10 picker is absent, id still holds
      // R.id.amount_10_wheel_picker at the break, the later five ids are never searched, and only
      // that one is reported.
      id = R.id.amount_100_wheel_picker;
      NumberPicker amount100WheelPicker = ViewBindings.findChildViewById(rootView, id);
      if (amount100WheelPicker == null) {
        break missingId;
      }

      id = R.id.amount_10_wheel_picker;
      NumberPicker amount10WheelPicker = ViewBindings.findChildViewById(rootView, id);
      if (amount10WheelPicker == null) {
        break missingId;
      }

      id = R.id.amount_1_wheel_picker;
      NumberPicker amount1WheelPicker = ViewBindings.findChildViewById(rootView, id);
      if (amount1WheelPicker == null) {
        break missingId;
      }

      id = R.id.amount_unit_wheel_picker;
      NumberPicker amountUnitWheelPicker = ViewBindings.findChildViewById(rootView, id);
      if (amountUnitWheelPicker == null) {
        break missingId;
      }

      id = R.id.checkbox_amount_unlimited;
      CheckBox checkboxAmountUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAmountUnlimited == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.overlay_blocker;
      LinearLayout overlayBlocker = ViewBindings.findChildViewById(rootView, id);
      if (overlayBlocker == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the given view is a LinearLayout.
      return new FragmentSelectAmountOfDataBinding((LinearLayout) rootView, amount100WheelPicker,
          amount10WheelPicker, amount1WheelPicker, amountUnitWheelPicker, checkboxAmountUnlimited,
          linearLayout, overlayBlocker);
    }
    // Reached only by a break; getResourceName turns the numeric id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
