/*
 * Binds a profile_history_item row into final public fields: a LinearLayout holding a date-time
 * text, a status text and a status icon. inflate inflates the layout and passes the root to bind.
 * bind requires all three ids before it builds the binding and otherwise throws.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import esim.me.R;

public final class ProfileHistoryItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; it stays private so the root is reached only through the ViewBinding
   * interface.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final TextView status;

  @NonNull
  public final ImageView statusIcon;

  private ProfileHistoryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView dateTime,
      @NonNull TextView status, @NonNull ImageView statusIcon) {
    this.rootView = rootView;
    this.dateTime = dateTime;
    this.status = status;
    this.statusIcon = statusIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached row: no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params. Attaching is left to the check below, so the
    // LinearLayout root is what gets bound.
    View root = inflater.inflate(R.layout.profile_history_item, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileHistoryItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // With status absent, for instance, dateTime is found first. The break then leaves id at
    // R.id.status, and the thrown message names id/status.
    missingId: {
      id = R.id.dateTime;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row root is not a LinearLayout.
      return new ProfileHistoryItemBinding((LinearLayout) rootView, dateTime, status, statusIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
