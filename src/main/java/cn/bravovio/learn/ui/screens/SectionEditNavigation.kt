/*
 * Binds a fixed note id so an edit click forwards the section id and note id.
 */
package cn.bravovio.learn.ui.screens

internal class SectionEditNavigation(
    private val onNavigateToSectionEdit: (Int, Int) -> Unit,
    private val noteId: Int
) : (Int) -> Unit {
    override fun invoke(id: Int) {
        onNavigateToSectionEdit(id, noteId)
    }
}
