/*
 * Wraps a layout that has a LinearLayout root and no bound child views, so the binding offers only
 * getRoot. inflate builds the view from the layout resource and then calls bind, which checks for
 * a null root and casts it.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class FragmentGuideimgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentGuideimgBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideimgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideimgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view to parent only when attachToParent is true, which then
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_guideimg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideimgBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is what keeps a null root from being
    // wrapped, since casting null to LinearLayout would not throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root of another type throws ClassCastException here.
    return new FragmentGuideimgBinding((LinearLayout) rootView);
  }
}
