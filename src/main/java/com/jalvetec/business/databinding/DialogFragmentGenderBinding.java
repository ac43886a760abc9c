/*
 * Binds dialog_fragment_gender, a ConstraintLayout holding four TextViews and two plain Views
 * reached by the tv_cancel, tv_gender_man, tv_gender_secrecy, tv_gender_woman, v_line_man and
 * v_line_woman ids. inflate creates the tree and passes it to bind. bind walks the six ids in a
 * fixed order and builds the object only when all of them are present. The fields are final and
 * set once in the constructor, so they stay tied to the tree they were found in.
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

public final class DialogFragmentGenderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvGenderMan;

  @NonNull
  public final TextView tvGenderSecrecy;

  @NonNull
  public final TextView tvGenderWoman;

  /**
   * Typed as View, so any widget with this id satisfies the lookup; only its absence makes bind
   * fail.
   */
  @NonNull
  public final View vLineMan;

  @NonNull
  public final View vLineWoman;

  private DialogFragmentGenderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvGenderMan,
      @NonNull TextView tvGenderSecrecy, @NonNull TextView tvGenderWoman,
      @NonNull View vLineMan, @NonNull View vLineWoman) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvGenderMan = tvGenderMan;
    this.tvGenderSecrecy = tvGenderSecrecy;
    this.tvGenderWoman = tvGenderWoman;
    this.vLineMan = vLineMan;
    this.vLineWoman = vLineWoman;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentGenderBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut for a parentless, unattached inflation, equivalent to passing null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while never attaching lets the inflater take layout parameters from it.
    // Attachment happens only through the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_fragment_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentGenderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order decides which id is reported. If both tv_gender_woman and v_line_man are
    // missing, the message names tv_gender_woman because it is checked first.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_gender_man;
      TextView tvGenderMan = rootView.findViewById(id);
      if (tvGenderMan == null) {
        break missingId;
      }

      id = R.id.tv_gender_secrecy;
      TextView tvGenderSecrecy = rootView.findViewById(id);
      if (tvGenderSecrecy == null) {
        break missingId;
      }

      id = R.id.tv_gender_woman;
      TextView tvGenderWoman = rootView.findViewById(id);
      if (tvGenderWoman == null) {
        break missingId;
      }

      id = R.id.v_line_man;
      View vLineMan = rootView.findViewById(id);
      if (vLineMan == null) {
        break missingId;
      }

      id = R.id.v_line_woman;
      View vLineWoman = rootView.findViewById(id);
      if (vLineWoman == null) {
        break missingId;
      }

      return new DialogFragmentGenderBinding((ConstraintLayout) rootView, tvCancel, tvGenderMan,
          tvGenderSecrecy, tvGenderWoman, vLineMan, vLineWoman);
    }
    // The thrown type is NullPointerException, so callers that catch a different exception type
    // will not intercept a layout mismatch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
