/*
 * Binds a local-files layout with a LinearLayout root holding a SmartRefreshLayout and a
 * RecyclerView to typed fields. inflate builds the view tree from the layout resource and passes
 * it to bind, which finds both children by ID and throws, naming the first missing ID, if either
 * is absent.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentLocalFilesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView ryFiles;

  private FragmentLocalFilesBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout refresh, @NonNull RecyclerView ryFiles) {
    this.rootView = rootView;
    this.refresh = refresh;
    this.ryFiles = ryFiles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own, so the method returns the root itself; it is added to
    // parent only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_local_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocalFilesBinding bind(@NonNull View rootView) {
    int id;
    // refresh is checked before ry_files, so if both are missing the exception names refresh.
    missingId: {
      id = R.id.refresh;
      SmartRefreshLayout refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.ry_files;
      RecyclerView ryFiles = rootView.findViewById(id);
      if (ryFiles == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout, or
      // ClassCastException is thrown.
      return new FragmentLocalFilesBinding((LinearLayout) rootView, refresh, ryFiles);
    }
    // getResourceName converts the failing integer ID into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
