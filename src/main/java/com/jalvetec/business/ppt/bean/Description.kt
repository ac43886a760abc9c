/*
 * Serializable class with no fields; with no equals override, instances compare by identity.
 */
package com.jalvetec.business.ppt.bean

import java.io.Serializable

class Description : Serializable{

}
