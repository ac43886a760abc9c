/*
 * Binds the superplayer_more_popup_view layout, a RelativeLayout root with three LinearLayouts,
 * four radio buttons and their RadioGroup, two seek bars and two switches. inflate loads the
 * layout without attaching it and hands the root to bind. bind looks up all twelve views by id in
 * a fixed order and throws on the first one missing. It then passes them to the private
 * constructor, so every public field is set and non-null.
 */
package com.jalvetec.modulevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.modulevideo.R;

public final class SuperplayerMorePopupViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout superplayerLlEnableAccelerate;

  @NonNull
  public final LinearLayout superplayerLlMirror;

  @NonNull
  public final LinearLayout superplayerLlSpeed;

  /**
   * The four radio buttons and superplayerRg are each found by their own id over the whole tree;
   * bind does not check that the buttons sit inside the group.
   */
  @NonNull
  public final RadioButton superplayerRbSpeed1;

  @NonNull
  public final RadioButton superplayerRbSpeed125;

  @NonNull
  public final RadioButton superplayerRbSpeed15;

  @NonNull
  public final RadioButton superplayerRbSpeed2;

  @NonNull
  public final RadioGroup superplayerRg;

  /**
   * These are SeekBar references only. Their range and progress come from the layout and from the
   * code using the binding, not from this class.
   */
  @NonNull
  public final SeekBar superplayerSbAudio;

  @NonNull
  public final SeekBar superplayerSbLight;

  /**
   * These are android.widget.Switch instances; the binding holds the views and sets no checked
   * state or listeners.
   */
  @NonNull
  public final Switch superplayerSwitchAccelerate;

  @NonNull
  public final Switch superplayerSwitchMirror;

  /**
   * The constructor is private so that bind is the only way to build an instance, after every view
   * has passed its null check.
   */
  private SuperplayerMorePopupViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout superplayerLlEnableAccelerate,
      @NonNull LinearLayout superplayerLlMirror, @NonNull LinearLayout superplayerLlSpeed,
      @NonNull RadioButton superplayerRbSpeed1, @NonNull RadioButton superplayerRbSpeed125,
      @NonNull RadioButton superplayerRbSpeed15, @NonNull RadioButton superplayerRbSpeed2,
      @NonNull RadioGroup superplayerRg, @NonNull SeekBar superplayerSbAudio,
      @NonNull SeekBar superplayerSbLight, @NonNull Switch superplayerSwitchAccelerate,
      @NonNull Switch superplayerSwitchMirror) {
    this.rootView = rootView;
    this.superplayerLlEnableAccelerate = superplayerLlEnableAccelerate;
    this.superplayerLlMirror = superplayerLlMirror;
    this.superplayerLlSpeed = superplayerLlSpeed;
    this.superplayerRbSpeed1 = superplayerRbSpeed1;
    this.superplayerRbSpeed125 = superplayerRbSpeed125;
    this.superplayerRbSpeed15 = superplayerRbSpeed15;
    this.superplayerRbSpeed2 = superplayerRbSpeed2;
    this.superplayerRg = superplayerRg;
    this.superplayerSbAudio = superplayerSbAudio;
    this.superplayerSbLight = superplayerSbLight;
    this.superplayerSwitchAccelerate = superplayerSwitchAccelerate;
    this.superplayerSwitchMirror = superplayerSwitchMirror;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperplayerMorePopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout attributes are not applied, because there is no
    // parent to create layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperplayerMorePopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the view by hand keeps one path: bind always receives the
    // layout root itself, not the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.superplayer_more_popup_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperplayerMorePopupViewBinding bind(@NonNull View rootView) {
    // id is reused for each lookup so that the failure branch reports whichever id was searched
    // last.
    int id = R.id.superplayer_ll_enable_accelerate;
    LinearLayout superplayerLlEnableAccelerate = rootView.findViewById(id);
    if (superplayerLlEnableAccelerate == null) {
      // getResourceName turns the integer id into its package:type/name form for the exception
      // message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.superplayer_ll_mirror;
    LinearLayout superplayerLlMirror = rootView.findViewById(id);
    if (superplayerLlMirror == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.superplayer_ll_speed;
    LinearLayout superplayerLlSpeed = rootView.findViewById(id);
    if (superplayerLlSpeed == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The radio buttons are looked up after the three LinearLayouts and before the group, so a
    // layout missing several views reports the first in this order.
    id = R.id.superplayer_rb_speed1;
    RadioButton superplayerRbSpeed1 = rootView.findViewById(id);
    if (superplayerRbSpeed1 == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.superplayer_rb_speed125;
    RadioButton superplayerRbSpeed125 = rootView.findViewById(id);
    if (superplayerRbSpeed125 == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.superplayer_rb_speed15;
    RadioButton superplayerRbSpeed15 = rootView.findViewById(id);
    if (superplayerRbSpeed15 == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.superplayer_rb_speed2;
    RadioButton superplayerRbSpeed2 = rootView.findViewById(id);
    if (superplayerRbSpeed2 == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.superplayer_rg;
    RadioGroup superplayerRg = rootView.findViewById(id);
    if (superplayerRg == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // findViewById searches the root and all its descendants, so these views may be nested at any
    // depth.
    id = R.id.superplayer_sb_audio;
    SeekBar superplayerSbAudio = rootView.findViewById(id);
    if (superplayerSbAudio == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.superplayer_sb_light;
    SeekBar superplayerSbLight = rootView.findViewById(id);
    if (superplayerSbLight == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The switch lookups come last, so a missing switch is reported only when all ten earlier
    // views were found.
    id = R.id.superplayer_switch_accelerate;
    Switch superplayerSwitchAccelerate = rootView.findViewById(id);
    if (superplayerSwitchAccelerate == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.superplayer_switch_mirror;
    Switch superplayerSwitchMirror = rootView.findViewById(id);
    if (superplayerSwitchMirror == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to RelativeLayout here, after all lookups, so a wrong root type fails only
    // once every id has been found.
    return new SuperplayerMorePopupViewBinding((RelativeLayout) rootView,
        superplayerLlEnableAccelerate, superplayerLlMirror, superplayerLlSpeed,
        superplayerRbSpeed1, superplayerRbSpeed125, superplayerRbSpeed15, superplayerRbSpeed2,
        superplayerRg, superplayerSbAudio, superplayerSbLight, superplayerSwitchAccelerate,
        superplayerSwitchMirror);
  }
}
