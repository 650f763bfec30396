/*
 * Gives typed access to the views of the fragment_company layout: a set of text inputs, each with
 * a TextInputLayout looked up under a matching Container id, three check boxes with their
 * LinearLayout rows and link texts, a date picker with its container, a scroll view and a done
 * button. Callers get an instance from one of the inflate methods, which build the view tree and
 * pass its root to bind, or they call bind directly on a tree that already exists. bind resolves
 * every id once and stops at the first one it cannot find, so an instance only exists once all of
 * its public fields hold real views.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import esim.me.R;

/**
 * Every field is final and set only by the private constructor, which only bind calls, so an
 * instance stays tied to the one view tree it was built from and never needs its lookups repeated.
 */
public final class FragmentCompanyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputEditText address;

  @NonNull
  public final TextInputLayout addressContainer;

  @NonNull
  public final TextInputEditText birthday;

  @NonNull
  public final TextInputLayout birthdayContainer;

  @NonNull
  public final Button btnDone;

  /**
   * Each check box has its own LinearLayout row under a separate id, and both must be present for
   * bind to succeed.
   */
  @NonNull
  public final CheckBox cbReadPrivacy;

  @NonNull
  public final LinearLayout cbReadPrivacyContainer;

  @NonNull
  public final CheckBox cbReadTerms;

  @NonNull
  public final LinearLayout cbReadTermsContainer;

  @NonNull
  public final CheckBox cbSubscribeStore;

  @NonNull
  public final LinearLayout cbSubscribeStoreContainer;

  @NonNull
  public final TextInputEditText city;

  @NonNull
  public final TextInputLayout cityContainer;

  @NonNull
  public final TextInputEditText company;

  @NonNull
  public final TextInputLayout companyContainer;

  @NonNull
  public final TextInputEditText companyNumber;

  @NonNull
  public final TextInputLayout companyNumberContainer;

  @NonNull
  public final TextInputEditText country;

  @NonNull
  public final TextInputLayout countryContainer;

  /**
   * The date picker and the FrameLayout holding it are resolved independently, so the container
   * has to carry its own id in the layout and is not inferred from the picker's parent.
   */
  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final FrameLayout datePickerContainer;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputLayout emailContainer;

  @NonNull
  public final TextInputEditText firstName;

  @NonNull
  public final TextInputLayout firstNameContainer;

  /**
   * Found like any other view by its own id; the binding attaches no behaviour to it.
   */
  @NonNull
  public final LinearLayout firstNameProvided;

  @NonNull
  public final TextInputEditText lastName;

  @NonNull
  public final TextInputLayout lastNameContainer;

  @NonNull
  public final LinearLayout lastNameProvided;

  @NonNull
  public final TextView linkPrivacy;

  @NonNull
  public final TextView linkSubscribeStore;

  @NonNull
  public final TextView linkTerms;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputEditText zip;

  @NonNull
  public final TextInputLayout zipContainer;

  private FragmentCompanyBinding(@NonNull FrameLayout rootView, @NonNull TextInputEditText address,
      @NonNull TextInputLayout addressContainer, @NonNull TextInputEditText birthday,
      @NonNull TextInputLayout birthdayContainer, @NonNull Button btnDone,
      @NonNull CheckBox cbReadPrivacy, @NonNull LinearLayout cbReadPrivacyContainer,
      @NonNull CheckBox cbReadTerms, @NonNull LinearLayout cbReadTermsContainer,
      @NonNull CheckBox cbSubscribeStore, @NonNull LinearLayout cbSubscribeStoreContainer,
      @NonNull TextInputEditText city, @NonNull TextInputLayout cityContainer,
      @NonNull TextInputEditText company, @NonNull TextInputLayout companyContainer,
      @NonNull TextInputEditText companyNumber,
      @NonNull TextInputLayout companyNumberContainer, @NonNull TextInputEditText country,
      @NonNull TextInputLayout countryContainer, @NonNull DatePicker datePicker,
      @NonNull FrameLayout datePickerContainer, @NonNull TextInputEditText email,
      @NonNull TextInputLayout emailContainer, @NonNull TextInputEditText firstName,
      @NonNull TextInputLayout firstNameContainer, @NonNull LinearLayout firstNameProvided,
      @NonNull TextInputEditText lastName, @NonNull TextInputLayout lastNameContainer,
      @NonNull LinearLayout lastNameProvided, @NonNull TextView linkPrivacy,
      @NonNull TextView linkSubscribeStore, @NonNull TextView linkTerms,
      @NonNull ScrollView scrollView, @NonNull TextInputEditText zip,
      @NonNull TextInputLayout zipContainer) {
    this.rootView = rootView;
    this.address = address;
    this.addressContainer = addressContainer;
    this.birthday = birthday;
    this.birthdayContainer = birthdayContainer;
    this.btnDone = btnDone;
    this.cbReadPrivacy = cbReadPrivacy;
    this.cbReadPrivacyContainer = cbReadPrivacyContainer;
    this.cbReadTerms = cbReadTerms;
    this.cbReadTermsContainer = cbReadTermsContainer;
    this.cbSubscribeStore = cbSubscribeStore;
    this.cbSubscribeStoreContainer = cbSubscribeStoreContainer;
    this.city = city;
    this.cityContainer = cityContainer;
    this.company = company;
    this.companyContainer = companyContainer;
    this.companyNumber = companyNumber;
    this.companyNumberContainer = companyNumberContainer;
    this.country = country;
    this.countryContainer = countryContainer;
    this.datePicker = datePicker;
    this.datePickerContainer = datePickerContainer;
    this.email = email;
    this.emailContainer = emailContainer;
    this.firstName = firstName;
    this.firstNameContainer = firstNameContainer;
    this.firstNameProvided = firstNameProvided;
    this.lastName = lastName;
    this.lastNameContainer = lastNameContainer;
    this.lastNameProvided = lastNameProvided;
    this.linkPrivacy = linkPrivacy;
    this.linkSubscribeStore = linkSubscribeStore;
    this.linkTerms = linkTerms;
    this.scrollView = scrollView;
    this.zip = zip;
    this.zipContainer = zipContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same root object on every call, namely the view given to bind or produced by
    // inflate.
    return rootView;
  }

  @NonNull
  public static FragmentCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout parameters from a
    // parent and the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's layout
    // parameters from parent while leaving it detached; with true it would return parent instead
    // of the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.fragment_company, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompanyBinding bind(@NonNull View rootView) {
    // Set to each view's id just before that view is looked up, so after a break it still names
    // the view that was missing. Example: if address is found but addressContainer is not, id
    // holds R.id.addressContainer when the block exits, and the message names that view.
    int id;
    // Any failed lookup jumps past the constructor call to the error code after this block;
    // control reaches the return only when every lookup has succeeded.
    missingId: {
      id = R.id.address;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment; a view that has this id but a different class throws ClassCastException here
      // instead of yielding null.
      TextInputEditText address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.addressContainer;
      // Lookups run in a fixed order that is alphabetical by field name, so when several views are
      // missing only the first of them in that order is reported.
      TextInputLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.birthday;
      TextInputEditText birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.birthdayContainer;
      TextInputLayout birthdayContainer = ViewBindings.findChildViewById(rootView, id);
      if (birthdayContainer == null) {
        break missingId;
      }

      id = R.id.btnDone;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.cbReadPrivacy;
      CheckBox cbReadPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (cbReadPrivacy == null) {
        break missingId;
      }

      id = R.id.cbReadPrivacyContainer;
      LinearLayout cbReadPrivacyContainer = ViewBindings.findChildViewById(rootView, id);
      if (cbReadPrivacyContainer == null) {
        break missingId;
      }

      id = R.id.cbReadTerms;
      CheckBox cbReadTerms = ViewBindings.findChildViewById(rootView, id);
      if (cbReadTerms == null) {
        break missingId;
      }

      id = R.id.cbReadTermsContainer;
      LinearLayout cbReadTermsContainer = ViewBindings.findChildViewById(rootView, id);
      if (cbReadTermsContainer == null) {
        break missingId;
      }

      id = R.id.cbSubscribeStore;
      CheckBox cbSubscribeStore = ViewBindings.findChildViewById(rootView, id);
      if (cbSubscribeStore == null) {
        break missingId;
      }

      id = R.id.cbSubscribeStoreContainer;
      LinearLayout cbSubscribeStoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (cbSubscribeStoreContainer == null) {
        break missingId;
      }

      id = R.id.city;
      TextInputEditText city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.cityContainer;
      TextInputLayout cityContainer = ViewBindings.findChildViewById(rootView, id);
      if (cityContainer == null) {
        break missingId;
      }

      id = R.id.company;
      TextInputEditText company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.companyContainer;
      TextInputLayout companyContainer = ViewBindings.findChildViewById(rootView, id);
      if (companyContainer == null) {
        break missingId;
      }

      id = R.id.companyNumber;
      TextInputEditText companyNumber = ViewBindings.findChildViewById(rootView, id);
      if (companyNumber == null) {
        break missingId;
      }

      id = R.id.companyNumberContainer;
      TextInputLayout companyNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (companyNumberContainer == null) {
        break missingId;
      }

      id = R.id.country;
      TextInputEditText country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.countryContainer;
      TextInputLayout countryContainer = ViewBindings.findChildViewById(rootView, id);
      if (countryContainer == null) {
        break missingId;
      }

      id = R.id.datePicker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.datePickerContainer;
      FrameLayout datePickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (datePickerContainer == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailContainer;
      TextInputLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.firstName;
      TextInputEditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.firstNameContainer;
      TextInputLayout firstNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstNameContainer == null) {
        break missingId;
      }

      id = R.id.firstNameProvided;
      LinearLayout firstNameProvided = ViewBindings.findChildViewById(rootView, id);
      if (firstNameProvided == null) {
        break missingId;
      }

      id = R.id.lastName;
      TextInputEditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.lastNameContainer;
      TextInputLayout lastNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (lastNameContainer == null) {
        break missingId;
      }

      id = R.id.lastNameProvided;
      LinearLayout lastNameProvided = ViewBindings.findChildViewById(rootView, id);
      if (lastNameProvided == null) {
        break missingId;
      }

      id = R.id.linkPrivacy;
      TextView linkPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (linkPrivacy == null) {
        break missingId;
      }

      id = R.id.linkSubscribeStore;
      TextView linkSubscribeStore = ViewBindings.findChildViewById(rootView, id);
      if (linkSubscribeStore == null) {
        break missingId;
      }

      id = R.id.linkTerms;
      TextView linkTerms = ViewBindings.findChildViewById(rootView, id);
      if (linkTerms == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.zip;
      TextInputEditText zip = ViewBindings.findChildViewById(rootView, id);
      if (zip == null) {
        break missingId;
      }

      id = R.id.zipContainer;
      TextInputLayout zipContainer = ViewBindings.findChildViewById(rootView, id);
      if (zipContainer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every child lookup has succeeded, so a missing
      // child is reported before a wrong root type would be.
      return new FragmentCompanyBinding((FrameLayout) rootView, address, addressContainer, birthday,
          birthdayContainer, btnDone, cbReadPrivacy, cbReadPrivacyContainer, cbReadTerms,
          cbReadTermsContainer, cbSubscribeStore, cbSubscribeStoreContainer, city, cityContainer,
          company, companyContainer, companyNumber, companyNumberContainer, country,
          countryContainer, datePicker, datePickerContainer, email, emailContainer, firstName,
          firstNameContainer, firstNameProvided, lastName, lastNameContainer, lastNameProvided,
          linkPrivacy, linkSubscribeStore, linkTerms, scrollView, zip, zipContainer);
    }
    // Turns the numeric id into its full resource name of the form package:type/entry, so the
    // message names the view instead of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    // No partly filled binding is ever returned: a single missing view makes bind fail as a whole
    // with this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
