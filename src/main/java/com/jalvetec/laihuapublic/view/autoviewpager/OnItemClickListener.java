/*
 * Callback interface that receives the integer position of a clicked item.
 */
package com.jalvetec.laihuapublic.view.autoviewpager;

public  interface OnItemClickListener{
    void  onItemClick(int position);
}
