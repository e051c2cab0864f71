/*
 * Turns a per-item key function into a key lookup by index.
 */
package cn.bravovio.learn.ui.screens

class ItemKeyMapper(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any { return key(items[index]) }
}
