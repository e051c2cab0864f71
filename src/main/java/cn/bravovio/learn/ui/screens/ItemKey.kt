/*
 * Turns a per-section key function into a lookup by list index.
 */
package cn.bravovio.learn.ui.screens

import cn.bravovio.learn.model.Section

class ItemKey(
    private val key: (Section) -> Any,
    private val items: List<Section>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
