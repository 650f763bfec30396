/*
 * Gives typed access to the QR scan screen's views. inflate loads fragment_scan_qr_code and passes
 * the root to bind. bind finds the scanner frame and the guide text by id, and throws a
 * NullPointerException that names the first one missing.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import esim.me.R;

public final class FragmentScanQrCodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout addProfileScannerFrameView;

  @NonNull
  public final TextView textGuide;

  private FragmentScanQrCodeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout addProfileScannerFrameView, @NonNull TextView textGuide) {
    this.rootView = rootView;
    this.addProfileScannerFrameView = addProfileScannerFrameView;
    this.textGuide = textGuide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view itself, so attachToParent set to
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_scan_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanQrCodeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A failed lookup breaks out of this block while id still names the missing view. Example: a
    // missing textGuide leaves id as R.id.textGuide.
    missingId: {
      id = R.id.addProfileScannerFrameView;
      FrameLayout addProfileScannerFrameView = ViewBindings.findChildViewById(rootView, id);
      if (addProfileScannerFrameView == null) {
        break missingId;
      }

      id = R.id.textGuide;
      TextView textGuide = ViewBindings.findChildViewById(rootView, id);
      if (textGuide == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; any other root type fails here with ClassCastException.
      return new FragmentScanQrCodeBinding((FrameLayout) rootView, addProfileScannerFrameView,
          textGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
