/*
 * Holds the content strings of a group element, possibly null.
 */
package com.jalvetec.business.ppt.bean

data class GroupData(val content: List<String>?)
