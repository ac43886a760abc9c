/*
 * Holds typed references to the views of R.layout.activity_develop, a LinearLayout with three
 * buttons, a spinner and two text views. Both inflate overloads end in bind, which looks up every
 * child by ID and passes the results to the private constructor. Because bind is the only path to
 * an instance, all six view fields are present once a binding exists.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class ActivityDevelopBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, so the ViewBinding contract yields the concrete LinearLayout
   * type instead of a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCopyJpushId;

  @NonNull
  public final Button btnCopySensorId;

  @NonNull
  public final Button btnServerTypeApply;

  @NonNull
  public final Spinner spServerType;

  @NonNull
  public final TextView tvDevInfo;

  @NonNull
  public final TextView tvTitle;

  private ActivityDevelopBinding(@NonNull LinearLayout rootView, @NonNull Button btnCopyJpushId,
      @NonNull Button btnCopySensorId, @NonNull Button btnServerTypeApply,
      @NonNull Spinner spServerType, @NonNull TextView tvDevInfo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCopyJpushId = btnCopyJpushId;
    this.btnCopySensorId = btnCopySensorId;
    this.btnServerTypeApply = btnServerTypeApply;
    this.spServerType = spServerType;
    this.tvDevInfo = tvDevInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevelopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevelopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand below. The parent is still passed so
    // LayoutInflater can build layout params for the root. When attachToParent is true, parent
    // must not be null, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_develop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevelopBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.btn_copy_jpush_id;
      Button btnCopyJpushId = rootView.findViewById(id);
      if (btnCopyJpushId == null) {
        break missingId;
      }

      id = R.id.btn_copy_sensor_id;
      Button btnCopySensorId = rootView.findViewById(id);
      if (btnCopySensorId == null) {
        break missingId;
      }

      id = R.id.btn_server_type_apply;
      Button btnServerTypeApply = rootView.findViewById(id);
      if (btnServerTypeApply == null) {
        break missingId;
      }

      id = R.id.sp_server_type;
      Spinner spServerType = rootView.findViewById(id);
      if (spServerType == null) {
        break missingId;
      }

      id = R.id.tv_dev_info;
      TextView tvDevInfo = rootView.findViewById(id);
      if (tvDevInfo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; binding a view of another type
      // throws ClassCastException here.
      return new ActivityDevelopBinding((LinearLayout) rootView, btnCopyJpushId, btnCopySensorId,
          btnServerTypeApply, spServerType, tvDevInfo, tvTitle);
    }
    // id still holds the ID whose lookup returned null, because each step assigns id before
    // calling findViewById. For example, if only tv_dev_info is absent, the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
