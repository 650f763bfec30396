/*
 * Binds the dialog_write_comment layout: a RelativeLayout root with a send button and an EditText
 * for the text. inflate builds the tree and passes it to bind. bind looks up the button and then
 * the text field, throwing on the first one missing, so every field of a returned binding is set.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import esim.me.R;

public final class DialogWriteCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSend;

  /**
   * Typed as EditText, so the view with this id must be an EditText or a subclass, or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final EditText writeContent;

  private DialogWriteCommentBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSend,
      @NonNull EditText writeContent) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.writeContent = writeContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWriteCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWriteCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent providing only layout parameters. addView attaches when
    // requested and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_write_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWriteCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btnSend;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.writeContent;
      EditText writeContent = ViewBindings.findChildViewById(rootView, id);
      if (writeContent == null) {
        break missingId;
      }

      return new DialogWriteCommentBinding((RelativeLayout) rootView, btnSend, writeContent);
    }
    // id is R.id.btnSend or R.id.writeContent, whichever lookup broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
