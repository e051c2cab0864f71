/*
 * Returns null as every section's content type; an out-of-range index still throws.
 */
package cn.bravovio.learn.ui.screens

import cn.bravovio.learn.model.Section

private class NotePlaylistSectionContentTypeLambda(
    private val items: List<Section>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = items[index].let { null }
}
