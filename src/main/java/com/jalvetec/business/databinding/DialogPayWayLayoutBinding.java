/*
 * Holds final, non-null references to a button, an image, a recycler view, a text view and a plain
 * view inside one dialog layout with a ConstraintLayout root. The binding is made only by bind,
 * either on an existing tree or through inflate, which first builds the tree from the layout
 * resource. bind throws before construction if any child is absent.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class DialogPayWayLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOkPay;

  @NonNull
  public final ImageView ivClosePayDialog;

  @NonNull
  public final RecyclerView rvPaySelectList;

  @NonNull
  public final TextView tvPayTitle;

  @NonNull
  public final View vPayLine;

  private DialogPayWayLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOkPay,
      @NonNull ImageView ivClosePayDialog, @NonNull RecyclerView rvPaySelectList,
      @NonNull TextView tvPayTitle, @NonNull View vPayLine) {
    this.rootView = rootView;
    this.btnOkPay = btnOkPay;
    this.ivClosePayDialog = ivClosePayDialog;
    this.rvPaySelectList = rvPaySelectList;
    this.tvPayTitle = tvPayTitle;
    this.vPayLine = vPayLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayWayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayWayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflated root is what comes back and gets bound. The manual
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_pay_way_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayWayLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so breaking out of this block at any null check leaves id naming
    // the missing view. For example, id holds R.id.rv_pay_select_list if only the list is absent.
    missingId: {
      id = R.id.btn_ok_pay;
      Button btnOkPay = rootView.findViewById(id);
      if (btnOkPay == null) {
        break missingId;
      }

      id = R.id.iv_close_pay_dialog;
      ImageView ivClosePayDialog = rootView.findViewById(id);
      if (ivClosePayDialog == null) {
        break missingId;
      }

      id = R.id.rv_pay_select_list;
      RecyclerView rvPaySelectList = rootView.findViewById(id);
      if (rvPaySelectList == null) {
        break missingId;
      }

      id = R.id.tv_pay_title;
      TextView tvPayTitle = rootView.findViewById(id);
      if (tvPayTitle == null) {
        break missingId;
      }

      id = R.id.v_pay_line;
      View vPayLine = rootView.findViewById(id);
      if (vPayLine == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a ConstraintLayout.
      return new DialogPayWayLayoutBinding((ConstraintLayout) rootView, btnOkPay, ivClosePayDialog,
          rvPaySelectList, tvPayTitle, vPayLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
