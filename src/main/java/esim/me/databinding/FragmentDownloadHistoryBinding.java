/*
 * Gives typed access to the fragment_download_history layout, which holds a TabLayout and a
 * RecyclerView inside a FrameLayout root. inflate builds the tree and hands the root to bind; bind
 * resolves both ids or throws on the first one it cannot find.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import esim.me.R;

public final class FragmentDownloadHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TabLayout downloadHistoryTab;

  @NonNull
  public final RecyclerView rvDownloadHistories;

  private FragmentDownloadHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull TabLayout downloadHistoryTab, @NonNull RecyclerView rvDownloadHistories) {
    this.rootView = rootView;
    this.downloadHistoryTab = downloadHistoryTab;
    this.rvDownloadHistories = rvDownloadHistories;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout parameters; the view is attached below when requested,
    // so bind receives the layout root and not parent.
    View root = inflater.inflate(R.layout.fragment_download_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadHistoryBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it holds the id that failed; if the tab is
    // missing, the list is never searched.
    int id;
    missingId: {
      id = R.id.downloadHistoryTab;
      TabLayout downloadHistoryTab = ViewBindings.findChildViewById(rootView, id);
      if (downloadHistoryTab == null) {
        break missingId;
      }

      id = R.id.rvDownloadHistories;
      RecyclerView rvDownloadHistories = ViewBindings.findChildViewById(rootView, id);
      if (rvDownloadHistories == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after both children are found, so a missing child is
      // reported before a wrong root type.
      return new FragmentDownloadHistoryBinding((FrameLayout) rootView, downloadHistoryTab,
          rvDownloadHistories);
    }
    // Builds the exception message from the resource name of the id left in id by the failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
