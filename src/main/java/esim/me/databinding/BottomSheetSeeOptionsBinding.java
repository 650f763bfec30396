/*
 * Binds the bottom_sheet_see_options layout and three of its descendants. The root
 * ConstraintLayout serves both as the binding root and as the bottomSheet field. Both inflate
 * overloads end in bind, which looks up the descendants by id in order and throws on the first one
 * missing.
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

public final class BottomSheetSeeOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final LinearLayout checkYourDetails;

  @NonNull
  public final LinearLayout sendAgain;

  @NonNull
  public final TextView sendAgainText;

  private BottomSheetSeeOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull LinearLayout checkYourDetails,
      @NonNull LinearLayout sendAgain, @NonNull TextView sendAgainText) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.checkYourDetails = checkYourDetails;
    this.sendAgain = sendAgain;
    this.sendAgainText = sendAgainText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSeeOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation, with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSeeOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_see_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSeeOptionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-view error.
      ConstraintLayout bottomSheet = (ConstraintLayout) rootView;

      id = R.id.checkYourDetails;
      LinearLayout checkYourDetails = ViewBindings.findChildViewById(rootView, id);
      if (checkYourDetails == null) {
        break missingId;
      }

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

      return new BottomSheetSeeOptionsBinding((ConstraintLayout) rootView, bottomSheet,
          checkYourDetails, sendAgain, sendAgainText);
    }
    // Reached only through a break, with id naming the first absent view. For example, it is
    // R.id.sendAgain when checkYourDetails was found but sendAgain was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
