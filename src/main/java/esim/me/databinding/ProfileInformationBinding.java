/*
 * Binds the profile_information form: a LinearLayout root with four TextInputLayout containers and
 * six AutoCompleteTextView fields for country, coverage, plan type, provider, data and validity.
 * inflate inflates the layout and calls bind. bind resolves ten child ids in sequence, reuses the
 * root itself as profileInfomation, and returns a binding only when every view exists. Because
 * fields are final and assigned once, a binding keeps pointing at one view tree for its whole
 * lifetime.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import esim.me.R;

public final class ProfileInformationBinding implements ViewBinding {
  /**
   * The form's outer LinearLayout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each container and each text field is looked up by its own id, so bind never derives a field
   * from its container.
   */
  @NonNull
  public final TextInputLayout countryContainer;

  @NonNull
  public final AutoCompleteTextView countryName;

  @NonNull
  public final AutoCompleteTextView coverage;

  @NonNull
  public final TextInputLayout dataContainer;

  @NonNull
  public final AutoCompleteTextView planType;

  /**
   * This is the same object as rootView, since bind assigns the cast root here rather than
   * searching for a child with this id.
   */
  @NonNull
  public final LinearLayout profileInfomation;

  @NonNull
  public final TextInputLayout providerContainer;

  @NonNull
  public final AutoCompleteTextView providerName;

  @NonNull
  public final AutoCompleteTextView selectedDataName;

  @NonNull
  public final AutoCompleteTextView selectedValidityName;

  @NonNull
  public final TextInputLayout validityContainer;

  private ProfileInformationBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout countryContainer, @NonNull AutoCompleteTextView countryName,
      @NonNull AutoCompleteTextView coverage, @NonNull TextInputLayout dataContainer,
      @NonNull AutoCompleteTextView planType, @NonNull LinearLayout profileInfomation,
      @NonNull TextInputLayout providerContainer, @NonNull AutoCompleteTextView providerName,
      @NonNull AutoCompleteTextView selectedDataName,
      @NonNull AutoCompleteTextView selectedValidityName,
      @NonNull TextInputLayout validityContainer) {
    this.rootView = rootView;
    this.countryContainer = countryContainer;
    this.countryName = countryName;
    this.coverage = coverage;
    this.dataContainer = dataContainer;
    this.planType = planType;
    this.profileInfomation = profileInfomation;
    this.providerContainer = providerContainer;
    this.providerName = providerName;
    this.selectedDataName = selectedDataName;
    this.selectedValidityName = selectedValidityName;
    this.validityContainer = validityContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached form with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params only. false keeps the returned view as the form's
    // LinearLayout root, and attaching is done below if requested.
    View root = inflater.inflate(R.layout.profile_information, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileInformationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Ten ids are checked in this order, and id is overwritten before each. If only
    // selectedValidityName is missing, the first nine succeed and the message names
    // id/selectedValidityName.
    missingId: {
      id = R.id.countryContainer;
      TextInputLayout countryContainer = ViewBindings.findChildViewById(rootView, id);
      if (countryContainer == null) {
        break missingId;
      }

      id = R.id.countryName;
      AutoCompleteTextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      id = R.id.coverage;
      AutoCompleteTextView coverage = ViewBindings.findChildViewById(rootView, id);
      if (coverage == null) {
        break missingId;
      }

      id = R.id.dataContainer;
      TextInputLayout dataContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataContainer == null) {
        break missingId;
      }

      id = R.id.planType;
      AutoCompleteTextView planType = ViewBindings.findChildViewById(rootView, id);
      if (planType == null) {
        break missingId;
      }

      // The cast happens mid-sequence. A root that is not a LinearLayout throws ClassCastException
      // here, after five lookups, rather than the missing-view exception.
      LinearLayout profileInfomation = (LinearLayout) rootView;

      id = R.id.providerContainer;
      TextInputLayout providerContainer = ViewBindings.findChildViewById(rootView, id);
      if (providerContainer == null) {
        break missingId;
      }

      id = R.id.providerName;
      AutoCompleteTextView providerName = ViewBindings.findChildViewById(rootView, id);
      if (providerName == null) {
        break missingId;
      }

      id = R.id.selectedDataName;
      AutoCompleteTextView selectedDataName = ViewBindings.findChildViewById(rootView, id);
      if (selectedDataName == null) {
        break missingId;
      }

      id = R.id.selectedValidityName;
      AutoCompleteTextView selectedValidityName = ViewBindings.findChildViewById(rootView, id);
      if (selectedValidityName == null) {
        break missingId;
      }

      id = R.id.validityContainer;
      TextInputLayout validityContainer = ViewBindings.findChildViewById(rootView, id);
      if (validityContainer == null) {
        break missingId;
      }

      // profileInfomation and the first argument are the same LinearLayout, so getRoot and
      // profileInfomation return one object.
      return new ProfileInformationBinding((LinearLayout) rootView, countryContainer, countryName,
          coverage, dataContainer, planType, profileInfomation, providerContainer, providerName,
          selectedDataName, selectedValidityName, validityContainer);
    }
    // The name comes from the resources reachable from rootView, giving text such as
    // package:id/coverage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
