/*
 * Gives typed access to the three required children of the no-card layout, whose root is a
 * RelativeLayout. inflate creates the tree and hands it to bind, which either returns the binding
 * or throws a NullPointerException naming the first absent id.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import esim.me.R;

public final class ActivityNoCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout dialog;

  @NonNull
  public final RelativeLayout dialogContainer;

  @NonNull
  public final FrameLayout loading;

  /**
   * Private; bind supplies every argument after finding each view.
   */
  private ActivityNoCardBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout dialog,
      @NonNull RelativeLayout dialogContainer, @NonNull FrameLayout loading) {
    this.rootView = rootView;
    this.dialog = dialog;
    this.dialogContainer = dialogContainer;
    this.loading = loading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the layout root; attaching is done below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_no_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the thrown exception.
    int id;
    // The checks run dialog, then dialogContainer, then loading; the first one missing ends the
    // search and decides the reported id.
    missingId: {
      id = R.id.dialog;
      FrameLayout dialog = ViewBindings.findChildViewById(rootView, id);
      if (dialog == null) {
        break missingId;
      }

      id = R.id.dialogContainer;
      RelativeLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The root is cast, so a root that is not a RelativeLayout throws ClassCastException here
      // instead of the missing-view exception.
      return new ActivityNoCardBinding((RelativeLayout) rootView, dialog, dialogContainer,
          loading);
    }
    // Turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
