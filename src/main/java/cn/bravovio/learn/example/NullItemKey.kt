/*
 * Works as a default that yields null for every argument given.
 */
package cn.bravovio.learn.example

/**
 * 列表项的默认内容类型：对任何项都返回 null
 */
object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
