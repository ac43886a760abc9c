/*
 * Binds the fragment_test_layout layout: a LinearLayout root with six Buttons found by id. inflate
 * creates the tree, and bind looks the buttons up in a fixed order. It returns an object whose
 * final fields hold them, or throws NullPointerException with the resource name of the first
 * button not found.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class FragmentTestLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button toDownload;

  @NonNull
  public final Button toEdit;

  @NonNull
  public final Button toHome;

  @NonNull
  public final Button toLogin;

  @NonNull
  public final Button toMine;

  @NonNull
  public final Button toPreView;

  /**
   * Private; instances come only from bind after all six lookups succeed.
   */
  private FragmentTestLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button toDownload,
      @NonNull Button toEdit, @NonNull Button toHome, @NonNull Button toLogin, @NonNull Button toMine,
      @NonNull Button toPreView) {
    this.rootView = rootView;
    this.toDownload = toDownload;
    this.toEdit = toEdit;
    this.toHome = toHome;
    this.toLogin = toLogin;
    this.toMine = toMine;
    this.toPreView = toPreView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false so the inflated root is what bind receives. When
    // attachToParent is true the root is added to parent by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_test_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check lands after this block with id set to the lookup that failed.
    missingId: {
      id = R.id.toDownload;
      Button toDownload = rootView.findViewById(id);
      if (toDownload == null) {
        break missingId;
      }

      id = R.id.toEdit;
      Button toEdit = rootView.findViewById(id);
      if (toEdit == null) {
        break missingId;
      }

      id = R.id.toHome;
      Button toHome = rootView.findViewById(id);
      if (toHome == null) {
        break missingId;
      }

      id = R.id.toLogin;
      Button toLogin = rootView.findViewById(id);
      if (toLogin == null) {
        break missingId;
      }

      id = R.id.toMine;
      Button toMine = rootView.findViewById(id);
      if (toMine == null) {
        break missingId;
      }

      id = R.id.toPreView;
      Button toPreView = rootView.findViewById(id);
      if (toPreView == null) {
        break missingId;
      }

      // Casting the root to LinearLayout is the final step; a different root type throws
      // ClassCastException instead of the NullPointerException below.
      return new FragmentTestLayoutBinding((LinearLayout) rootView, toDownload, toEdit, toHome,
          toLogin, toMine, toPreView);
    }
    // If toMine were missing, the first four buttons would be found, the fifth check would break,
    // and the message would carry the full resource name of R.id.toMine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
