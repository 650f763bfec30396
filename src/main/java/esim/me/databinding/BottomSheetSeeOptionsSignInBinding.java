/*
 * Binds the bottom_sheet_see_options_sign_in layout: the root ConstraintLayout, exposed both
 * through getRoot and as bottomSheet, plus the sendAgain container and its sendAgainText label.
 * inflate creates the tree and hands it to bind. bind checks both children by id and throws a
 * NullPointerException naming the first one it cannot find.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import esim.me.R;

public final class BottomSheetSeeOptionsSignInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final LinearLayout sendAgain;

  @NonNull
  public final TextView sendAgainText;

  private BottomSheetSeeOptionsSignInBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull LinearLayout sendAgain,
      @NonNull TextView sendAgainText) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.sendAgain = sendAgain;
    this.sendAgainText = sendAgainText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSeeOptionsSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSeeOptionsSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the inflater only derives layout parameters from
    // parent. The explicit addView does the attaching and fails on a null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_see_options_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSeeOptionsSignInBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Taken from the root by a cast, not by an id lookup, so bind succeeds even if the root does
      // not carry the bottomSheet id.
      ConstraintLayout bottomSheet = (ConstraintLayout) rootView;

      id = R.id.sendAgain;
      LinearLayout sendAgain = ViewBindings.findChildViewById(rootView, id);
      if (sendAgain == null) {
        break missingId;
      }

      id = R.id.sendAgainText;
      TextView sendAgainText = ViewBindings.findChildViewById(rootView, id);
      if (sendAgainText == null) {
        break missingId;
      }

      return new BottomSheetSeeOptionsSignInBinding((ConstraintLayout) rootView, bottomSheet,
          sendAgain, sendAgainText);
    }
    // id holds whichever of sendAgain or sendAgainText was assigned last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
