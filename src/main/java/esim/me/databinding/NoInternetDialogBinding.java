/*
 * Holds typed references to the try-again button and the two text views of the no_internet_dialog
 * layout. They are bound once and never reassigned. inflate builds the view tree and passes it to
 * bind, which checks each required id in turn and returns a complete binding or throws.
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

public final class NoInternetDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnTryAgain;

  @NonNull
  public final TextView noInternetContent;

  @NonNull
  public final TextView noInternetTitle;

  private NoInternetDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button btnTryAgain,
      @NonNull TextView noInternetContent, @NonNull TextView noInternetTitle) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
    this.noInternetContent = noInternetContent;
    this.noInternetTitle = noInternetTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoInternetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoInternetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the parent supplies layout params while the
    // method still gets back the layout root.
    View root = inflater.inflate(R.layout.no_internet_dialog, parent, false);
    // A true attachToParent with a null parent reaches addView on null and throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoInternetDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is set before each search, so a break leaves it holding the id that failed. With
    // noInternetContent absent, the message names id/noInternetContent.
    missingId: {
      id = R.id.btnTryAgain;
      Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.noInternetContent;
      TextView noInternetContent = ViewBindings.findChildViewById(rootView, id);
      if (noInternetContent == null) {
        break missingId;
      }

      id = R.id.noInternetTitle;
      TextView noInternetTitle = ViewBindings.findChildViewById(rootView, id);
      if (noInternetTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout and throws ClassCastException
      // otherwise.
      return new NoInternetDialogBinding((RelativeLayout) rootView, btnTryAgain, noInternetContent,
          noInternetTitle);
    }
    // Converts the numeric id into a readable resource name, so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
