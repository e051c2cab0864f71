/*
 * Reports a null content type for every index, but reads items[index] first, so a bad index
 * throws.
 */
package cn.bravovio.learn.ui.screens

import cn.bravovio.learn.model.Section

/**
 * 列表项的 type lambda
 */
class ItemsIndexedTypeLambda(
    private val items: List<Section>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
