/*
 * Holds typed references to the views of the item_pay_way_layout layout, whose root is a
 * ConstraintLayout with an icon, a check image and a name label. Both inflate overloads end in
 * bind, which looks up the three children by ID in order. bind returns a binding only when all
 * three are found; otherwise it throws with the first missing ID's resource name.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class ItemPayWayLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPayIcon;

  @NonNull
  public final ImageView ivSelectCheck;

  @NonNull
  public final TextView tvPayName;

  private ItemPayWayLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPayIcon,
      @NonNull ImageView ivSelectCheck, @NonNull TextView tvPayName) {
    this.rootView = rootView;
    this.ivPayIcon = ivPayIcon;
    this.ivSelectCheck = ivSelectCheck;
    this.tvPayName = tvPayName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayWayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayWayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the layout's own root is bound; if attaching was asked for, addView
    // does it and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_pay_way_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayWayLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block to the throw; for example, if iv_pay_icon is found
    // and iv_select_check is not, id equals R.id.iv_select_check at the break.
    missingId: {
      id = R.id.iv_pay_icon;
      ImageView ivPayIcon = rootView.findViewById(id);
      if (ivPayIcon == null) {
        break missingId;
      }

      id = R.id.iv_select_check;
      ImageView ivSelectCheck = rootView.findViewById(id);
      if (ivSelectCheck == null) {
        break missingId;
      }

      id = R.id.tv_pay_name;
      TextView tvPayName = rootView.findViewById(id);
      if (tvPayName == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views.
      return new ItemPayWayLayoutBinding((ConstraintLayout) rootView, ivPayIcon, ivSelectCheck,
          tvPayName);
    }
    // Turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
