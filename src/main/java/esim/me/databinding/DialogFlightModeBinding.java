/*
 * Wraps the dialog_flight_mode layout, whose only bound view is its FrameLayout root. inflate
 * builds the tree, and bind null-checks the root and casts it.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import esim.me.R;

public final class DialogFlightModeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private DialogFlightModeBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFlightModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFlightModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout parameters. Attaching happens through addView and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_flight_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFlightModeBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only missing-view test, so a null
    // root fails with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogFlightModeBinding((FrameLayout) rootView);
  }
}
