/*
 * Holder contract with two methods: build a view from a context, and update it with a position and
 * a data item.
 */
package com.jalvetec.laihuapublic.view.autoviewpager;

import android.content.Context;
import android.view.View;

public interface Holder<T>{
    void  UpdateUI(Context context,int position,T data);
    View  createView(Context context);
}
