/*
 * Names the kinds of edit an undo entry records: page changes including zoom pages and swaps,
 * element changes, and layer order.
 */
package com.jalvetec.business.ppt.manage.undo

enum class OperType {
    ADD_PAGE,
    DELETE_PAGE,
    UPDATE_PAGE,
    ADD_ZOOM_PAGE,
    DELETE_ZOOM_PAGE,
    UPDATE_ZOOM_PAGE,
    SWAP_PAGE,

    ADD_ELEMENT,
    DELETE_ELEMENT,
    UPDATE_ELEMENT,
    UPDATE_TEXT_ELEMENT_SIZE,
    UPDATE_TEXT_ELEMENT_COLOR,
    UPDATE_TEXT_ELEMENT_TEXT,
    UPDATE_IMAGE_ELEMENT_DATA,
    UPDATE_SVG_ELEMENT_COLOR,
    REPLACE_ELEMENT,

    LAYER_UPDATE
}
