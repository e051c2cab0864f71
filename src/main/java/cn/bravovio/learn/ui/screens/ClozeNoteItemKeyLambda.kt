/*
 * Turns an item-based key function into an index-based one over the given list.
 */
package cn.bravovio.learn.ui.screens

class ClozeNoteItemKeyLambda(
    private val key: Function1<Any, Any>,
    private val items: List<Any>
) : Function1<Int, Any> {
    override operator fun invoke(index: Int): Any = key(items[index]);
}
