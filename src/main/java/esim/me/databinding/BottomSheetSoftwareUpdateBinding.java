/*
 * Gives typed access to the bottom_sheet_software_update layout: its root ConstraintLayout, which
 * doubles as bottomSheet, and four descendants for the download action, the icons and the version
 * note text. The static inflate overloads build the view tree and pass it to bind, and bind also
 * works on a tree inflated elsewhere. Lookups follow a fixed order and stop at the first missing
 * id, which the thrown exception reports.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import esim.me.R;

public final class BottomSheetSoftwareUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  /**
   * Declared as TextView, so the view with this id must be a TextView or a subclass. A view of any
   * other type fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final TextView btnDownloadAndInstall;

  @NonNull
  public final RelativeLayout downloadIcon;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final TextView noteForNewVersion;

  private BottomSheetSoftwareUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull TextView btnDownloadAndInstall,
      @NonNull RelativeLayout downloadIcon, @NonNull ImageView expandIcon,
      @NonNull TextView noteForNewVersion) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.btnDownloadAndInstall = btnDownloadAndInstall;
    this.downloadIcon = downloadIcon;
    this.expandIcon = expandIcon;
    this.noteForNewVersion = noteForNewVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSoftwareUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSoftwareUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. When the caller asks to attach, addView does it
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_software_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSoftwareUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // bottomSheet and rootView end up as the same object.
      ConstraintLayout bottomSheet = (ConstraintLayout) rootView;

      id = R.id.btnDownloadAndInstall;
      TextView btnDownloadAndInstall = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadAndInstall == null) {
        break missingId;
      }

      id = R.id.downloadIcon;
      RelativeLayout downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.expandIcon;
      ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.noteForNewVersion;
      TextView noteForNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (noteForNewVersion == null) {
        break missingId;
      }

      return new BottomSheetSoftwareUpdateBinding((ConstraintLayout) rootView, bottomSheet,
          btnDownloadAndInstall, downloadIcon, expandIcon, noteForNewVersion);
    }
    // Example: if btnDownloadAndInstall and downloadIcon are present but expandIcon is absent, id
    // is R.id.expandIcon here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
