/*
 * Binds the dialog_thanks layout: a RelativeLayout root and the TextView with id tv_thanks_dialog,
 * exposed as tvThanksDialog. The inflate overloads produce the tree and pass it to bind. bind
 * throws a NullPointerException naming that id if the text view is absent.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import esim.me.R;

public final class DialogThanksBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvThanksDialog;

  private DialogThanksBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvThanksDialog) {
    this.rootView = rootView;
    this.tvThanksDialog = tvThanksDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogThanksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogThanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below, not by the inflater, so a null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.dialog_thanks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogThanksBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The only required child. With a single lookup, id can only be R.id.tv_thanks_dialog when
      // the exception is built.
      id = R.id.tv_thanks_dialog;
      TextView tvThanksDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvThanksDialog == null) {
        break missingId;
      }

      return new DialogThanksBinding((RelativeLayout) rootView, tvThanksDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
