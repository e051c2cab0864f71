package cn.bravovio.learn.ui.screens

// Looks up the key of the lazy list item at a given position
private class ItemKeyAt(
        private val key: (Any?) -> Any,
        private val items: List<Any?>
) : (Int) -> Any {
    /**
     * An index outside the list throws from items[index] before key is called.
     */
    override fun invoke(index: Int) = key(items[index])
}
