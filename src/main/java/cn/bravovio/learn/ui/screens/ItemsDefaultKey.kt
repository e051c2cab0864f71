package cn.bravovio.learn.ui.screens

// Default content type for list items: none.
object ItemsDefaultKey : Function1<Any?, Nothing?> {
    /**
     * Every item gets null, so all items share one content type.
     */
    override fun invoke(item: Any?): Nothing? { return null }
}
