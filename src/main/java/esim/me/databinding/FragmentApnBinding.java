/*
 * Binds the fragment_apn layout, holding its APN input layout, the APN edit text and a
 * skip-for-later text beside a FrameLayout root. inflate builds the views and passes the root to
 * bind. bind looks each child up by id and raises an error naming the first one missing.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import esim.me.R;

public final class FragmentApnBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputLayout apnContainer;

  /**
   * Found by its own id, separately from apnContainer. Code that reads the APN text uses this
   * field directly.
   */
  @NonNull
  public final TextInputEditText apnText;

  @NonNull
  public final TextView skipItForLater;

  private FragmentApnBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputLayout apnContainer, @NonNull TextInputEditText apnText,
      @NonNull TextView skipItForLater) {
    this.rootView = rootView;
    this.apnContainer = apnContainer;
    this.apnText = apnText;
    this.skipItForLater = skipItForLater;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApnBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. Manual attach below needs it to be non-null.
    View root = inflater.inflate(R.layout.fragment_apn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApnBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    // id is set before each lookup. A break then leaves it naming the missing view, checked as
    // apnContainer, then apnText, then skipItForLater.
    missingId: {
      id = R.id.apnContainer;
      TextInputLayout apnContainer = ViewBindings.findChildViewById(rootView, id);
      if (apnContainer == null) {
        break missingId;
      }

      id = R.id.apnText;
      TextInputEditText apnText = ViewBindings.findChildViewById(rootView, id);
      if (apnText == null) {
        break missingId;
      }

      id = R.id.skipItForLater;
      TextView skipItForLater = ViewBindings.findChildViewById(rootView, id);
      if (skipItForLater == null) {
        break missingId;
      }

      // A root other than a FrameLayout throws ClassCastException here.
      return new FragmentApnBinding((FrameLayout) rootView, apnContainer, apnText, skipItForLater);
    }
    // The full resource name identifies which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
