/*
 * Holds an album entry's integer id and its path string, both reassignable.
 */
package com.jalvetec.business.model

data class PhoneAlbumBean(
        var id:Int,
        var path:String
)
