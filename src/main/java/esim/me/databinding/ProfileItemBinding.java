/*
 * Binds a profile_item card: a CardView root holding a default-icon RelativeLayout, an ImageView
 * icon, and name, date and status texts. inflate inflates the layout and passes the root to bind.
 * bind requires all five child ids before it builds the object with its final fields.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import esim.me.R;

public final class ProfileItemBinding implements ViewBinding {
  /**
   * The card root. Unlike the child fields it is private, and it is exposed via getRoot typed as a
   * CardView.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Typed as a RelativeLayout, so it is a view group of its own and separate from profileItemIcon;
   * bind requires both ids.
   */
  @NonNull
  public final RelativeLayout profileItemDefaultIcon;

  @NonNull
  public final ImageView profileItemIcon;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvStatus;

  private ProfileItemBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout profileItemDefaultIcon, @NonNull ImageView profileItemIcon,
      @NonNull TextView profileName, @NonNull TextView tvDate, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.profileItemDefaultIcon = profileItemDefaultIcon;
    this.profileItemIcon = profileItemIcon;
    this.profileName = profileName;
    this.tvDate = tvDate;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant: no parent, so no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false returns the CardView itself rather than the parent; the
    // addView below handles attachment.
    View root = inflater.inflate(R.layout.profile_item, parent, false);
    // attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookup order matches field order. A missing tvDate leaves id at R.id.tvDate after
    // profileItemDefaultIcon, profileItemIcon and profileName succeed.
    missingId: {
      id = R.id.profileItemDefaultIcon;
      RelativeLayout profileItemDefaultIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileItemDefaultIcon == null) {
        break missingId;
      }

      id = R.id.profileItemIcon;
      ImageView profileItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileItemIcon == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root is cast to CardView; any other root type throws ClassCastException after all
      // lookups pass.
      return new ProfileItemBinding((CardView) rootView, profileItemDefaultIcon, profileItemIcon,
          profileName, tvDate, tvStatus);
    }
    // Resolves the failing id to a resource name such as package:id/tvDate for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
