/*
 * Wraps a section and a callback so that invoking it passes that section to the callback.
 */
package cn.bravovio.learn.ui.screens

import cn.bravovio.learn.model.Section

class SectionClickAction(
    private val onSectionClick: (Section) -> Unit,
    private val section: Section
) : () -> Unit {
    override fun invoke() {
        select()
    }

    fun select() {
        onSectionClick(section)
    }
}
