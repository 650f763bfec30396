/*
 * Binds the select-validity layout to typed fields under a LinearLayout root: monthly and
 * unlimited CheckBoxes, three day NumberPickers, two inner LinearLayouts, and
 * validityDayWheelPicker, which is typed as a TextView. Both inflate overloads end in bind, which
 * can also wrap a view the caller already holds. bind searches the eight children in a fixed order
 * and builds the instance only if all are found. The first missing one stops the search and is
 * named in the exception.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import esim.me.R;

/**
 * Instances come only from bind, as the constructor is private, so every field is non-null.
 */
public final class FragmentSelectValidityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkboxValidityMonthly;

  @NonNull
  public final CheckBox checkboxValidityUnlimited;

  @NonNull
  public final NumberPicker day100WheelPicker;

  @NonNull
  public final NumberPicker day10WheelPicker;

  @NonNull
  public final NumberPicker day1WheelPicker;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout overlayBlocker;

  @NonNull
  public final TextView validityDayWheelPicker;

  private FragmentSelectValidityBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkboxValidityMonthly, @NonNull CheckBox checkboxValidityUnlimited,
      @NonNull NumberPicker day100WheelPicker, @NonNull NumberPicker day10WheelPicker,
      @NonNull NumberPicker day1WheelPicker, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout overlayBlocker, @NonNull TextView validityDayWheelPicker) {
    this.rootView = rootView;
    this.checkboxValidityMonthly = checkboxValidityMonthly;
    this.checkboxValidityUnlimited = checkboxValidityUnlimited;
    this.day100WheelPicker = day100WheelPicker;
    this.day10WheelPicker = day10WheelPicker;
    this.day1WheelPicker = day1WheelPicker;
    this.linearLayout = linearLayout;
    this.overlayBlocker = overlayBlocker;
    this.validityDayWheelPicker = validityDayWheelPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectValidityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is neither attached nor given LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectValidityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, so the call returns the layout's own root
    // rather than the parent; the lines below attach it instead.
    View root = inflater.inflate(R.layout.fragment_select_validity, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectValidityBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The order of these eight lookups decides which id is reported. With both checkboxes
      // present but day_10 missing, id is R.id.day_10_wheel_picker at the break, and the last four
      // ids are never searched.
      id = R.id.checkbox_validity_monthly;
      CheckBox checkboxValidityMonthly = ViewBindings.findChildViewById(rootView, id);
      if (checkboxValidityMonthly == null) {
        break missingId;
      }

      id = R.id.checkbox_validity_unlimited;
      CheckBox checkboxValidityUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (checkboxValidityUnlimited == null) {
        break missingId;
      }

      id = R.id.day_100_wheel_picker;
      NumberPicker day100WheelPicker = ViewBindings.findChildViewById(rootView, id);
      if (day100WheelPicker == null) {
        break missingId;
      }

      id = R.id.day_10_wheel_picker;
      NumberPicker day10WheelPicker = ViewBindings.findChildViewById(rootView, id);
      if (day10WheelPicker == null) {
        break missingId;
      }

      id = R.id.day_1_wheel_picker;
      NumberPicker day1WheelPicker = ViewBindings.findChildViewById(rootView, id);
      if (day1WheelPicker == null) {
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

      id = R.id.validity_day_wheel_picker;
      // Looked up as a TextView, so the view with this id must be a TextView or a subclass for the
      // assignment to hold.
      TextView validityDayWheelPicker = ViewBindings.findChildViewById(rootView, id);
      if (validityDayWheelPicker == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the bound view is not a LinearLayout.
      return new FragmentSelectValidityBinding((LinearLayout) rootView, checkboxValidityMonthly,
          checkboxValidityUnlimited, day100WheelPicker, day10WheelPicker, day1WheelPicker,
          linearLayout, overlayBlocker, validityDayWheelPicker);
    }
    // Runs only after a break; id then holds the missing view's id, and getResourceName supplies
    // its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
