/*
 * Holds typed references to 31 views of the fragment_personal layout so callers reach them as
 * fields instead of looking them up. Both inflate overloads inflate the layout and hand its root
 * to bind. bind looks up every id in a fixed order and either builds an instance with all
 * references filled or throws, naming the first id it could not find. Instances cannot be changed
 * once built, and the root, exposed through getRoot, must be a FrameLayout.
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
 * Implementing ViewBinding lets generic code treat this object as a holder of a root view, while
 * the public fields give direct access to each child.
 */
public final class FragmentPersonalBinding implements ViewBinding {
  /**
   * The top view that bind received. It stays private and is reachable only through getRoot, and
   * bind casts it to FrameLayout, so a layout with another root type cannot be bound.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each text field in this class is paired with a TextInputLayout whose name ends in Container.
   * The two are looked up as separate ids, so a layout that lacks either one makes bind throw.
   */
  @NonNull
  public final TextInputEditText address;

  @NonNull
  public final TextInputLayout addressContainer;

  @NonNull
  public final TextInputEditText birthday;

  @NonNull
  public final TextInputLayout birthdayContainer;

  /**
   * Like every field here, it is final and set only through the private constructor, so it never
   * changes after bind returns.
   */
  @NonNull
  public final Button btnDone;

  /**
   * Each of the three check boxes has its own LinearLayout container, and bind requires the box
   * and its container separately.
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
  public final TextInputEditText country;

  @NonNull
  public final TextInputLayout countryContainer;

  /**
   * The picker and its FrameLayout container are separate required ids; bind finds the picker
   * first, so if both are absent the error names the picker.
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
   * firstNameProvided and lastNameProvided are LinearLayouts, distinct from the TextInputLayout
   * containers of the name fields, and are required like every other id.
   */
  @NonNull
  public final LinearLayout firstNameProvided;

  @NonNull
  public final TextInputEditText lastName;

  @NonNull
  public final TextInputLayout lastNameContainer;

  @NonNull
  public final LinearLayout lastNameProvided;

  /**
   * The three TextViews are looked up by id in the same way as the input fields; whatever
   * behaviour they get is wired up outside this class.
   */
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

  /**
   * Private, so the only way to get an instance is through bind, which passes each argument only
   * after checking it is non-null; the constructor itself just stores them.
   */
  private FragmentPersonalBinding(@NonNull FrameLayout rootView, @NonNull TextInputEditText address,
      @NonNull TextInputLayout addressContainer, @NonNull TextInputEditText birthday,
      @NonNull TextInputLayout birthdayContainer, @NonNull Button btnDone,
      @NonNull CheckBox cbReadPrivacy, @NonNull LinearLayout cbReadPrivacyContainer,
      @NonNull CheckBox cbReadTerms, @NonNull LinearLayout cbReadTermsContainer,
      @NonNull CheckBox cbSubscribeStore, @NonNull LinearLayout cbSubscribeStoreContainer,
      @NonNull TextInputEditText city, @NonNull TextInputLayout cityContainer,
      @NonNull TextInputEditText country, @NonNull TextInputLayout countryContainer,
      @NonNull DatePicker datePicker, @NonNull FrameLayout datePickerContainer,
      @NonNull TextInputEditText email, @NonNull TextInputLayout emailContainer,
      @NonNull TextInputEditText firstName, @NonNull TextInputLayout firstNameContainer,
      @NonNull LinearLayout firstNameProvided, @NonNull TextInputEditText lastName,
      @NonNull TextInputLayout lastNameContainer, @NonNull LinearLayout lastNameProvided,
      @NonNull TextView linkPrivacy, @NonNull TextView linkSubscribeStore,
      @NonNull TextView linkTerms, @NonNull ScrollView scrollView, @NonNull TextInputEditText zip,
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
    return rootView;
  }

  @NonNull
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from a container and is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent but still return the layout's own root. With true, it would return the parent, and
    // bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_personal, parent, false);
    // Attaching is done by hand here, so attachToParent true requires a non-null parent; with a
    // null parent the addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
      // id is reassigned before each lookup, so when a break happens it still holds the id that
      // failed.
      id = R.id.address;
      // findChildViewById searches inside the children of rootView and returns null when no child
      // subtree has the id. If the view under that id has a different type, the assignment throws
      // ClassCastException instead of breaking out.
      TextInputEditText address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        // Breaking to the label skips the remaining lookups and the constructor, jumping straight
        // to the error path below the block.
        break missingId;
      }

      id = R.id.addressContainer;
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

      // Reached only when all 31 lookups returned non-null. Because the root is cast only here, a
      // root that is not a FrameLayout fails at this point even though every child was found.
      return new FragmentPersonalBinding((FrameLayout) rootView, address, addressContainer,
          birthday, birthdayContainer, btnDone, cbReadPrivacy, cbReadPrivacyContainer, cbReadTerms,
          cbReadTermsContainer, cbSubscribeStore, cbSubscribeStoreContainer, city, cityContainer,
          country, countryContainer, datePicker, datePickerContainer, email, emailContainer,
          firstName, firstNameContainer, firstNameProvided, lastName, lastNameContainer,
          lastNameProvided, linkPrivacy, linkSubscribeStore, linkTerms, scrollView, zip,
          zipContainer);
    }
    // Turns the numeric id into its full resource name, so the message names the view instead of
    // showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind or inflate either get a binding
    // with every field set or get an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
