/*
 * Binds a dialog layout rooted in a RelativeLayout, keeping its cancel, clear and comfirm text
 * views and its edit text as final non-null fields. inflate builds the tree from the layout
 * resource and passes it to bind. bind resolves each id in order and only then constructs the
 * binding.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class DialogFragmentTextEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView clear;

  @NonNull
  public final TextView comfirm;

  @NonNull
  public final EditText textContent;

  private DialogFragmentTextEditBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
      @NonNull TextView clear, @NonNull TextView comfirm, @NonNull EditText textContent) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.clear = clear;
    this.comfirm = comfirm;
    this.textContent = textContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentTextEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is returned detached and without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentTextEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_text_edit, parent, false);
    // Attaching by hand after inflating with attachToRoot false keeps the inflated root as the
    // value that is bound. A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentTextEditBinding bind(@NonNull View rootView) {
    int id;
    // The first absent view breaks out with its id still in id, so only that view is reported.
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.clear;
      TextView clear = rootView.findViewById(id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.comfirm;
      TextView comfirm = rootView.findViewById(id);
      if (comfirm == null) {
        break missingId;
      }

      id = R.id.textContent;
      EditText textContent = rootView.findViewById(id);
      if (textContent == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root throws ClassCastException.
      return new DialogFragmentTextEditBinding((RelativeLayout) rootView, cancel, clear, comfirm,
          textContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
