/*
 * Immutable id, name and originalType strings, Serializable for Java serialization.
 */
package com.jalvetec.business.model

import java.io.Serializable

data class TeachCategoryBean(val id: String, val name: String, val originalType: String):Serializable
