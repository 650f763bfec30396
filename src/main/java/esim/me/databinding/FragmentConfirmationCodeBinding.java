/*
 * Gives typed access to the three views of the fragment_confirmation_code layout: a done button, a
 * code input field and that field's TextInputLayout. As in the other bindings, inflate builds the
 * tree and passes its root to bind, which resolves each id or throws; the root must be a
 * FrameLayout.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import esim.me.R;

public final class FragmentConfirmationCodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final TextInputEditText confirmationCode;

  @NonNull
  public final TextInputLayout confirmationCodeContainer;

  private FragmentConfirmationCodeBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnDone, @NonNull TextInputEditText confirmationCode,
      @NonNull TextInputLayout confirmationCodeContainer) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.confirmationCode = confirmationCode;
    this.confirmationCodeContainer = confirmationCodeContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned view is the layout root rather than parent; it is
    // attached by hand below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_confirmation_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmationCodeBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that if a lookup fails, the error path below can
    // name the exact missing view.
    int id;
    missingId: {
      // Lookups run in alphabetical order, so btnDone is checked first and reported first if
      // several views are missing.
      id = R.id.btnDone;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.confirmationCode;
      TextInputEditText confirmationCode = ViewBindings.findChildViewById(rootView, id);
      if (confirmationCode == null) {
        break missingId;
      }

      id = R.id.confirmationCodeContainer;
      TextInputLayout confirmationCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (confirmationCodeContainer == null) {
        break missingId;
      }

      return new FragmentConfirmationCodeBinding((FrameLayout) rootView, btnDone, confirmationCode,
          confirmationCodeContainer);
    }
    // Reached only through a break; getResourceName gives the readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
