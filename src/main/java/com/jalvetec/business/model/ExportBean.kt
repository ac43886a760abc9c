/*
 * Wraps one nullable string in a Java-serializable data class.
 */
package com.jalvetec.business.model

import java.io.Serializable

data class ExportBean(var data: String?) : Serializable
