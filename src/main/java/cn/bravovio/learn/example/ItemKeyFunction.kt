/*
 * Turns a per-item key lambda into a lookup by list index.
 */
package cn.bravovio.learn.example

import cn.bravovio.learn.model.Section

class ItemKeyFunction(
    private val key: (Any) -> Any,
    private val items: List<Section>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // The index must be within items, or this throws.
        return items[index].let<Section, Any>(key)
    }
}
