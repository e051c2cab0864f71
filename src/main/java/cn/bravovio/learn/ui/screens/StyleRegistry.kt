/*
 * Keeps a process-wide map from class names to TextStyle values, seeded with five entries the
 * first time the object is touched. getStyle returns null for an unregistered name, and
 * registerStyle overwrites any earlier style with the same name.
 */
package cn.bravovio.learn.ui.screens

import android.graphics.Color

object StyleRegistry {
    private val styles = mutableMapOf<String, TextStyle>()

    init {
        registerStyle("title", TextStyle(
            isBold = true,
            textColor = Color.parseColor("#1976D2")
        ))

        registerStyle("highlight", TextStyle(
            textColor = Color.parseColor("#333333"),
            backgroundColor = Color.parseColor("#FFEB3B")
        ))

        registerStyle("important", TextStyle(
            isBold = true,
            isUnderline = true,
            textColor = Color.parseColor("#F44336")
        ))

        registerStyle("quote", TextStyle(
            isItalic = true,
            textColor = Color.parseColor("#666666"),
            backgroundColor = Color.parseColor("#F5F5F5")
        ))

        registerStyle("code", TextStyle(
            textColor = Color.parseColor("#D32F2F"),
            backgroundColor = Color.parseColor("#E8E8E8")
        ))
    }

    fun getStyle(className: String): TextStyle? {
        return styles[className]
    }

    fun registerStyle(className: String, style: TextStyle) {
        styles[className] = style
    }

    /**
     * Returns the map's live key view in insertion order, so names registered later also appear in
     * it.
     */
    fun getAllStyleNames(): Set<String> = styles.keys
}
