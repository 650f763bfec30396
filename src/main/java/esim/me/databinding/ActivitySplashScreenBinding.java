/*
 * Holds typed references to the views of the activity_splash_screen layout so callers can reach
 * them without repeated lookups. Instances come only from bind, which the inflate overloads call
 * after inflating that layout. bind looks up each id beneath the root, stops at the first required
 * view it cannot find and throws, and leaves optional views null. The root must be a FrameLayout,
 * and getRoot hands it back. All references are final once the binding is built.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import esim.me.R;

/**
 * The binding is immutable: every view reference is a final field assigned once in the private
 * constructor, so a new layout instance needs a new binding from bind or inflate.
 */
public final class ActivitySplashScreenBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot; it is the same object passed to bind, cast to
   * FrameLayout there.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Required view: bind throws before construction if this id is absent, so the field is never
   * null in a built binding.
   */
  @NonNull
  public final RelativeLayout androidCompatibleContainer;

  /**
   * Optional view: bind looks it up without a null check, so this field is null whenever the
   * inflated layout has no view with this id, and callers must test it before use.
   */
  @Nullable
  public final RelativeLayout androidNotCompatibleContainer;

  /**
   * Unlike the not-compatible container above, this one is required, so the compatible and
   * not-supported containers are both always present.
   */
  @NonNull
  public final RelativeLayout androidNotSupportedContainer;

  /**
   * Nullable like the not-compatible container; every field of the not-yet-compatible group is
   * nullable, since that group has no required icon, title or logo in this binding.
   */
  @Nullable
  public final RelativeLayout androidNotYetCompatibleContainer;

  /**
   * The four app logo references are all required; a layout missing any one of them makes bind
   * throw.
   */
  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final ImageView appLogoInCompatibleContainer;

  @NonNull
  public final ImageView appLogoInNotCompatibleContainer;

  @NonNull
  public final ImageView appLogoInNotSupportedContainer;

  /**
   * Of the four buttons, btnAlreadyRegistered and btnSignIn are optional and may be null, while
   * btnContinue and btnRegister are required.
   */
  @Nullable
  public final Button btnAlreadyRegistered;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnRegister;

  @Nullable
  public final Button btnSignIn;

  /**
   * Each of the compatible, not-compatible and not-supported groups has a required background
   * icon, icon and title; the lookups for these break out of bind when absent.
   */
  @NonNull
  public final ImageView compatibleBackgroundIcon;

  /**
   * The brand, device, model, version release and version sdk text views, and the
   * device-information LinearLayout, are optional in every group and need a null check before use.
   */
  @Nullable
  public final TextView compatibleBrand;

  @Nullable
  public final TextView compatibleDevice;

  @Nullable
  public final LinearLayout compatibleDeviceInformation;

  @NonNull
  public final ImageView compatibleIcon;

  @Nullable
  public final TextView compatibleModel;

  @NonNull
  public final TextView compatibleTitle;

  @Nullable
  public final TextView compatibleVersionRelease;

  @Nullable
  public final TextView compatibleVersionSdk;

  /**
   * dialog and dialogContainer are both required, so callers can use them without null checks.
   */
  @NonNull
  public final FrameLayout dialog;

  @NonNull
  public final RelativeLayout dialogContainer;

  /**
   * invalidSims, makeSure, simCardSlots, sims and youAreReady are required text views, checked in
   * that order among the other lookups in bind.
   */
  @NonNull
  public final TextView invalidSims;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final TextView makeSure;

  /**
   * Required container; the registration binding also declares a required newToESIMContainer, but
   * each binding looks it up only under its own root.
   */
  @NonNull
  public final RelativeLayout newToESIMContainer;

  @NonNull
  public final ImageView notCompatibleBackgroundIcon;

  @Nullable
  public final TextView notCompatibleBrand;

  @Nullable
  public final TextView notCompatibleDevice;

  @Nullable
  public final LinearLayout notCompatibleDeviceInformation;

  @NonNull
  public final ImageView notCompatibleIcon;

  @Nullable
  public final TextView notCompatibleModel;

  @NonNull
  public final TextView notCompatibleTitle;

  @Nullable
  public final TextView notCompatibleVersionRelease;

  @Nullable
  public final TextView notCompatibleVersionSdk;

  @NonNull
  public final ImageView notSupportedBackgroundIcon;

  @NonNull
  public final ImageView notSupportedIcon;

  @NonNull
  public final TextView notSupportedTitle;

  @Nullable
  public final TextView notYetCompatibleBrand;

  @Nullable
  public final TextView notYetCompatibleDevice;

  @Nullable
  public final LinearLayout notYetCompatibleDeviceInformation;

  @Nullable
  public final TextView notYetCompatibleModel;

  @Nullable
  public final TextView notYetCompatibleVersionRelease;

  @Nullable
  public final TextView notYetCompatibleVersionSdk;

  @NonNull
  public final TextView simCardSlots;

  @NonNull
  public final TextView sims;

  @NonNull
  public final RelativeLayout splashContainer;

  @NonNull
  public final TextView youAreReady;

  /**
   * Private, so instances are created only by bind after all required lookups succeed; arguments
   * are stored as given with no checks, and their order must match the call in bind exactly, since
   * many neighbouring parameters share a type and a swap would still compile.
   */
  private ActivitySplashScreenBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout androidCompatibleContainer,
      @Nullable RelativeLayout androidNotCompatibleContainer,
      @NonNull RelativeLayout androidNotSupportedContainer,
      @Nullable RelativeLayout androidNotYetCompatibleContainer,
      @NonNull ImageView appLogo,
      @NonNull ImageView appLogoInCompatibleContainer,
      @NonNull ImageView appLogoInNotCompatibleContainer,
      @NonNull ImageView appLogoInNotSupportedContainer,
      @Nullable Button btnAlreadyRegistered, @NonNull Button btnContinue,
      @NonNull Button btnRegister, @Nullable Button btnSignIn,
      @NonNull ImageView compatibleBackgroundIcon, @Nullable TextView compatibleBrand,
      @Nullable TextView compatibleDevice, @Nullable LinearLayout compatibleDeviceInformation,
      @NonNull ImageView compatibleIcon, @Nullable TextView compatibleModel,
      @NonNull TextView compatibleTitle, @Nullable TextView compatibleVersionRelease,
      @Nullable TextView compatibleVersionSdk, @NonNull FrameLayout dialog,
      @NonNull RelativeLayout dialogContainer, @NonNull TextView invalidSims,
      @NonNull FrameLayout loading, @NonNull TextView makeSure,
      @NonNull RelativeLayout newToESIMContainer, @NonNull ImageView notCompatibleBackgroundIcon,
      @Nullable TextView notCompatibleBrand, @Nullable TextView notCompatibleDevice,
      @Nullable LinearLayout notCompatibleDeviceInformation, @NonNull ImageView notCompatibleIcon,
      @Nullable TextView notCompatibleModel, @NonNull TextView notCompatibleTitle,
      @Nullable TextView notCompatibleVersionRelease, @Nullable TextView notCompatibleVersionSdk,
      @NonNull ImageView notSupportedBackgroundIcon, @NonNull ImageView notSupportedIcon,
      @NonNull TextView notSupportedTitle, @Nullable TextView notYetCompatibleBrand,
      @Nullable TextView notYetCompatibleDevice,
      @Nullable LinearLayout notYetCompatibleDeviceInformation,
      @Nullable TextView notYetCompatibleModel, @Nullable TextView notYetCompatibleVersionRelease,
      @Nullable TextView notYetCompatibleVersionSdk, @NonNull TextView simCardSlots,
      @NonNull TextView sims, @NonNull RelativeLayout splashContainer,
      @NonNull TextView youAreReady) {
    // Plain field assignments; the nullness annotations on fields and parameters are hints for
    // tools and do not reject null at run time.
    this.rootView = rootView;
    this.androidCompatibleContainer = androidCompatibleContainer;
    this.androidNotCompatibleContainer = androidNotCompatibleContainer;
    this.androidNotSupportedContainer = androidNotSupportedContainer;
    this.androidNotYetCompatibleContainer = androidNotYetCompatibleContainer;
    this.appLogo = appLogo;
    this.appLogoInCompatibleContainer = appLogoInCompatibleContainer;
    this.appLogoInNotCompatibleContainer = appLogoInNotCompatibleContainer;
    this.appLogoInNotSupportedContainer = appLogoInNotSupportedContainer;
    this.btnAlreadyRegistered = btnAlreadyRegistered;
    this.btnContinue = btnContinue;
    this.btnRegister = btnRegister;
    this.btnSignIn = btnSignIn;
    this.compatibleBackgroundIcon = compatibleBackgroundIcon;
    this.compatibleBrand = compatibleBrand;
    this.compatibleDevice = compatibleDevice;
    this.compatibleDeviceInformation = compatibleDeviceInformation;
    this.compatibleIcon = compatibleIcon;
    this.compatibleModel = compatibleModel;
    this.compatibleTitle = compatibleTitle;
    this.compatibleVersionRelease = compatibleVersionRelease;
    this.compatibleVersionSdk = compatibleVersionSdk;
    this.dialog = dialog;
    this.dialogContainer = dialogContainer;
    this.invalidSims = invalidSims;
    this.loading = loading;
    this.makeSure = makeSure;
    this.newToESIMContainer = newToESIMContainer;
    this.notCompatibleBackgroundIcon = notCompatibleBackgroundIcon;
    this.notCompatibleBrand = notCompatibleBrand;
    this.notCompatibleDevice = notCompatibleDevice;
    this.notCompatibleDeviceInformation = notCompatibleDeviceInformation;
    this.notCompatibleIcon = notCompatibleIcon;
    this.notCompatibleModel = notCompatibleModel;
    this.notCompatibleTitle = notCompatibleTitle;
    this.notCompatibleVersionRelease = notCompatibleVersionRelease;
    this.notCompatibleVersionSdk = notCompatibleVersionSdk;
    this.notSupportedBackgroundIcon = notSupportedBackgroundIcon;
    this.notSupportedIcon = notSupportedIcon;
    this.notSupportedTitle = notSupportedTitle;
    this.notYetCompatibleBrand = notYetCompatibleBrand;
    this.notYetCompatibleDevice = notYetCompatibleDevice;
    this.notYetCompatibleDeviceInformation = notYetCompatibleDeviceInformation;
    this.notYetCompatibleModel = notYetCompatibleModel;
    this.notYetCompatibleVersionRelease = notYetCompatibleVersionRelease;
    this.notYetCompatibleVersionSdk = notYetCompatibleVersionSdk;
    this.simCardSlots = simCardSlots;
    this.sims = sims;
    this.splashContainer = splashContainer;
    this.youAreReady = youAreReady;
  }

  /**
   * Returns the root held since construction, the same object on each call; the return type
   * narrows the ViewBinding method to FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a parent.
   */
  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so the inflater only uses parent to build layout params for the
    // root and never attaches it itself; attachment is done explicitly below.
    View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a bind failure leaves the root already added to parent.
    return bind(root);
  }

  /**
   * Looks up each view by id beneath rootView in a fixed order, checks only the required ones, and
   * builds the binding once all required views are found; it also works on a root inflated
   * elsewhere, as long as that root is a FrameLayout containing the required ids.
   */
  @NonNull
  public static ActivitySplashScreenBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id; optional views may stay null.
    int id;
    // The labeled block lets any failed check jump straight to the error path after it with a
    // single break, while a full pass returns from inside the block, so the code after it runs
    // only on failure.
    missingId: {
      // id is set before every lookup, so when a check breaks out it still holds the id that was
      // not found; for example, if appLogo and btnContinue are both missing, the break at appLogo
      // fires first and the error names appLogo.
      id = R.id.androidCompatibleContainer;
      RelativeLayout androidCompatibleContainer = ViewBindings.findChildViewById(rootView, id);
      if (androidCompatibleContainer == null) {
        break missingId;
      }

      // Optional lookup: no null check follows, so a missing view just leaves this local null and
      // the scan continues.
      id = R.id.androidNotCompatibleContainer;
      RelativeLayout androidNotCompatibleContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.androidNotSupportedContainer;
      RelativeLayout androidNotSupportedContainer = ViewBindings.findChildViewById(rootView, id);
      if (androidNotSupportedContainer == null) {
        break missingId;
      }

      id = R.id.androidNotYetCompatibleContainer;
      RelativeLayout androidNotYetCompatibleContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.appLogo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.appLogoInCompatibleContainer;
      ImageView appLogoInCompatibleContainer = ViewBindings.findChildViewById(rootView, id);
      if (appLogoInCompatibleContainer == null) {
        break missingId;
      }

      id = R.id.appLogoInNotCompatibleContainer;
      ImageView appLogoInNotCompatibleContainer = ViewBindings.findChildViewById(rootView, id);
      if (appLogoInNotCompatibleContainer == null) {
        break missingId;
      }

      id = R.id.appLogoInNotSupportedContainer;
      ImageView appLogoInNotSupportedContainer = ViewBindings.findChildViewById(rootView, id);
      if (appLogoInNotSupportedContainer == null) {
        break missingId;
      }

      // btnAlreadyRegistered is optional, but it still overwrites id; that is harmless because id
      // is read only after a break, and every break follows a required lookup.
      id = R.id.btnAlreadyRegistered;
      Button btnAlreadyRegistered = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btnSignIn;
      Button btnSignIn = ViewBindings.findChildViewById(rootView, id);

      id = R.id.compatibleBackgroundIcon;
      ImageView compatibleBackgroundIcon = ViewBindings.findChildViewById(rootView, id);
      if (compatibleBackgroundIcon == null) {
        break missingId;
      }

      // The compatible-device text views and their LinearLayout are fetched without checks,
      // interleaved with the required icon and title lookups.
      id = R.id.compatibleBrand;
      TextView compatibleBrand = ViewBindings.findChildViewById(rootView, id);

      id = R.id.compatibleDevice;
      TextView compatibleDevice = ViewBindings.findChildViewById(rootView, id);

      id = R.id.compatibleDeviceInformation;
      LinearLayout compatibleDeviceInformation = ViewBindings.findChildViewById(rootView, id);

      id = R.id.compatibleIcon;
      ImageView compatibleIcon = ViewBindings.findChildViewById(rootView, id);
      if (compatibleIcon == null) {
        break missingId;
      }

      id = R.id.compatibleModel;
      TextView compatibleModel = ViewBindings.findChildViewById(rootView, id);

      id = R.id.compatibleTitle;
      TextView compatibleTitle = ViewBindings.findChildViewById(rootView, id);
      if (compatibleTitle == null) {
        break missingId;
      }

      id = R.id.compatibleVersionRelease;
      TextView compatibleVersionRelease = ViewBindings.findChildViewById(rootView, id);

      id = R.id.compatibleVersionSdk;
      TextView compatibleVersionSdk = ViewBindings.findChildViewById(rootView, id);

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

      id = R.id.invalidSims;
      TextView invalidSims = ViewBindings.findChildViewById(rootView, id);
      if (invalidSims == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.makeSure;
      TextView makeSure = ViewBindings.findChildViewById(rootView, id);
      if (makeSure == null) {
        break missingId;
      }

      id = R.id.newToESIMContainer;
      RelativeLayout newToESIMContainer = ViewBindings.findChildViewById(rootView, id);
      if (newToESIMContainer == null) {
        break missingId;
      }

      id = R.id.notCompatibleBackgroundIcon;
      ImageView notCompatibleBackgroundIcon = ViewBindings.findChildViewById(rootView, id);
      if (notCompatibleBackgroundIcon == null) {
        break missingId;
      }

      id = R.id.notCompatibleBrand;
      TextView notCompatibleBrand = ViewBindings.findChildViewById(rootView, id);

      id = R.id.notCompatibleDevice;
      TextView notCompatibleDevice = ViewBindings.findChildViewById(rootView, id);

      id = R.id.notCompatibleDeviceInformation;
      LinearLayout notCompatibleDeviceInformation = ViewBindings.findChildViewById(rootView, id);

      id = R.id.notCompatibleIcon;
      ImageView notCompatibleIcon = ViewBindings.findChildViewById(rootView, id);
      if (notCompatibleIcon == null) {
        break missingId;
      }

      id = R.id.notCompatibleModel;
      TextView notCompatibleModel = ViewBindings.findChildViewById(rootView, id);

      id = R.id.notCompatibleTitle;
      TextView notCompatibleTitle = ViewBindings.findChildViewById(rootView, id);
      if (notCompatibleTitle == null) {
        break missingId;
      }

      id = R.id.notCompatibleVersionRelease;
      TextView notCompatibleVersionRelease = ViewBindings.findChildViewById(rootView, id);

      id = R.id.notCompatibleVersionSdk;
      TextView notCompatibleVersionSdk = ViewBindings.findChildViewById(rootView, id);

      id = R.id.notSupportedBackgroundIcon;
      ImageView notSupportedBackgroundIcon = ViewBindings.findChildViewById(rootView, id);
      if (notSupportedBackgroundIcon == null) {
        break missingId;
      }

      id = R.id.notSupportedIcon;
      ImageView notSupportedIcon = ViewBindings.findChildViewById(rootView, id);
      if (notSupportedIcon == null) {
        break missingId;
      }

      id = R.id.notSupportedTitle;
      TextView notSupportedTitle = ViewBindings.findChildViewById(rootView, id);
      if (notSupportedTitle == null) {
        break missingId;
      }

      // The not-yet-compatible lookups run back to back with no check between them, so none of
      // them can stop bind.
      id = R.id.notYetCompatibleBrand;
      TextView notYetCompatibleBrand = ViewBindings.findChildViewById(rootView, id);

      id = R.id.notYetCompatibleDevice;
      TextView notYetCompatibleDevice = ViewBindings.findChildViewById(rootView, id);

      id = R.id.notYetCompatibleDeviceInformation;
      LinearLayout notYetCompatibleDeviceInformation = ViewBindings.findChildViewById(rootView, id);

      id = R.id.notYetCompatibleModel;
      TextView notYetCompatibleModel = ViewBindings.findChildViewById(rootView, id);

      id = R.id.notYetCompatibleVersionRelease;
      TextView notYetCompatibleVersionRelease = ViewBindings.findChildViewById(rootView, id);

      id = R.id.notYetCompatibleVersionSdk;
      TextView notYetCompatibleVersionSdk = ViewBindings.findChildViewById(rootView, id);

      // The last four lookups are all required; a layout missing simCardSlots is reported before
      // one missing sims, splashContainer or youAreReady.
      id = R.id.simCardSlots;
      TextView simCardSlots = ViewBindings.findChildViewById(rootView, id);
      if (simCardSlots == null) {
        break missingId;
      }

      id = R.id.sims;
      TextView sims = ViewBindings.findChildViewById(rootView, id);
      if (sims == null) {
        break missingId;
      }

      id = R.id.splashContainer;
      RelativeLayout splashContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashContainer == null) {
        break missingId;
      }

      id = R.id.youAreReady;
      TextView youAreReady = ViewBindings.findChildViewById(rootView, id);
      if (youAreReady == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded; the cast throws ClassCastException if
      // the root is not a FrameLayout, and that type is checked only here, after all lookups.
      return new ActivitySplashScreenBinding((FrameLayout) rootView, androidCompatibleContainer,
          androidNotCompatibleContainer, androidNotSupportedContainer,
          androidNotYetCompatibleContainer, appLogo, appLogoInCompatibleContainer,
          appLogoInNotCompatibleContainer, appLogoInNotSupportedContainer, btnAlreadyRegistered,
          btnContinue, btnRegister, btnSignIn, compatibleBackgroundIcon, compatibleBrand,
          compatibleDevice, compatibleDeviceInformation, compatibleIcon, compatibleModel,
          compatibleTitle, compatibleVersionRelease, compatibleVersionSdk, dialog, dialogContainer,
          invalidSims, loading, makeSure, newToESIMContainer, notCompatibleBackgroundIcon,
          notCompatibleBrand, notCompatibleDevice, notCompatibleDeviceInformation,
          notCompatibleIcon, notCompatibleModel, notCompatibleTitle, notCompatibleVersionRelease,
          notCompatibleVersionSdk, notSupportedBackgroundIcon, notSupportedIcon, notSupportedTitle,
          notYetCompatibleBrand, notYetCompatibleDevice, notYetCompatibleDeviceInformation,
          notYetCompatibleModel, notYetCompatibleVersionRelease, notYetCompatibleVersionSdk,
          simCardSlots, sims, splashContainer, youAreReady);
    }
    // Only reached after a break; getResourceName turns the id into its full resource name in
    // package:type/entry form, so a missing appLogo yields a name ending in id/appLogo.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as a NullPointerException thrown to the caller rather than a null return,
    // so inflate and bind never return a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
