package cn.bravovio.learn.ui.screens

// Items have no content type; the element is still read as in the indexed lookup.
private class PlaylistPanelItemContentType(private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An out-of-range index throws here, the same as in the key lookup.
        items[index]
        return null
    }
}
