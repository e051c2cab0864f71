/*
 * A section-to-value function that returns null for every section.
 */
package cn.bravovio.learn.ui.screens

import cn.bravovio.learn.model.Section

object NullKey : (Section) -> Any? {
    override fun invoke(item: Section): Any? = null
}
