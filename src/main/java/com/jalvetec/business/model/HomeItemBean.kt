/*
 * Plain serializable holder of the mutable templatUrl and templateName strings.
 */
package com.jalvetec.business.model

import java.io.Serializable

class HomeItemBean(var templatUrl:String,var templateName:String):Serializable {
}
