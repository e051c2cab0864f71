package cn.bravovio.learn.ui.screens

// Default item type for a lazy list: every item maps to null
private object NullItemKey : (Any?) -> Nothing? {
    /**
     * Ignores its argument; the Nothing? return type allows only null.
     */
    override fun invoke(item: Any?) = null
}
