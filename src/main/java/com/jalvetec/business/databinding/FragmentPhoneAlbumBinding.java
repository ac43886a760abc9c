/*
 * Binds the fragment_phone_album layout, whose LinearLayout root must contain a RecyclerView with
 * id ry_phone_album. inflate creates the tree and bind finds that single child, throwing
 * NullPointerException with the resource name if it is absent.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class FragmentPhoneAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ryPhoneAlbum;

  private FragmentPhoneAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView ryPhoneAlbum) {
    this.rootView = rootView;
    this.ryPhoneAlbum = ryPhoneAlbum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value. Attaching, if asked for, is done
    // explicitly next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_phone_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneAlbumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ry_phone_album;
      RecyclerView ryPhoneAlbum = rootView.findViewById(id);
      if (ryPhoneAlbum == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a LinearLayout; any other root type fails
      // here with ClassCastException.
      return new FragmentPhoneAlbumBinding((LinearLayout) rootView, ryPhoneAlbum);
    }
    // Reached only when ry_phone_album is absent, since that is the only lookup that can break
    // out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
