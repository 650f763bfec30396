/*
 * Gives typed access to the five views of the download_history_item row layout. The inflate
 * overloads build the view tree and hand its root to bind. bind looks up each child by id below
 * the root and passes them to the private constructor, which stores them in final fields. This
 * lets callers fill a history row without repeated findViewById calls.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import esim.me.R;

public final class DownloadHistoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView downloadDateTime;

  @NonNull
  public final TextView downloadDeleted;

  @NonNull
  public final TextView downloadICCID;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final TextView downloadProviderName;

  private DownloadHistoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView downloadDateTime, @NonNull TextView downloadDeleted,
      @NonNull TextView downloadICCID, @NonNull ImageView downloadIcon,
      @NonNull TextView downloadProviderName) {
    this.rootView = rootView;
    this.downloadDateTime = downloadDateTime;
    this.downloadDeleted = downloadDeleted;
    this.downloadICCID = downloadICCID;
    this.downloadIcon = downloadIcon;
    this.downloadProviderName = downloadProviderName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This shortcut passes no parent and no attach. LayoutInflater therefore ignores the layout
    // params declared on the root element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the call returns the row root itself. Passing parent still lets
    // LayoutInflater build layout params for that root. Attaching is done by hand below, and a
    // true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.download_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadHistoryItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    // Each step stores id before its lookup, so a break leaves id naming the first missing child.
    // Checks run in field order, so if both downloadDateTime and downloadIcon are absent, only
    // downloadDateTime is reported.
    missingId: {
      id = R.id.downloadDateTime;
      TextView downloadDateTime = ViewBindings.findChildViewById(rootView, id);
      if (downloadDateTime == null) {
        break missingId;
      }

      id = R.id.downloadDeleted;
      TextView downloadDeleted = ViewBindings.findChildViewById(rootView, id);
      if (downloadDeleted == null) {
        break missingId;
      }

      id = R.id.downloadICCID;
      TextView downloadICCID = ViewBindings.findChildViewById(rootView, id);
      if (downloadICCID == null) {
        break missingId;
      }

      id = R.id.downloadIcon;
      ImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.downloadProviderName;
      TextView downloadProviderName = ViewBindings.findChildViewById(rootView, id);
      if (downloadProviderName == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's top element is a LinearLayout.
      return new DownloadHistoryItemBinding((LinearLayout) rootView, downloadDateTime,
          downloadDeleted, downloadICCID, downloadIcon, downloadProviderName);
    }
    // getResourceName gives the full package:type/entry name, which makes the message point at the
    // exact id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
