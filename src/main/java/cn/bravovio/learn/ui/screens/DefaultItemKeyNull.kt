/*
 * Key selector that returns null for every item.
 */
package cn.bravovio.learn.ui.screens

object DefaultItemKeyNull : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? = null
}
