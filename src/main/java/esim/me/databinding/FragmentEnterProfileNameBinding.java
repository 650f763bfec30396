/*
 * Wraps the profile-name entry layout in typed fields: a RelativeLayout root holding a header row
 * with a title and two image buttons, a text input with its container, and a done button. Creation
 * always passes through bind, whether a caller inflates fresh or supplies an existing root. bind
 * checks eight children before calling the private constructor, so a binding either has all its
 * views or is never created.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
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

public final class FragmentEnterProfileNameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final ImageButton done;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final TextInputEditText profileName;

  @NonNull
  public final TextInputLayout profileNameContainer;

  @NonNull
  public final LinearLayout profileNameView;

  @NonNull
  public final TextView tvHeaderTitle;

  private FragmentEnterProfileNameBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnDone, @NonNull ImageButton close, @NonNull ImageButton done,
      @NonNull LinearLayout headerContainer, @NonNull TextInputEditText profileName,
      @NonNull TextInputLayout profileNameContainer, @NonNull LinearLayout profileNameView,
      @NonNull TextView tvHeaderTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.close = close;
    this.done = done;
    this.headerContainer = headerContainer;
    this.profileName = profileName;
    this.profileNameContainer = profileNameContainer;
    this.profileNameView = profileNameView;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  /**
   * Returns the RelativeLayout type rather than a plain View, so callers can use RelativeLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterProfileNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, which leaves the root detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterProfileNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only lets its layout params apply to the root. addView below performs
    // any attach and dereferences parent, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_enter_profile_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterProfileNameBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its id.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call to the shared error
    // path, with id still set to the view that was not found.
    missingId: {
      id = R.id.btnDone;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.done;
      // close and done are both ImageButtons, separate from btnDone, which is a Button. Each is
      // looked up under its own id.
      ImageButton done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextInputEditText profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profileNameContainer;
      TextInputLayout profileNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileNameContainer == null) {
        break missingId;
      }

      id = R.id.profileNameView;
      LinearLayout profileNameView = ViewBindings.findChildViewById(rootView, id);
      if (profileNameView == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitle;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      // Reaching here means all eight lookups returned views. The cast throws ClassCastException
      // if the root is not a RelativeLayout.
      return new FragmentEnterProfileNameBinding((RelativeLayout) rootView, btnDone, close, done,
          headerContainer, profileName, profileNameContainer, profileNameView, tvHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
