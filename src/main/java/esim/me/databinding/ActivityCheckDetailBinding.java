/*
 * Builds typed references to the views of the activity_check_detail layout so screen code can
 * reach them without its own lookups. The inflate overloads create the view tree and hand its root
 * to bind. bind looks up each child view by its resource id, in a fixed order, and stops at the
 * first required one that is absent by throwing with that id's resource name. Only infoContainer
 * may be absent; it is stored as null. Each reference is set once in the private constructor and
 * never reassigned, so a binding stays tied to the one view tree it was built from.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedor.numerickeyboard.NumericKeyboard;

import esim.me.R;

/**
 * Instances can only come from bind, directly or through inflate, because the constructor is
 * private; a returned binding therefore has every field except infoContainer non-null.
 */
public final class ActivityCheckDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the passed view to LinearLayout, so the
   * layout's root element must be a LinearLayout or binding fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView birthday;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final Button btnVerify;

  /**
   * code1 through code6 each have a matching separator text view; bind requires all twelve, so
   * removing any one from the layout makes bind throw.
   */
  @NonNull
  public final TextView code1;

  @NonNull
  public final TextView code1Separator;

  @NonNull
  public final TextView code2;

  @NonNull
  public final TextView code2Separator;

  @NonNull
  public final TextView code3;

  @NonNull
  public final TextView code3Separator;

  @NonNull
  public final TextView code4;

  @NonNull
  public final TextView code4Separator;

  @NonNull
  public final TextView code5;

  @NonNull
  public final TextView code5Separator;

  @NonNull
  public final TextView code6;

  @NonNull
  public final TextView code6Separator;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final LinearLayout companyNameContainer;

  @NonNull
  public final TextView companyNumber;

  @NonNull
  public final LinearLayout companyNumberContainer;

  @NonNull
  public final ScrollView confirmForm;

  @NonNull
  public final TextView country;

  @NonNull
  public final FrameLayout dialog;

  @NonNull
  public final RelativeLayout dialogContainer;

  @NonNull
  public final TextView email;

  /**
   * Typed as plain View, so whatever view type carries this id in the layout is accepted without a
   * cast.
   */
  @NonNull
  public final View enterConfirmationForm;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView firstName;

  /**
   * The only nullable field: bind stores whatever the lookup returns. Callers must check it for
   * null before use.
   */
  @Nullable
  public final LinearLayout infoContainer;

  @NonNull
  public final NumericKeyboard keyboard;

  @NonNull
  public final TextView lastName;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final TextView seeOptions;

  @NonNull
  public final TextView sentTo;

  @NonNull
  public final com.google.android.material.appbar.MaterialToolbar topAppBar;

  @NonNull
  public final EditText virtualKeyboardText;

  /**
   * Arguments are assigned by position, and most share the type TextView. A swapped pair in the
   * call inside bind would still compile and would silently wire fields to the wrong views.
   */
  private ActivityCheckDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull TextView birthday, @NonNull Button btnSend, @NonNull Button btnVerify,
      @NonNull TextView code1, @NonNull TextView code1Separator, @NonNull TextView code2,
      @NonNull TextView code2Separator, @NonNull TextView code3, @NonNull TextView code3Separator,
      @NonNull TextView code4, @NonNull TextView code4Separator, @NonNull TextView code5,
      @NonNull TextView code5Separator, @NonNull TextView code6, @NonNull TextView code6Separator,
      @NonNull TextView companyName, @NonNull LinearLayout companyNameContainer,
      @NonNull TextView companyNumber, @NonNull LinearLayout companyNumberContainer,
      @NonNull ScrollView confirmForm, @NonNull TextView country, @NonNull FrameLayout dialog,
      @NonNull RelativeLayout dialogContainer, @NonNull TextView email,
      @NonNull View enterConfirmationForm, @NonNull TextView errorMessage,
      @NonNull TextView firstName, @Nullable LinearLayout infoContainer,
      @NonNull NumericKeyboard keyboard, @NonNull TextView lastName, @NonNull FrameLayout loading,
      @NonNull TextView seeOptions, @NonNull TextView sentTo,
      @NonNull com.google.android.material.appbar.MaterialToolbar topAppBar,
      @NonNull EditText virtualKeyboardText) {
    this.rootView = rootView;
    this.address = address;
    this.birthday = birthday;
    this.btnSend = btnSend;
    this.btnVerify = btnVerify;
    this.code1 = code1;
    this.code1Separator = code1Separator;
    this.code2 = code2;
    this.code2Separator = code2Separator;
    this.code3 = code3;
    this.code3Separator = code3Separator;
    this.code4 = code4;
    this.code4Separator = code4Separator;
    this.code5 = code5;
    this.code5Separator = code5Separator;
    this.code6 = code6;
    this.code6Separator = code6Separator;
    this.companyName = companyName;
    this.companyNameContainer = companyNameContainer;
    this.companyNumber = companyNumber;
    this.companyNumberContainer = companyNumberContainer;
    this.confirmForm = confirmForm;
    this.country = country;
    this.dialog = dialog;
    this.dialogContainer = dialogContainer;
    this.email = email;
    this.enterConfirmationForm = enterConfirmationForm;
    this.errorMessage = errorMessage;
    this.firstName = firstName;
    this.infoContainer = infoContainer;
    this.keyboard = keyboard;
    this.lastName = lastName;
    this.loading = loading;
    this.seeOptions = seeOptions;
    this.sentTo = sentTo;
    this.topAppBar = topAppBar;
    this.virtualKeyboardText = virtualKeyboardText;
  }

  /**
   * Returns the same root view that was passed to bind, cast to LinearLayout. It is the view an
   * activity would pass to setContentView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, so the root's layout parameters are not resolved against any
   * container.
   */
  @NonNull
  public static ActivityCheckDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent. Attaching, when asked, is then done by hand below.
    View root = inflater.inflate(R.layout.activity_check_detail, parent, false);
    // When attachToParent is true, parent must be non-null; a null parent fails here with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing required view throws even though the root
    // may already have been added to parent.
    return bind(root);
  }

  /**
   * Lookups go through ViewBindings.findChildViewById, which searches the views below rootView,
   * and run in the order written. The first missing required view ends the search, so only that
   * one is reported even if several are absent.
   */
  @NonNull
  public static ActivityCheckDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent required lookup, so that after a break the error message can
    // name the exact view that was not found.
    int id;
    // Breaking out of this labeled block skips the return at its end and falls through to the
    // exception below. This is the only path out of the method apart from a successful return.
    missingId: {
      // Worked case: if the layout lacks address, id is R.id.address when the break happens, and
      // the exception names that entry.
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.birthday;
      TextView birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.btnSend;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btnVerify;
      Button btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.code1;
      TextView code1 = ViewBindings.findChildViewById(rootView, id);
      if (code1 == null) {
        break missingId;
      }

      id = R.id.code1Separator;
      TextView code1Separator = ViewBindings.findChildViewById(rootView, id);
      if (code1Separator == null) {
        break missingId;
      }

      id = R.id.code2;
      TextView code2 = ViewBindings.findChildViewById(rootView, id);
      if (code2 == null) {
        break missingId;
      }

      id = R.id.code2Separator;
      TextView code2Separator = ViewBindings.findChildViewById(rootView, id);
      if (code2Separator == null) {
        break missingId;
      }

      id = R.id.code3;
      TextView code3 = ViewBindings.findChildViewById(rootView, id);
      if (code3 == null) {
        break missingId;
      }

      id = R.id.code3Separator;
      TextView code3Separator = ViewBindings.findChildViewById(rootView, id);
      if (code3Separator == null) {
        break missingId;
      }

      id = R.id.code4;
      TextView code4 = ViewBindings.findChildViewById(rootView, id);
      if (code4 == null) {
        break missingId;
      }

      id = R.id.code4Separator;
      TextView code4Separator = ViewBindings.findChildViewById(rootView, id);
      if (code4Separator == null) {
        break missingId;
      }

      id = R.id.code5;
      TextView code5 = ViewBindings.findChildViewById(rootView, id);
      if (code5 == null) {
        break missingId;
      }

      id = R.id.code5Separator;
      TextView code5Separator = ViewBindings.findChildViewById(rootView, id);
      if (code5Separator == null) {
        break missingId;
      }

      id = R.id.code6;
      TextView code6 = ViewBindings.findChildViewById(rootView, id);
      if (code6 == null) {
        break missingId;
      }

      id = R.id.code6Separator;
      TextView code6Separator = ViewBindings.findChildViewById(rootView, id);
      if (code6Separator == null) {
        break missingId;
      }

      id = R.id.companyName;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.companyNameContainer;
      LinearLayout companyNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (companyNameContainer == null) {
        break missingId;
      }

      id = R.id.companyNumber;
      TextView companyNumber = ViewBindings.findChildViewById(rootView, id);
      if (companyNumber == null) {
        break missingId;
      }

      id = R.id.companyNumberContainer;
      LinearLayout companyNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (companyNumberContainer == null) {
        break missingId;
      }

      id = R.id.confirmForm;
      ScrollView confirmForm = ViewBindings.findChildViewById(rootView, id);
      if (confirmForm == null) {
        break missingId;
      }

      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.dialog;
      FrameLayout dialog = ViewBindings.findChildViewById(rootView, id);
      if (dialog == null) {
        break missingId;
      }

      id = R.id.dialogContainer;
      RelativeLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.enterConfirmationForm;
      View enterConfirmationForm = ViewBindings.findChildViewById(rootView, id);
      if (enterConfirmationForm == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.firstName;
      TextView firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, R.id.infoContainer);

      // The optional infoContainer lookup just before this did not update id, so id still holds
      // firstName's id until this line. A failure from here on names keyboard or a later view,
      // never infoContainer.
      id = R.id.keyboard;
      // The result is typed by the assignment target. A view with this id that is not a
      // NumericKeyboard would fail with a ClassCastException rather than the missing-view
      // exception.
      NumericKeyboard keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.lastName;
      TextView lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.seeOptions;
      TextView seeOptions = ViewBindings.findChildViewById(rootView, id);
      if (seeOptions == null) {
        break missingId;
      }

      id = R.id.sentTo;
      TextView sentTo = ViewBindings.findChildViewById(rootView, id);
      if (sentTo == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      // The toolbar type is written fully qualified rather than imported; it is required like the
      // others.
      com.google.android.material.appbar.MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.virtualKeyboardText;
      EditText virtualKeyboardText = ViewBindings.findChildViewById(rootView, id);
      if (virtualKeyboardText == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded. rootView is cast here, so a root that
      // is not a LinearLayout fails at this point with a ClassCastException.
      return new ActivityCheckDetailBinding((LinearLayout) rootView, address, birthday, btnSend,
          btnVerify, code1, code1Separator, code2, code2Separator, code3, code3Separator, code4,
          code4Separator, code5, code5Separator, code6, code6Separator, companyName,
          companyNameContainer, companyNumber, companyNumberContainer, confirmForm, country, dialog,
          dialogContainer, email, enterConfirmationForm, errorMessage, firstName, infoContainer,
          keyboard, lastName, loading, seeOptions, sentTo, topAppBar, virtualKeyboardText);
    }
    // getResourceName turns the numeric id into its package-qualified name. If the id cannot be
    // resolved through rootView's resources, this call throws Resources.NotFoundException before
    // the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null. An incomplete layout always surfaces as a NullPointerException
    // whose message carries the resource name of the first missing required view, for example
    // btnVerify's when that button is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
