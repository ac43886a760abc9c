/*
 * Wraps a layout whose only exposed view is its LinearLayout root, available through getRoot() and
 * as popupContainer. bind does no child lookups, so it cannot fail on a missing id, only on a null
 * or wrongly typed root.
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

public final class OperationPopupwindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout popupContainer;

  private OperationPopupwindowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout popupContainer) {
    this.rootView = rootView;
    this.popupContainer = popupContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OperationPopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OperationPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.operation_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OperationPopupwindowBinding bind(@NonNull View rootView) {
    // This check throws a NullPointerException that names rootView before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // popupContainer and rootView are the same object. A root of another type throws
    // ClassCastException here.
    LinearLayout popupContainer = (LinearLayout) rootView;

    return new OperationPopupwindowBinding((LinearLayout) rootView, popupContainer);
  }
}
