/*
 * Adapts a per-section content-type function into an index lookup over a fixed section list.
 */
package cn.bravovio.learn.ui.screens

import cn.bravovio.learn.model.Section

class ItemContentType(
    private val contentType: (Section) -> Any?,
    private val items: List<Section>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
