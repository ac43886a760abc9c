/*
 * Binds the error/empty-state layout, whose root is an EmptyView, to typed fields for its child
 * views. The inflate methods create the layout and hand it to bind. bind looks up each required
 * child by id and builds the binding only if all of them are present; otherwise it throws with the
 * name of the first missing id.
 */
package com.jalvetec.laihuacommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.laihuacommon.R;
import com.jalvetec.laihuacommon.widget.EmptyView;

public final class BaseLayoutErrorBinding implements ViewBinding {
  @NonNull
  private final EmptyView rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final EmptyView empty;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout layoutMsg;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView msg;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subMsg;

  @NonNull
  public final TextView title;

  private BaseLayoutErrorBinding(@NonNull EmptyView rootView, @NonNull TextView btn,
      @NonNull EmptyView empty, @NonNull ImageView icon, @NonNull LinearLayout layoutMsg,
      @NonNull LinearLayout llContainer, @NonNull TextView msg, @NonNull ProgressBar progressBar,
      @NonNull TextView subMsg, @NonNull TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.empty = empty;
    this.icon = icon;
    this.layoutMsg = layoutMsg;
    this.llContainer = llContainer;
    this.msg = msg;
    this.progressBar = progressBar;
    this.subMsg = subMsg;
    this.title = title;
  }

  @Override
  @NonNull
  public EmptyView getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseLayoutErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseLayoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // done separately below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.base_layout_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseLayoutErrorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block. At that point id still holds the id
    // that was not found, and the code after the block turns it into the exception message.
    missingId: {
      id = R.id.btn;
      TextView btn = (TextView) rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      // Casts without a lookup; a root that is not an EmptyView fails here with ClassCastException
      // rather than with the missing-view exception.
      EmptyView empty = (EmptyView) rootView;

      id = R.id.icon;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout_msg;
      LinearLayout layoutMsg = (LinearLayout) rootView.findViewById(id);
      if (layoutMsg == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = (LinearLayout) rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = (TextView) rootView.findViewById(id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.subMsg;
      TextView subMsg = (TextView) rootView.findViewById(id);
      if (subMsg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new BaseLayoutErrorBinding((EmptyView) rootView, btn, empty, icon, layoutMsg,
          llContainer, msg, progressBar, subMsg, title);
    }
    // Resolves the numeric id to its resource name so the error names the view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
