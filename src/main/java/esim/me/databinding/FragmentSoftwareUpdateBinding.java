/*
 * Binds the software-update layout, a FrameLayout root holding a TextView, an ImageView and two
 * RelativeLayout containers, to typed fields. inflate builds the tree and passes its root to bind.
 * bind searches the four children in order and builds the instance only when all are found;
 * otherwise it throws with the first missing id's name.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import esim.me.R;

public final class FragmentSoftwareUpdateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final ImageView btnExpand;

  @NonNull
  public final RelativeLayout downloadIcon;

  @NonNull
  public final RelativeLayout newVersionContainer;

  private FragmentSoftwareUpdateBinding(@NonNull FrameLayout rootView,
      @NonNull TextView appVersion, @NonNull ImageView btnExpand,
      @NonNull RelativeLayout downloadIcon, @NonNull RelativeLayout newVersionContainer) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.btnExpand = btnExpand;
    this.downloadIcon = downloadIcon;
    this.newVersionContainer = newVersionContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSoftwareUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoftwareUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs; parent
    // only supplies LayoutParams here.
    View root = inflater.inflate(R.layout.fragment_software_update, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoftwareUpdateBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // If btnExpand is missing, id is R.id.btnExpand at the break, downloadIcon and
      // newVersionContainer are never searched, and the message names btnExpand.
      id = R.id.appVersion;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.btnExpand;
      ImageView btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.downloadIcon;
      RelativeLayout downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.newVersionContainer;
      RelativeLayout newVersionContainer = ViewBindings.findChildViewById(rootView, id);
      if (newVersionContainer == null) {
        break missingId;
      }

      // Throws ClassCastException for a view that is not a FrameLayout.
      return new FragmentSoftwareUpdateBinding((FrameLayout) rootView, appVersion, btnExpand,
          downloadIcon, newVersionContainer);
    }
    // Runs only after a break; getResourceName resolves the id left by the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
