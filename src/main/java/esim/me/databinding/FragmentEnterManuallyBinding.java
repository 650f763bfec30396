/*
 * Wraps the manual-entry layout in typed fields: a FrameLayout root with three text inputs, each
 * inside its own TextInputLayout container, and a done button. inflate builds the view tree and
 * hands it to bind, while bind also accepts any existing root. Both routes reach the private
 * constructor only after all seven children are found. Edit texts and their containers are looked
 * up as separate views, so callers can reach either one of each pair.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import esim.me.R;

public final class FragmentEnterManuallyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputEditText activationCode;

  @NonNull
  public final TextInputLayout activationCodeContainer;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final TextInputEditText smAddress;

  @NonNull
  public final TextInputEditText smAddressAndCode;

  @NonNull
  public final TextInputLayout smAddressAndCodeContainer;

  @NonNull
  public final TextInputLayout smAddressContainer;

  /**
   * Private, so the only way to obtain a binding is through bind, which has already checked every
   * argument against null.
   */
  private FragmentEnterManuallyBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputEditText activationCode,
      @NonNull TextInputLayout activationCodeContainer, @NonNull Button btnDone,
      @NonNull TextInputEditText smAddress, @NonNull TextInputEditText smAddressAndCode,
      @NonNull TextInputLayout smAddressAndCodeContainer,
      @NonNull TextInputLayout smAddressContainer) {
    this.rootView = rootView;
    this.activationCode = activationCode;
    this.activationCodeContainer = activationCodeContainer;
    this.btnDone = btnDone;
    this.smAddress = smAddress;
    this.smAddressAndCode = smAddressAndCode;
    this.smAddressAndCodeContainer = smAddressAndCodeContainer;
    this.smAddressContainer = smAddressContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterManuallyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from one and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterManuallyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root, which bind
    // needs. Attaching, when asked, happens separately and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_enter_manually, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterManuallyBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its id.
    int id;
    // Lookups run in field order, so with two children missing the error names the earlier one,
    // such as activationCode before btnDone.
    missingId: {
      id = R.id.activationCode;
      // findChildViewById searches below rootView, not rootView itself, and returns null rather
      // than throwing when nothing matches.
      TextInputEditText activationCode = ViewBindings.findChildViewById(rootView, id);
      if (activationCode == null) {
        break missingId;
      }

      id = R.id.activationCodeContainer;
      TextInputLayout activationCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (activationCodeContainer == null) {
        break missingId;
      }

      id = R.id.btnDone;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.smAddress;
      TextInputEditText smAddress = ViewBindings.findChildViewById(rootView, id);
      if (smAddress == null) {
        break missingId;
      }

      id = R.id.smAddressAndCode;
      TextInputEditText smAddressAndCode = ViewBindings.findChildViewById(rootView, id);
      if (smAddressAndCode == null) {
        break missingId;
      }

      id = R.id.smAddressAndCodeContainer;
      TextInputLayout smAddressAndCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (smAddressAndCodeContainer == null) {
        break missingId;
      }

      id = R.id.smAddressContainer;
      TextInputLayout smAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (smAddressContainer == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentEnterManuallyBinding((FrameLayout) rootView, activationCode,
          activationCodeContainer, btnDone, smAddress, smAddressAndCode, smAddressAndCodeContainer,
          smAddressContainer);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception reports a
    // readable view id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
