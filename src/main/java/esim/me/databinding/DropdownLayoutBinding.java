/*
 * Wraps the dropdown_layout layout, exposing only its FrameLayout root and no child views.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import esim.me.R;

public final class DropdownLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private DropdownLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. When attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.dropdown_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownLayoutBinding bind(@NonNull View rootView) {
    // A null root is rejected here, since the cast below would let it through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's top element must be a FrameLayout or this cast throws.
    return new DropdownLayoutBinding((FrameLayout) rootView);
  }
}
