/*
 * Binds the item_color_style layout, a ConstraintLayout with a ColorSchemeView, a current-color
 * TextView and a v_select view, to typed fields. inflate creates the tree and calls bind. bind
 * checks the three ids in order and throws a NullPointerException naming the first one it cannot
 * find.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;
import com.jalvetec.laihuapublic.view.ColorSchemeView;

public final class ItemColorStyleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ColorSchemeView csView;

  @NonNull
  public final TextView tvCurColor;

  /**
   * This is held as a plain View because bind does no cast for v_select, so any view class at that
   * id is accepted.
   */
  @NonNull
  public final View vSelect;

  private ItemColorStyleBinding(@NonNull ConstraintLayout rootView, @NonNull ColorSchemeView csView,
      @NonNull TextView tvCurColor, @NonNull View vSelect) {
    this.rootView = rootView;
    this.csView = csView;
    this.tvCurColor = tvCurColor;
    this.vSelect = vSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the inflater return the layout root. A true attachToParent
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_color_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorStyleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cs_view;
      // The cast ties cs_view to ColorSchemeView, so a layout that uses another class there throws
      // ClassCastException.
      ColorSchemeView csView = (ColorSchemeView) rootView.findViewById(id);
      if (csView == null) {
        break missingId;
      }

      id = R.id.tv_cur_color;
      TextView tvCurColor = (TextView) rootView.findViewById(id);
      if (tvCurColor == null) {
        break missingId;
      }

      id = R.id.v_select;
      View vSelect = rootView.findViewById(id);
      if (vSelect == null) {
        break missingId;
      }

      return new ItemColorStyleBinding((ConstraintLayout) rootView, csView, tvCurColor, vSelect);
    }
    // For example, if tv_cur_color is missing, cs_view was found, id holds R.id.tv_cur_color,
    // v_select is never searched, and the message names tv_cur_color.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
