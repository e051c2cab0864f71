/*
 * Binds a fixed note id so a play click forwards the section id with that note id.
 */
package cn.bravovio.learn.ui.screens

internal class SectionPlayNavigation(
    private val onNavigateToSectionPlay: (Int, Int) -> Unit,
    private val noteId: Int
) : (Int, Int) -> Unit {
    override fun invoke(sectionId: Int, startTime: Int) {
        onNavigateToSectionPlay(sectionId, noteId)
    }
}
