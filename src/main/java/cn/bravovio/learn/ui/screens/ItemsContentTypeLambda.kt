/*
 * Maps a list index to a content type by applying contentTypeProvider to the item at that index.
 */
package cn.bravovio.learn.ui.screens

import kotlin.jvm.internal.Lambda

private class ItemsContentTypeLambda(
    private val contentTypeProvider: (Any?) -> Any?,
    private val items: List<Any?>
) : Lambda<Any?>(1), (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentTypeProvider(items[index])
}
