/*
 * Binds the card_was_assigned_to_another_account_dialog layout: a RelativeLayout root holding
 * cancel and send buttons and three text views for the title and body. Both inflate overloads
 * produce the tree and pass it to bind. bind looks up all five children by id, in declaration
 * order, before casting the root and building the binding. Any child it cannot find stops bind
 * with a NullPointerException carrying that child's resource name.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import esim.me.R;

public final class CardWasAssignedToAnotherAccountDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast to RelativeLayout happens only at the end of bind, after all
   * five lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final TextView dialogContentEid;

  @NonNull
  public final TextView dialogContentRequest;

  @NonNull
  public final TextView dialogTitle;

  private CardWasAssignedToAnotherAccountDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnSend, @NonNull TextView dialogContentEid,
      @NonNull TextView dialogContentRequest, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSend = btnSend;
    this.dialogContentEid = dialogContentEid;
    this.dialogContentRequest = dialogContentRequest;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardWasAssignedToAnotherAccountDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, no container layout parameters are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardWasAssignedToAnotherAccountDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the root is added with addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.card_was_assigned_to_another_account_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardWasAssignedToAnotherAccountDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSend;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.dialogContentEid;
      TextView dialogContentEid = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentEid == null) {
        break missingId;
      }

      id = R.id.dialogContentRequest;
      TextView dialogContentRequest = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentRequest == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, after the child
      // checks have passed.
      return new CardWasAssignedToAnotherAccountDialogBinding((RelativeLayout) rootView, btnCancel,
          btnSend, dialogContentEid, dialogContentRequest, dialogTitle);
    }
    // Reached only through a break, with id left at the child that was not found. For example, it
    // is R.id.dialogContentRequest when the first three lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
