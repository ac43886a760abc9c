/*
 * Wraps dialog_fragment_paste, whose root LinearLayout is itself the llytPaste view, so bind
 * performs no child lookups and only checks and casts the root.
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

public final class DialogFragmentPasteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llytPaste;

  private DialogFragmentPasteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llytPaste) {
    this.rootView = rootView;
    this.llytPaste = llytPaste;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentPasteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentPasteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_paste, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentPasteBinding bind(@NonNull View rootView) {
    // The explicit check runs despite the annotation, since callers can still pass null. The
    // message names only the parameter, not a resource id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as llytPaste, so both fields hold the same object. A root that is not a
    // LinearLayout throws ClassCastException here.
    LinearLayout llytPaste = (LinearLayout) rootView;

    return new DialogFragmentPasteBinding((LinearLayout) rootView, llytPaste);
  }
}
