/*
 * Declares an empty Serializable class with no fields or methods.
 */
package com.jalvetec.business.ppt.bean

import java.io.Serializable

class Subtitle : Serializable {



}
