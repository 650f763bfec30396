/*
 * Binds the overlay_loading_dialog layout, a FrameLayout root holding a single ProgressBar, and
 * exposes that bar as overlayLoading. inflate inflates the layout and then calls bind, which
 * throws unless the bar is present.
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

public final class OverlayLoadingDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the only child view the binding requires; if it is absent, bind throws.
   */
  @NonNull
  public final ProgressBar overlayLoading;

  private OverlayLoadingDialogBinding(@NonNull FrameLayout rootView,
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
  public static OverlayLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout params but never lets inflate attach, so the returned root is the
    // FrameLayout itself.
    View root = inflater.inflate(R.layout.overlay_loading_dialog, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayLoadingDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.overlayLoading;
      ProgressBar overlayLoading = ViewBindings.findChildViewById(rootView, id);
      if (overlayLoading == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout, even when the bar was
      // found.
      return new OverlayLoadingDialogBinding((FrameLayout) rootView, overlayLoading);
    }
    // Only reachable with id equal to R.id.overlayLoading, since that is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
