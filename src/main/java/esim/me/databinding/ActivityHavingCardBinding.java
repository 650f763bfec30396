/*
 * Gives typed access to the views of the card-present layout, whose root is a RelativeLayout. The
 * inflate overloads create the view tree and pass it to bind, which resolves each required child
 * in a fixed order. bind returns a fully populated binding or throws a NullPointerException naming
 * the first missing id. Fields are final and set once through the private constructor.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import esim.me.R;

public final class ActivityHavingCardBinding implements ViewBinding {
  /**
   * Same object as havingCardContainer; returned by getRoot for callers such as setContentView.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appLogoOnHavingCard;

  @NonNull
  public final Button btnSendReport;

  @NonNull
  public final Button btnTryAgain;

  @NonNull
  public final TextView firstStep;

  @NonNull
  public final TextView guideText;

  /**
   * Filled by bind with the root view itself rather than a child lookup.
   */
  @NonNull
  public final RelativeLayout havingCardContainer;

  @NonNull
  public final TextView or;

  @NonNull
  public final TextView secondStep;

  @NonNull
  public final RelativeLayout stepContainer;

  @NonNull
  public final TextView thankYou;

  @NonNull
  public final TextView thirdStep;

  /**
   * Private; bind is the only caller and passes only non-null views it has already found.
   */
  private ActivityHavingCardBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView appLogoOnHavingCard, @NonNull Button btnSendReport,
      @NonNull Button btnTryAgain, @NonNull TextView firstStep, @NonNull TextView guideText,
      @NonNull RelativeLayout havingCardContainer, @NonNull TextView or,
      @NonNull TextView secondStep, @NonNull RelativeLayout stepContainer,
      @NonNull TextView thankYou, @NonNull TextView thirdStep) {
    this.rootView = rootView;
    this.appLogoOnHavingCard = appLogoOnHavingCard;
    this.btnSendReport = btnSendReport;
    this.btnTryAgain = btnTryAgain;
    this.firstStep = firstStep;
    this.guideText = guideText;
    this.havingCardContainer = havingCardContainer;
    this.or = or;
    this.secondStep = secondStep;
    this.stepContainer = stepContainer;
    this.thankYou = thankYou;
    this.thirdStep = thirdStep;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHavingCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the caller owns attaching the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHavingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and done manually afterwards, so bind always gets the layout's
    // root rather than the parent.
    View root = inflater.inflate(R.layout.activity_having_card, parent, false);
    // A true attachToParent with a null parent fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHavingCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the thrown exception.
    int id;
    // The lookup order decides which id is reported: if guideText and thankYou are both absent,
    // the break happens at guideText and that name appears in the message.
    missingId: {
      id = R.id.appLogoOnHavingCard;
      ImageView appLogoOnHavingCard = ViewBindings.findChildViewById(rootView, id);
      if (appLogoOnHavingCard == null) {
        break missingId;
      }

      id = R.id.btnSendReport;
      Button btnSendReport = ViewBindings.findChildViewById(rootView, id);
      if (btnSendReport == null) {
        break missingId;
      }

      id = R.id.btnTryAgain;
      Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.firstStep;
      TextView firstStep = ViewBindings.findChildViewById(rootView, id);
      if (firstStep == null) {
        break missingId;
      }

      id = R.id.guideText;
      TextView guideText = ViewBindings.findChildViewById(rootView, id);
      if (guideText == null) {
        break missingId;
      }

      // The root doubles as this container; a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout havingCardContainer = (RelativeLayout) rootView;

      id = R.id.or;
      TextView or = ViewBindings.findChildViewById(rootView, id);
      if (or == null) {
        break missingId;
      }

      id = R.id.secondStep;
      TextView secondStep = ViewBindings.findChildViewById(rootView, id);
      if (secondStep == null) {
        break missingId;
      }

      id = R.id.stepContainer;
      RelativeLayout stepContainer = ViewBindings.findChildViewById(rootView, id);
      if (stepContainer == null) {
        break missingId;
      }

      id = R.id.thankYou;
      TextView thankYou = ViewBindings.findChildViewById(rootView, id);
      if (thankYou == null) {
        break missingId;
      }

      id = R.id.thirdStep;
      TextView thirdStep = ViewBindings.findChildViewById(rootView, id);
      if (thirdStep == null) {
        break missingId;
      }

      // Runs only after all ten lookups found their views; the second cast yields the same object
      // as havingCardContainer.
      return new ActivityHavingCardBinding((RelativeLayout) rootView, appLogoOnHavingCard,
          btnSendReport, btnTryAgain, firstStep, guideText, havingCardContainer, or, secondStep,
          stepContainer, thankYou, thirdStep);
    }
    // Converts the id held when the break happened into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
