/*
 * Turns an item-based content-type function into an index-based one over the given list.
 */
package cn.bravovio.learn.ui.screens

class ClozeNoteItemContentTypeLambda(
    private val contentType: Function1<Any, Any?>,
    private val items: List<Any>
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? = contentType(items[index]);
}
