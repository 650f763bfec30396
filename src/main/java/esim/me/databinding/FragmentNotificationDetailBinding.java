/*
 * Wraps the notification detail layout in typed fields: a FrameLayout root holding an avatar image
 * and three text views for sender, date and content. Callers inflate it, optionally into a parent,
 * or bind an existing root. Both paths go through bind, which finds all four children before
 * building the binding.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import esim.me.R;

public final class FragmentNotificationDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView notificationAvatar;

  @NonNull
  public final TextView notificationContent;

  @NonNull
  public final TextView notificationDate;

  @NonNull
  public final TextView notificationSender;

  /**
   * Takes views already checked by bind. The fields are final, so a binding keeps these view
   * references for its whole life.
   */
  private FragmentNotificationDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView notificationAvatar, @NonNull TextView notificationContent,
      @NonNull TextView notificationDate, @NonNull TextView notificationSender) {
    this.rootView = rootView;
    this.notificationAvatar = notificationAvatar;
    this.notificationContent = notificationContent;
    this.notificationDate = notificationDate;
    this.notificationSender = notificationSender;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attach, so the caller must add the returned
    // root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than the parent, which
    // bind requires. An attach, if requested, happens on the next lines and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_notification_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationDetailBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its id.
    int id;
    // If only notificationDate is missing, the block exits with id equal to R.id.notificationDate,
    // after the avatar and content were found.
    missingId: {
      id = R.id.notificationAvatar;
      ImageView notificationAvatar = ViewBindings.findChildViewById(rootView, id);
      if (notificationAvatar == null) {
        break missingId;
      }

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

      id = R.id.notificationSender;
      TextView notificationSender = ViewBindings.findChildViewById(rootView, id);
      if (notificationSender == null) {
        break missingId;
      }

      return new FragmentNotificationDetailBinding((FrameLayout) rootView, notificationAvatar,
          notificationContent, notificationDate, notificationSender);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
