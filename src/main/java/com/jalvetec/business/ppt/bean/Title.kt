/*
 * Serializable type with no fields, held as the TextScheme title.
 */
package com.jalvetec.business.ppt.bean

import java.io.Serializable

class Title : Serializable
