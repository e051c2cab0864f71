/*
 * Callback that turns a checkbox's new checked value into an add or remove of this child's id in
 * the shared temporary selection.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.runtime.MutableState
import cn.bravovio.learn.model.Category

// 子分类复选框状态变化动作：同步复选框状态到临时选择列表
internal class CategoryChildCheckChange(
    private val child: Category,
    private val tempSelectedIds: MutableState<List<Int>>,
) : Function1<Boolean, Unit> {
    override fun invoke(p0: Boolean) {
        // Each branch builds a new list and assigns it, and that assignment is the state write
        // Compose observes.
        tempSelectedIds.value = if (p0) {
            // 勾选则加入选中
            tempSelectedIds.value + child.id
        } else {
            // 取消勾选则取消选中
            tempSelectedIds.value - child.id
        }
    }

}
