/*
 * Wraps the inflated subscribe layout, whose root is a RelativeLayout, in an object that holds
 * typed references to twenty-one of its descendant views. Either inflate overload parses the
 * layout and passes the root to bind. Bind looks up each required view by id in a fixed order and
 * builds the instance only when every one is present. The first id that finds no view stops the
 * lookups and is named in a NullPointerException, so a caller gets a complete binding or an
 * exception, never a partial one.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import esim.me.R;

public final class FragmentSubscribeBinding implements ViewBinding {
  /**
   * Root of the layout and the same object that was passed to bind; kept private so it is reached
   * only through getRoot, which returns it typed as the RelativeLayout rather than as a plain
   * View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appLogoOnDelivered;

  @NonNull
  public final Button btnSubscribeSend;

  @NonNull
  public final CheckBox cbReadPrivacy;

  @NonNull
  public final LinearLayout cbReadPrivacyContainer;

  @NonNull
  public final ImageView closeSubscribeButton;

  @NonNull
  public final RelativeLayout deliveredContainer;

  @NonNull
  public final TextView deliveredDiscountLabel;

  @NonNull
  public final LinearLayout deliveredDiscountLabelContainer;

  @NonNull
  public final LinearLayout deliveredLabelContainer;

  @NonNull
  public final ImageView deliveredPoster;

  @NonNull
  public final RelativeLayout deliveredPosterContainer;

  @NonNull
  public final TextView deliveredTitle;

  @NonNull
  public final TextView eSimSlogan;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputLayout emailContainer;

  @NonNull
  public final TextView firstLineMessage;

  @NonNull
  public final TextView linkPrivacy;

  @NonNull
  public final RelativeLayout loadingContainer;

  @NonNull
  public final TextView secondLineMessage;

  @NonNull
  public final RelativeLayout subscribeContainer;

  @NonNull
  public final TextView subscribeTitle;

  /**
   * Private so bind is the only way to build an instance, which keeps every field non-null as the
   * annotations promise; the arguments follow the same order as the lookups in bind.
   */
  private FragmentSubscribeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView appLogoOnDelivered, @NonNull Button btnSubscribeSend,
      @NonNull CheckBox cbReadPrivacy, @NonNull LinearLayout cbReadPrivacyContainer,
      @NonNull ImageView closeSubscribeButton, @NonNull RelativeLayout deliveredContainer,
      @NonNull TextView deliveredDiscountLabel,
      @NonNull LinearLayout deliveredDiscountLabelContainer,
      @NonNull LinearLayout deliveredLabelContainer, @NonNull ImageView deliveredPoster,
      @NonNull RelativeLayout deliveredPosterContainer, @NonNull TextView deliveredTitle,
      @NonNull TextView eSimSlogan, @NonNull TextInputEditText email,
      @NonNull TextInputLayout emailContainer, @NonNull TextView firstLineMessage,
      @NonNull TextView linkPrivacy, @NonNull RelativeLayout loadingContainer,
      @NonNull TextView secondLineMessage, @NonNull RelativeLayout subscribeContainer,
      @NonNull TextView subscribeTitle) {
    this.rootView = rootView;
    this.appLogoOnDelivered = appLogoOnDelivered;
    this.btnSubscribeSend = btnSubscribeSend;
    this.cbReadPrivacy = cbReadPrivacy;
    this.cbReadPrivacyContainer = cbReadPrivacyContainer;
    this.closeSubscribeButton = closeSubscribeButton;
    this.deliveredContainer = deliveredContainer;
    this.deliveredDiscountLabel = deliveredDiscountLabel;
    this.deliveredDiscountLabelContainer = deliveredDiscountLabelContainer;
    this.deliveredLabelContainer = deliveredLabelContainer;
    this.deliveredPoster = deliveredPoster;
    this.deliveredPosterContainer = deliveredPosterContainer;
    this.deliveredTitle = deliveredTitle;
    this.eSimSlogan = eSimSlogan;
    this.email = email;
    this.emailContainer = emailContainer;
    this.firstLineMessage = firstLineMessage;
    this.linkPrivacy = linkPrivacy;
    this.loadingContainer = loadingContainer;
    this.secondLineMessage = secondLineMessage;
    this.subscribeContainer = subscribeContainer;
    this.subscribeTitle = subscribeTitle;
  }

  /**
   * Fulfils the ViewBinding contract by handing back the root this binding was built from.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached to anything.
   */
  @NonNull
  public static FragmentSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because it is then
   * dereferenced to add the view.
   */
  @NonNull
  public static FragmentSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still giving the parent lets LayoutInflater build layout parameters
    // suited to that parent without attaching. Attaching is done explicitly below, so bind always
    // receives the layout's own root rather than the parent, which inflate returns when it
    // attaches.
    View root = inflater.inflate(R.layout.fragment_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, not only on views produced by inflate.
   */
  @NonNull
  public static FragmentSubscribeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each step assigns id before its lookup, and a break skips the return and falls through to
    // the exception. For example, if deliveredTitle is absent, id equals R.id.deliveredTitle when
    // the block exits, and the eight lookups after it never run.
    missingId: {
      id = R.id.appLogoOnDelivered;
      // The lookup searches the views beneath rootView and its result is assigned straight to the
      // declared widget type, so a view with this id but of another class fails with a
      // ClassCastException rather than producing null.
      ImageView appLogoOnDelivered = ViewBindings.findChildViewById(rootView, id);
      if (appLogoOnDelivered == null) {
        break missingId;
      }

      id = R.id.btnSubscribeSend;
      Button btnSubscribeSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribeSend == null) {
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

      id = R.id.closeSubscribeButton;
      ImageView closeSubscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeSubscribeButton == null) {
        break missingId;
      }

      id = R.id.deliveredContainer;
      RelativeLayout deliveredContainer = ViewBindings.findChildViewById(rootView, id);
      if (deliveredContainer == null) {
        break missingId;
      }

      id = R.id.deliveredDiscountLabel;
      TextView deliveredDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (deliveredDiscountLabel == null) {
        break missingId;
      }

      id = R.id.deliveredDiscountLabelContainer;
      LinearLayout deliveredDiscountLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (deliveredDiscountLabelContainer == null) {
        break missingId;
      }

      id = R.id.deliveredLabelContainer;
      LinearLayout deliveredLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (deliveredLabelContainer == null) {
        break missingId;
      }

      id = R.id.deliveredPoster;
      ImageView deliveredPoster = ViewBindings.findChildViewById(rootView, id);
      if (deliveredPoster == null) {
        break missingId;
      }

      id = R.id.deliveredPosterContainer;
      RelativeLayout deliveredPosterContainer = ViewBindings.findChildViewById(rootView, id);
      if (deliveredPosterContainer == null) {
        break missingId;
      }

      id = R.id.deliveredTitle;
      TextView deliveredTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveredTitle == null) {
        break missingId;
      }

      id = R.id.eSimSlogan;
      TextView eSimSlogan = ViewBindings.findChildViewById(rootView, id);
      if (eSimSlogan == null) {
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

      id = R.id.firstLineMessage;
      TextView firstLineMessage = ViewBindings.findChildViewById(rootView, id);
      if (firstLineMessage == null) {
        break missingId;
      }

      id = R.id.linkPrivacy;
      TextView linkPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (linkPrivacy == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      RelativeLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.secondLineMessage;
      TextView secondLineMessage = ViewBindings.findChildViewById(rootView, id);
      if (secondLineMessage == null) {
        break missingId;
      }

      id = R.id.subscribeContainer;
      RelativeLayout subscribeContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscribeContainer == null) {
        break missingId;
      }

      id = R.id.subscribeTitle;
      TextView subscribeTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscribeTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout; any other root type throws
      // a ClassCastException here, after all lookups have succeeded.
      return new FragmentSubscribeBinding((RelativeLayout) rootView, appLogoOnDelivered,
          btnSubscribeSend, cbReadPrivacy, cbReadPrivacyContainer, closeSubscribeButton,
          deliveredContainer, deliveredDiscountLabel, deliveredDiscountLabelContainer,
          deliveredLabelContainer, deliveredPoster, deliveredPosterContainer, deliveredTitle,
          eSimSlogan, email, emailContainer, firstLineMessage, linkPrivacy, loadingContainer,
          secondLineMessage, subscribeContainer, subscribeTitle);
    }
    // Converts the numeric id into its full resource name so the message identifies the absent
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so no caller ever holds a binding with an absent field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
