/*
 * Row-click callback that flips whether this child's id is in the temporary selection, choosing by
 * the list's current contents.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.runtime.MutableState
import cn.bravovio.learn.model.Category

// 子分类行点击动作：切换该子分类的选中状态
internal class CategoryChildToggle(
    private val child: Category,
    private val tempSelectedIds: MutableState<List<Int>>,
) : Function0<Unit> {
    override fun invoke() {
        // Example: with [3, 5] and child id 5 the result is [3]; with child id 7 it becomes [3, 5,
        // 7].
        tempSelectedIds.value = if (tempSelectedIds.value.contains(child.id)) {
            // 已选中则取消选中
            tempSelectedIds.value - child.id
        } else {
            // 未选中则加入选中
            tempSelectedIds.value + child.id
        }
    }
}
