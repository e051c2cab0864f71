/*
 * Flips one parent category's expanded flag in a shared map from id to flag.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.runtime.MutableState
import cn.bravovio.learn.model.Category

// 展开/收起按钮点击动作：切换父分类的展开状态
internal class CategoryExpandToggle(
    private val expandedStates: MutableState<Map<Int, Boolean>>,
    private val parent: Category,
) : Function0<Unit> {
    override fun invoke() {
        // 构建新的状态 Map，切换当前分类的展开状态
        val newExpandedStates = expandedStates.value.toMutableMap()
        // A missing key counts as collapsed, so the first click stores true.
        newExpandedStates[parent.id] = !(expandedStates.value[parent.id] ?: false)
        // Replacing the whole map is the state write that readers observe.
        expandedStates.value = newExpandedStates
    }
}
