/*
 * Gives typed access to the dialog_add_profile_button layout: a FrameLayout root, a LinearLayout
 * of options, a main floating action button, and four option buttons, each with its own
 * LinearLayout container. Callers get an instance from one of the inflate overloads or by passing
 * an existing tree to bind. bind finds the ten descendants by id in declaration order. It either
 * returns a complete binding or throws a NullPointerException naming the first id it could not
 * find.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import esim.me.R;

public final class DialogAddProfileButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the option rows. bind only requires this view to exist and does not check which rows sit
   * inside it.
   */
  @NonNull
  public final LinearLayout addProfileOptionsLL;

  @NonNull
  public final FloatingActionButton btnAddProfileDialog;

  /**
   * Each option button and its container are looked up separately, so both ids must exist
   * somewhere under the root. This class does not check that one contains the other.
   */
  @NonNull
  public final FloatingActionButton btnAutoDiscovery;

  @NonNull
  public final LinearLayout btnAutoDiscoveryContainer;

  @NonNull
  public final FloatingActionButton btnChooseQrCode;

  @NonNull
  public final LinearLayout btnChooseQrCodeContainer;

  @NonNull
  public final FloatingActionButton btnEnterCode;

  @NonNull
  public final LinearLayout btnEnterCodeContainer;

  @NonNull
  public final FloatingActionButton btnScanQrCode;

  @NonNull
  public final LinearLayout btnScanQrCodeContainer;

  /**
   * Receives every view already resolved. Its only caller is bind, so no argument is null when it
   * runs.
   */
  private DialogAddProfileButtonBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout addProfileOptionsLL,
      @NonNull FloatingActionButton btnAddProfileDialog,
      @NonNull FloatingActionButton btnAutoDiscovery,
      @NonNull LinearLayout btnAutoDiscoveryContainer,
      @NonNull FloatingActionButton btnChooseQrCode,
      @NonNull LinearLayout btnChooseQrCodeContainer,
      @NonNull FloatingActionButton btnEnterCode, @NonNull LinearLayout btnEnterCodeContainer,
      @NonNull FloatingActionButton btnScanQrCode,
      @NonNull LinearLayout btnScanQrCodeContainer) {
    this.rootView = rootView;
    this.addProfileOptionsLL = addProfileOptionsLL;
    this.btnAddProfileDialog = btnAddProfileDialog;
    this.btnAutoDiscovery = btnAutoDiscovery;
    this.btnAutoDiscoveryContainer = btnAutoDiscoveryContainer;
    this.btnChooseQrCode = btnChooseQrCode;
    this.btnChooseQrCodeContainer = btnChooseQrCodeContainer;
    this.btnEnterCode = btnEnterCode;
    this.btnEnterCodeContainer = btnEnterCodeContainer;
    this.btnScanQrCode = btnScanQrCode;
    this.btnScanQrCodeContainer = btnScanQrCodeContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddProfileButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddProfileButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout parameters. Attaching is left to addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_add_profile_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddProfileButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.addProfileOptionsLL;
      // findChildViewById searches below rootView, so an id on the root FrameLayout itself would
      // not satisfy any of these lookups.
      LinearLayout addProfileOptionsLL = ViewBindings.findChildViewById(rootView, id);
      if (addProfileOptionsLL == null) {
        break missingId;
      }

      id = R.id.btnAddProfileDialog;
      // Assigned as FloatingActionButton, so a view with this id of another type fails with
      // ClassCastException rather than the missing-view error.
      FloatingActionButton btnAddProfileDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnAddProfileDialog == null) {
        break missingId;
      }

      id = R.id.btnAutoDiscovery;
      FloatingActionButton btnAutoDiscovery = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoDiscovery == null) {
        break missingId;
      }

      id = R.id.btnAutoDiscoveryContainer;
      LinearLayout btnAutoDiscoveryContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoDiscoveryContainer == null) {
        break missingId;
      }

      id = R.id.btnChooseQrCode;
      FloatingActionButton btnChooseQrCode = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseQrCode == null) {
        break missingId;
      }

      id = R.id.btnChooseQrCodeContainer;
      LinearLayout btnChooseQrCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseQrCodeContainer == null) {
        break missingId;
      }

      id = R.id.btnEnterCode;
      FloatingActionButton btnEnterCode = ViewBindings.findChildViewById(rootView, id);
      if (btnEnterCode == null) {
        break missingId;
      }

      id = R.id.btnEnterCodeContainer;
      LinearLayout btnEnterCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnEnterCodeContainer == null) {
        break missingId;
      }

      id = R.id.btnScanQrCode;
      FloatingActionButton btnScanQrCode = ViewBindings.findChildViewById(rootView, id);
      if (btnScanQrCode == null) {
        break missingId;
      }

      id = R.id.btnScanQrCodeContainer;
      LinearLayout btnScanQrCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnScanQrCodeContainer == null) {
        break missingId;
      }

      // The cast to FrameLayout comes last, so a root of another type passes all ten lookups
      // before failing with ClassCastException.
      return new DialogAddProfileButtonBinding((FrameLayout) rootView, addProfileOptionsLL,
          btnAddProfileDialog, btnAutoDiscovery, btnAutoDiscoveryContainer, btnChooseQrCode,
          btnChooseQrCodeContainer, btnEnterCode, btnEnterCodeContainer, btnScanQrCode,
          btnScanQrCodeContainer);
    }
    // Example: if only btnEnterCodeContainer is absent, the first seven lookups succeed and id is
    // R.id.btnEnterCodeContainer, so the exception names that resource. The later views,
    // btnScanQrCode and its container, are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
