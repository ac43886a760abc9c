/*
 * Holds an id and accessCode, both nullable and mutable, and is Serializable.
 */
package com.jalvetec.business.model

import java.io.Serializable

data class UpLoadBean(var id: String?, var accessCode: String?):Serializable
