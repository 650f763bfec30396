/*
 * Has the same shape as OverlayLoadingDialogBinding but inflates overlay_loading_dialog_white: a
 * FrameLayout root with one ProgressBar exposed as overlayLoading. Instances come from inflate,
 * which inflates and then binds, or from bind on an existing tree.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import esim.me.R;

public final class OverlayLoadingDialogWhiteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Resolved through the same R.id.overlayLoading as the other loading overlay binding, so bind
   * requires that id in this layout too.
   */
  @NonNull
  public final ProgressBar overlayLoading;

  private OverlayLoadingDialogWhiteBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar overlayLoading) {
    this.rootView = rootView;
    this.overlayLoading = overlayLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayLoadingDialogWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached tree: there is no parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayLoadingDialogWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning this layout's root rather than parent; the block below does
    // the attaching instead.
    View root = inflater.inflate(R.layout.overlay_loading_dialog_white, parent, false);
    // Calling with attachToParent true and a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayLoadingDialogWhiteBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.overlayLoading;
      ProgressBar overlayLoading = ViewBindings.findChildViewById(rootView, id);
      if (overlayLoading == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the inflated root is a FrameLayout.
      return new OverlayLoadingDialogWhiteBinding((FrameLayout) rootView, overlayLoading);
    }
    // With a single lookup, a failure here always reports id/overlayLoading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
