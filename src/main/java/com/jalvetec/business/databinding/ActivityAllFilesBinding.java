/*
 * Holds typed references to the activity_all_files views: the back button, the local and cloud tab
 * labels and the ViewPager they sit over. inflate builds the layout and hands it to bind. bind
 * finds each view by id in a fixed order and either returns a binding with all four or throws,
 * naming the first id that is absent.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.jalvetec.business.R;

/**
 * Binding for activity_all_files: the local and cloud tabs over one ViewPager.
 */
public final class ActivityAllFilesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView LocalFiles;

  @NonNull
  public final TextView cloudFiles;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ViewPager viewpager;

  private ActivityAllFilesBinding(@NonNull LinearLayout rootView, @NonNull TextView LocalFiles, @NonNull TextView cloudFiles, @NonNull ImageView ivBack, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.LocalFiles = LocalFiles;
    this.cloudFiles = cloudFiles;
    this.ivBack = ivBack;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllFilesBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand with addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_all_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllFilesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id and the field keep the name LocalFiles as the layout spells it, unlike the
      // snake_case ids that become camelCase, such as cloud_files becoming cloudFiles.
      id = R.id.LocalFiles;
      TextView LocalFiles = rootView.findViewById(id);
      if (LocalFiles == null) {
        break missingId;
      }

      id = R.id.cloud_files;
      TextView cloudFiles = rootView.findViewById(id);
      if (cloudFiles == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityAllFilesBinding((LinearLayout) rootView, LocalFiles, cloudFiles, ivBack, viewpager);
    }
    // Reached only by a break. The message carries the full resource name of the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
