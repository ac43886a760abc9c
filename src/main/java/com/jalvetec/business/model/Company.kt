/*
 * Holds one integer isHide flag; data class equality compares only it.
 */
package com.jalvetec.business.model

data class Company(val isHide : Int)
