/*
 * Gives typed access to the views of the activity_sign_in layout, so callers do not have to look
 * each one up by id. Callers either call one of the inflate overloads, which builds the layout and
 * hands its root to bind, or call bind directly on a root that is already inflated. bind looks up
 * each child by resource id in a fixed order. It stops at the first required view it cannot find
 * and throws with that id's resource name; otherwise it passes every view to the private
 * constructor. infoContainer is the only view that may be absent, and the root must be a
 * LinearLayout because bind casts it to one.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bridedor.numerickeyboard.NumericKeyboard;

import esim.me.R;

/**
 * Instances exist only through bind, so an object of this class always holds every required view
 * of one inflated layout.
 */
public final class ActivitySignInBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which satisfies the ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final Button btnVerify;

  /**
   * code1 to code6 and their six separators are twelve separate TextViews, and bind requires all
   * twelve to be present.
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
  public final FrameLayout dialog;

  @NonNull
  public final RelativeLayout dialogContainer;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputLayout emailContainer;

  @NonNull
  public final RelativeLayout enterConfirmationForm;

  @NonNull
  public final TextView enterEmail;

  @NonNull
  public final TextView errorMessage;

  /**
   * The only nullable field: bind stores whatever the lookup returns without checking it, so
   * callers must test it for null before use.
   */
  @Nullable
  public final LinearLayout infoContainer;

  @NonNull
  public final NumericKeyboard keyboard;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final TextView seeOptions;

  @NonNull
  public final TextView sentTo;

  @NonNull
  public final View shadowLine;

  @NonNull
  public final RelativeLayout signInContainer;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final EditText virtualKeyboardText;

  private ActivitySignInBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnDone, @NonNull Button btnVerify,
      @NonNull TextView code1, @NonNull TextView code1Separator, @NonNull TextView code2,
      @NonNull TextView code2Separator, @NonNull TextView code3, @NonNull TextView code3Separator,
      @NonNull TextView code4, @NonNull TextView code4Separator, @NonNull TextView code5,
      @NonNull TextView code5Separator, @NonNull TextView code6, @NonNull TextView code6Separator,
      @NonNull FrameLayout dialog, @NonNull RelativeLayout dialogContainer,
      @NonNull TextInputEditText email, @NonNull TextInputLayout emailContainer,
      @NonNull RelativeLayout enterConfirmationForm, @NonNull TextView enterEmail,
      @NonNull TextView errorMessage, @Nullable LinearLayout infoContainer,
      @NonNull NumericKeyboard keyboard, @NonNull FrameLayout loading, @NonNull TextView seeOptions,
      @NonNull TextView sentTo, @NonNull View shadowLine, @NonNull RelativeLayout signInContainer,
      @NonNull MaterialToolbar topAppBar, @NonNull EditText virtualKeyboardText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnDone = btnDone;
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
    this.dialog = dialog;
    this.dialogContainer = dialogContainer;
    this.email = email;
    this.emailContainer = emailContainer;
    this.enterConfirmationForm = enterConfirmationForm;
    this.enterEmail = enterEmail;
    this.errorMessage = errorMessage;
    this.infoContainer = infoContainer;
    this.keyboard = keyboard;
    this.loading = loading;
    this.seeOptions = seeOptions;
    this.sentTo = sentTo;
    this.shadowLine = shadowLine;
    this.signInContainer = signInContainer;
    this.topAppBar = topAppBar;
    this.virtualKeyboardText = virtualKeyboardText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view passed to bind, which is the top LinearLayout of the layout and the view a
    // caller sets as the activity's content.
    return rootView;
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root gets no layout params from a container and is
    // returned detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching makes it return the parent
    // instead of the layout's root, and bind needs that root; the manual addView below attaches it
    // instead when asked.
    View root = inflater.inflate(R.layout.activity_sign_in, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true requires a non-null parent, since the call here is made
      // on parent directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignInBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so that after a break it names the view that failed,
    // and the code after the block can report it.
    int id;
    // Every break in this labeled block jumps to the throw that follows it; only reaching the
    // return at its end avoids the exception.
    missingId: {
      // Lookups run in this order, which decides which absent view is reported. For example, if
      // both btnDone and code3 are missing, the message names btnDone, because it is checked first
      // and the block is left at once.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnDone;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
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
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailContainer;
      TextInputLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.enterConfirmationForm;
      RelativeLayout enterConfirmationForm = ViewBindings.findChildViewById(rootView, id);
      if (enterConfirmationForm == null) {
        break missingId;
      }

      id = R.id.enterEmail;
      TextView enterEmail = ViewBindings.findChildViewById(rootView, id);
      if (enterEmail == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, R.id.infoContainer);

      // The infoContainer lookup above neither sets id nor breaks, so its absence can never be
      // reported. Here id moves from errorMessage's value to the keyboard's.
      id = R.id.keyboard;
      NumericKeyboard keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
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

      id = R.id.shadowLine;
      // Typed as a plain View, so a view of any class carrying this id satisfies the check.
      View shadowLine = ViewBindings.findChildViewById(rootView, id);
      if (shadowLine == null) {
        break missingId;
      }

      id = R.id.signInContainer;
      RelativeLayout signInContainer = ViewBindings.findChildViewById(rootView, id);
      if (signInContainer == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.virtualKeyboardText;
      EditText virtualKeyboardText = ViewBindings.findChildViewById(rootView, id);
      if (virtualKeyboardText == null) {
        break missingId;
      }

      // Every required lookup has succeeded here. The cast throws ClassCastException if the
      // layout's root is not a LinearLayout, so that root type is a precondition of bind.
      return new ActivitySignInBinding((LinearLayout) rootView, appBarLayout, btnDone, btnVerify,
          code1, code1Separator, code2, code2Separator, code3, code3Separator, code4,
          code4Separator, code5, code5Separator, code6, code6Separator, dialog, dialogContainer,
          email, emailContainer, enterConfirmationForm, enterEmail, errorMessage, infoContainer,
          keyboard, loading, seeOptions, sentTo, shadowLine, signInContainer, topAppBar,
          virtualKeyboardText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message names the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null or a partly filled object, means every caller
    // either gets a complete binding or fails at once with the name of the first absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
