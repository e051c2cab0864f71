/*
 * Adapts a two-argument key function to the (Int) -> Any shape by passing each index together with
 * its section.
 */
package cn.bravovio.learn.ui.screens

import cn.bravovio.learn.model.Section

/**
 * 列表项的 key lambda
 */
class ItemsIndexedKeyLambda(
    private val key: (Int, Any?) -> Any,
    private val items: List<Section>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
