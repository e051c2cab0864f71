/*
 * Adapts a per-item content-type function into an index-based lookup over a fixed list.
 */
package cn.bravovio.learn.ui.screens

class ItemContentTypeLookup(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    /**
     * p0 must be in 0 until items.size.
     */
    override fun invoke(p0: Int): Any? = contentType.invoke(items[p0])
}
