/*
 * Holds typed references to the root RelativeLayout and five descendant views of the
 * activity_welcome layout. Both inflate overloads end in bind, and bind can also be called on a
 * tree inflated elsewhere. bind finds each child by id in a fixed order and throws on the first
 * one that is absent, so every instance it returns has all fields set.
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

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final Button btnReady;

  @NonNull
  public final TextView firstName;

  @NonNull
  public final RelativeLayout snackBarCustom;

  @NonNull
  public final TextView snackBarCustomText;

  private ActivityWelcomeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView background,
      @NonNull Button btnReady, @NonNull TextView firstName,
      @NonNull RelativeLayout snackBarCustom, @NonNull TextView snackBarCustomText) {
    this.rootView = rootView;
    this.background = background;
    this.btnReady = btnReady;
    this.firstName = firstName;
    this.snackBarCustom = snackBarCustom;
    this.snackBarCustomText = snackBarCustomText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters. Attaching is
    // done by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.btnReady;
      Button btnReady = ViewBindings.findChildViewById(rootView, id);
      if (btnReady == null) {
        break missingId;
      }

      id = R.id.firstName;
      TextView firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.snackBarCustom;
      RelativeLayout snackBarCustom = ViewBindings.findChildViewById(rootView, id);
      if (snackBarCustom == null) {
        break missingId;
      }

      id = R.id.snackBarCustomText;
      TextView snackBarCustomText = ViewBindings.findChildViewById(rootView, id);
      if (snackBarCustomText == null) {
        break missingId;
      }

      return new ActivityWelcomeBinding((RelativeLayout) rootView, background, btnReady, firstName,
          snackBarCustom, snackBarCustomText);
    }
    // Example: if firstName is absent, id still holds R.id.firstName from its last assignment. The
    // message then ends with that id's full resource name, of the form package:id/firstName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
