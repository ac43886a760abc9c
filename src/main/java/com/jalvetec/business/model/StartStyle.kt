/*
 * Holds a single integer arrow value, which TextStyle uses for startStyle.
 */
package com.jalvetec.business.model

data class StartStyle(val arrow: Int)
