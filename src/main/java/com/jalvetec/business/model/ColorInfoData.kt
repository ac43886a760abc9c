/*
 * Groups five non-null color strings for background, border, text, theme and sub-theme.
 */
package com.jalvetec.business.model

data class ColorInfoData(val bgColor: String,
                         val borderColor: String,
                         val subThemeColor: String,
                         val textColor: String,
                         val themeColor: String)
