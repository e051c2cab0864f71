/*
 * Maps a list index to an item key by applying keyProvider to the item at that index.
 */
package cn.bravovio.learn.ui.screens

import kotlin.jvm.internal.Lambda

private class ItemsKeyLambda(
    private val keyProvider: (Any?) -> Any,
    private val items: List<Any?>
) : Lambda<Any>(1), (Int) -> Any {
    override fun invoke(index: Int): Any = keyProvider(items[index])
}
