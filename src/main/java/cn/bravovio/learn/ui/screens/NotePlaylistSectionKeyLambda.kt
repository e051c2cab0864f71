/*
 * Builds each lazy-list key by handing the index and its section to key.
 */
package cn.bravovio.learn.ui.screens

import cn.bravovio.learn.model.Section

private class NotePlaylistSectionKeyLambda(
    private val items: List<Section>,
    private val key: (index: Int, item: Section) -> Any
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
