/*
 * Binds a notification_item row into one object with final public fields. The row has a
 * LinearLayout root holding the content, date, icon and sender views. Callers get an instance from
 * inflate, which inflates the layout and delegates to bind, or call bind directly on an existing
 * row view. Either way, bind must resolve all four ids before the constructor runs.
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

public final class NotificationItemBinding implements ViewBinding {
  /**
   * The row's outermost LinearLayout, which callers reach through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView notificationContent;

  @NonNull
  public final TextView notificationDate;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final TextView notificationSender;

  private NotificationItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView notificationContent, @NonNull TextView notificationDate,
      @NonNull ImageView notificationIcon, @NonNull TextView notificationSender) {
    this.rootView = rootView;
    this.notificationContent = notificationContent;
    this.notificationDate = notificationDate;
    this.notificationIcon = notificationIcon;
    this.notificationSender = notificationSender;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false yields a detached row with no parent layout params. Use the
    // three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for its layout params. false keeps the layout root as the return
    // value, and the addView below attaches it when asked.
    View root = inflater.inflate(R.layout.notification_item, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in field order and id tracks the current one. A missing notificationDate, say,
    // leaves id at R.id.notificationDate after notificationContent was found.
    missingId: {
      id = R.id.notificationContent;
      TextView notificationContent = ViewBindings.findChildViewById(rootView, id);
      if (notificationContent == null) {
        break missingId;
      }

      id = R.id.notificationDate;
      TextView notificationDate = ViewBindings.findChildViewById(rootView, id);
      if (notificationDate == null) {
        break missingId;
      }

      id = R.id.notificationIcon;
      ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.notificationSender;
      TextView notificationSender = ViewBindings.findChildViewById(rootView, id);
      if (notificationSender == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row root is not a LinearLayout, even when all
      // four children were found.
      return new NotificationItemBinding((LinearLayout) rootView, notificationContent,
          notificationDate, notificationIcon, notificationSender);
    }
    // getResourceName turns the failing id into text such as package:id/notificationIcon for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
