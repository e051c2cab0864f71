/*
 * Supplies list item keys by passing each index and its element to key.
 */
package cn.bravovio.learn.ui.screens

private class PlaylistPanelItemKey<T>(private val key: (Int, T) -> Any, private val items: List<T>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
