/*
 * Wraps the offer layout in typed fields: a RelativeLayout root containing a title, a message, a
 * discount label inside its own container, a poster container, a close image and two buttons. bind
 * finds eight children through lookups and takes the ninth, offerContainer, from the root itself,
 * so that field and getRoot return the same view. Both inflate overloads feed the inflated root
 * into bind, and only bind reaches the private constructor.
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

public final class FragmentOfferBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSubscribeNow;

  @NonNull
  public final ImageView closeOfferButton;

  /**
   * The same object as rootView, since bind assigns the root to it rather than searching for it.
   */
  @NonNull
  public final RelativeLayout offerContainer;

  @NonNull
  public final TextView offerDiscountLabel;

  @NonNull
  public final LinearLayout offerDiscountLabelContainer;

  @NonNull
  public final TextView offerMessage;

  @NonNull
  public final FrameLayout offerPosterContainer;

  @NonNull
  public final TextView offerTitle;

  @NonNull
  public final Button visitOurEShop;

  /**
   * Receives the root twice, as rootView and as offerContainer, because bind passes the same view
   * for both.
   */
  private FragmentOfferBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSubscribeNow,
      @NonNull ImageView closeOfferButton, @NonNull RelativeLayout offerContainer,
      @NonNull TextView offerDiscountLabel, @NonNull LinearLayout offerDiscountLabelContainer,
      @NonNull TextView offerMessage, @NonNull FrameLayout offerPosterContainer,
      @NonNull TextView offerTitle, @NonNull Button visitOurEShop) {
    this.rootView = rootView;
    this.btnSubscribeNow = btnSubscribeNow;
    this.closeOfferButton = closeOfferButton;
    this.offerContainer = offerContainer;
    this.offerDiscountLabel = offerDiscountLabel;
    this.offerDiscountLabelContainer = offerDiscountLabelContainer;
    this.offerMessage = offerMessage;
    this.offerPosterContainer = offerPosterContainer;
    this.offerTitle = offerTitle;
    this.visitOurEShop = visitOurEShop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent, and the caller is responsible for attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent without attaching lets it build layout params for the root.
    // addView then attaches only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfferBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its id.
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was absent; for
    // example, R.id.offerTitle if only the title is missing.
    missingId: {
      id = R.id.btnSubscribeNow;
      Button btnSubscribeNow = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribeNow == null) {
        break missingId;
      }

      id = R.id.closeOfferButton;
      ImageView closeOfferButton = ViewBindings.findChildViewById(rootView, id);
      if (closeOfferButton == null) {
        break missingId;
      }

      // The root view itself is the offer container.
      RelativeLayout offerContainer = (RelativeLayout) rootView;

      // offerContainer needs no id step because it comes from the root, which findChildViewById
      // cannot return since it searches only the root's descendants.
      id = R.id.offerDiscountLabel;
      TextView offerDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (offerDiscountLabel == null) {
        break missingId;
      }

      id = R.id.offerDiscountLabelContainer;
      LinearLayout offerDiscountLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (offerDiscountLabelContainer == null) {
        break missingId;
      }

      id = R.id.offerMessage;
      TextView offerMessage = ViewBindings.findChildViewById(rootView, id);
      if (offerMessage == null) {
        break missingId;
      }

      id = R.id.offerPosterContainer;
      FrameLayout offerPosterContainer = ViewBindings.findChildViewById(rootView, id);
      if (offerPosterContainer == null) {
        break missingId;
      }

      id = R.id.offerTitle;
      TextView offerTitle = ViewBindings.findChildViewById(rootView, id);
      if (offerTitle == null) {
        break missingId;
      }

      id = R.id.visitOurEShop;
      Button visitOurEShop = ViewBindings.findChildViewById(rootView, id);
      if (visitOurEShop == null) {
        break missingId;
      }

      // The root already passed the earlier RelativeLayout cast before the lookups after the close
      // button, so this cast cannot fail here.
      return new FragmentOfferBinding((RelativeLayout) rootView, btnSubscribeNow, closeOfferButton,
          offerContainer, offerDiscountLabel, offerDiscountLabelContainer, offerMessage,
          offerPosterContainer, offerTitle, visitOurEShop);
    }
    // getResourceName gives the package-qualified name of the id, which the message appends after
    // its fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
