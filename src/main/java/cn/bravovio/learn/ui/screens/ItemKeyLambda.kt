/*
 * Adapts a key function that takes an index and an item into a key lookup by index alone over the
 * given list.
 */
package cn.bravovio.learn.ui.screens

/**
 * 列表项键生成类
 * 根据索引和对应项目为懒加载列表中的每个项目生成键
 */
class ItemKeyLambda(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
