/*
 * Factory interface whose single method, createHolder, returns a holder of the given type.
 */
package com.jalvetec.laihuapublic.view.autoviewpager;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
