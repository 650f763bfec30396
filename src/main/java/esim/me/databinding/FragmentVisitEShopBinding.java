/*
 * Wraps one inflated fragment_visit_e_shop view tree and holds typed references to its views so
 * callers avoid repeated findViewById calls. An instance can be created only through inflate or
 * bind. inflate builds the tree from the layout and hands it to bind, which looks up every
 * required id and either returns a fully populated object or throws. All fields are final and set
 * once in the private constructor, so a binding never changes which views it points to.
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

public final class FragmentVisitEShopBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot, which returns the layout's outermost
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appLogoOnVisitShop;

  @NonNull
  public final Button btnGoToESim;

  @NonNull
  public final TextView discoverAllAdvantages;

  @NonNull
  public final TextView eSimSloganOnVisitShop;

  @NonNull
  public final TextView visitLink;

  /**
   * This is the same object as rootView, because bind assigns the cast root here instead of
   * searching for a child view.
   */
  @NonNull
  public final RelativeLayout visitShopContainer;

  @NonNull
  public final ImageView visitShopPoster;

  @NonNull
  public final TextView visitShopTitle;

  private FragmentVisitEShopBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView appLogoOnVisitShop, @NonNull Button btnGoToESim,
      @NonNull TextView discoverAllAdvantages, @NonNull TextView eSimSloganOnVisitShop,
      @NonNull TextView visitLink, @NonNull RelativeLayout visitShopContainer,
      @NonNull ImageView visitShopPoster, @NonNull TextView visitShopTitle) {
    this.rootView = rootView;
    this.appLogoOnVisitShop = appLogoOnVisitShop;
    this.btnGoToESim = btnGoToESim;
    this.discoverAllAdvantages = discoverAllAdvantages;
    this.eSimSloganOnVisitShop = eSimSloganOnVisitShop;
    this.visitLink = visitLink;
    this.visitShopContainer = visitShopContainer;
    this.visitShopPoster = visitShopPoster;
    this.visitShopTitle = visitShopTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVisitEShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false gives a detached tree whose root has no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisitEShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the attach flag fixed at false so the parent still supplies layout params; a
    // true value would make inflate return the parent rather than the layout root.
    View root = inflater.inflate(R.layout.fragment_visit_e_shop, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVisitEShopBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that was
    // not found. For example, if btnGoToESim is absent, the message below ends in id/btnGoToESim.
    missingId: {
      id = R.id.appLogoOnVisitShop;
      ImageView appLogoOnVisitShop = ViewBindings.findChildViewById(rootView, id);
      if (appLogoOnVisitShop == null) {
        break missingId;
      }

      id = R.id.btnGoToESim;
      Button btnGoToESim = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToESim == null) {
        break missingId;
      }

      id = R.id.discoverAllAdvantages;
      TextView discoverAllAdvantages = ViewBindings.findChildViewById(rootView, id);
      if (discoverAllAdvantages == null) {
        break missingId;
      }

      id = R.id.eSimSloganOnVisitShop;
      TextView eSimSloganOnVisitShop = ViewBindings.findChildViewById(rootView, id);
      if (eSimSloganOnVisitShop == null) {
        break missingId;
      }

      id = R.id.visitLink;
      TextView visitLink = ViewBindings.findChildViewById(rootView, id);
      if (visitLink == null) {
        break missingId;
      }

      // Reuses the root as this container without a lookup; the cast throws ClassCastException if
      // the root is not a RelativeLayout.
      RelativeLayout visitShopContainer = (RelativeLayout) rootView;

      id = R.id.visitShopPoster;
      ImageView visitShopPoster = ViewBindings.findChildViewById(rootView, id);
      if (visitShopPoster == null) {
        break missingId;
      }

      id = R.id.visitShopTitle;
      TextView visitShopTitle = ViewBindings.findChildViewById(rootView, id);
      if (visitShopTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views.
      return new FragmentVisitEShopBinding((RelativeLayout) rootView, appLogoOnVisitShop,
          btnGoToESim, discoverAllAdvantages, eSimSloganOnVisitShop, visitLink, visitShopContainer,
          visitShopPoster, visitShopTitle);
    }
    // Turns the last assigned id into its resource name, of the form package:id/entry, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
