/*
 * Gives typed access to the views of the layout_export_msg layout: a CardView root containing a
 * ConstraintLayout, an ImageView and two TextViews. inflate builds the tree and calls bind, which
 * resolves the four children by id and builds the binding only when all are found, else throws
 * naming the missing id. No public field refers to the root; it is reached only through getRoot.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class LayoutExportMsgBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView ivIconMsg;

  @NonNull
  public final TextView tvExportMsg;

  @NonNull
  public final TextView tvExportSubMsg;

  private LayoutExportMsgBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout clContainer, @NonNull ImageView ivIconMsg,
      @NonNull TextView tvExportMsg, @NonNull TextView tvExportSubMsg) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.ivIconMsg = ivIconMsg;
    this.tvExportMsg = tvExportMsg;
    this.tvExportSubMsg = tvExportSubMsg;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExportMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExportMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so the returned view is the CardView root; addView
    // then attaches it when asked, and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_export_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExportMsgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_container;
      // Each id is stored before its lookup so the throw below can name whichever view was
      // missing.
      ConstraintLayout clContainer = rootView.findViewById(id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.iv_icon_msg;
      ImageView ivIconMsg = rootView.findViewById(id);
      if (ivIconMsg == null) {
        break missingId;
      }

      id = R.id.tv_export_msg;
      TextView tvExportMsg = rootView.findViewById(id);
      if (tvExportMsg == null) {
        break missingId;
      }

      id = R.id.tv_export_sub_msg;
      TextView tvExportSubMsg = rootView.findViewById(id);
      if (tvExportSubMsg == null) {
        break missingId;
      }

      // Cast to CardView; a root of another class throws ClassCastException, but only after all
      // four children were found.
      return new LayoutExportMsgBinding((CardView) rootView, clContainer, ivIconMsg, tvExportMsg,
          tvExportSubMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
