/*
 * Gives typed access to the views of the fragment_nickname layout. inflate builds the tree and
 * passes its root to bind, which finds the card_bar container and three other children by id.
 * card_bar is wrapped in its own LayoutCommonTopbarBinding, and everything is returned in one
 * object with final fields. A missing view ends binding with a NullPointerException naming its id.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class FragmentNicknameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding built from the view with id card_bar, rather than the view itself.
   */
  @NonNull
  public final LayoutCommonTopbarBinding cardBar;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final ImageView ivClearEt;

  @NonNull
  public final TextView tvLimit;

  private FragmentNicknameBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutCommonTopbarBinding cardBar, @NonNull EditText etNickname,
      @NonNull ImageView ivClearEt, @NonNull TextView tvLimit) {
    this.rootView = rootView;
    this.cardBar = cardBar;
    this.etNickname = etNickname;
    this.ivClearEt = ivClearEt;
    this.tvLimit = tvLimit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false so bind gets the layout's own root. With
    // attachToParent true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNicknameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_bar;
      View cardBar = rootView.findViewById(id);
      if (cardBar == null) {
        break missingId;
      }
      // The nested binding is made right after its container is found, before the remaining
      // lookups. If a later view is missing, that binding is dropped along with the rest.
      LayoutCommonTopbarBinding binding_cardBar = LayoutCommonTopbarBinding.bind(cardBar);

      id = R.id.et_nickname;
      EditText etNickname = rootView.findViewById(id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.iv_clear_et;
      ImageView ivClearEt = rootView.findViewById(id);
      if (ivClearEt == null) {
        break missingId;
      }

      id = R.id.tv_limit;
      TextView tvLimit = rootView.findViewById(id);
      if (tvLimit == null) {
        break missingId;
      }

      return new FragmentNicknameBinding((LinearLayout) rootView, binding_cardBar, etNickname,
          ivClearEt, tvLimit);
    }
    // id still holds the last lookup attempted, which is the one that returned null, so the
    // message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
