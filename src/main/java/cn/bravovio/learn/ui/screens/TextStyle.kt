/*
 * Holds bold, italic and underline flags plus two optional colors, which are null by default.
 */
package cn.bravovio.learn.ui.screens

data class TextStyle(val isBold: Boolean = false, val isItalic: Boolean = false, val isUnderline: Boolean = false, val textColor: Int? = null, val backgroundColor: Int? = null)
