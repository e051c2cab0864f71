/*
 * Shows a bottom-bar item's title as its text label.
 */
package cn.bravovio.learn

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import cn.bravovio.learn.ui.navigation.BottomNavItem

/**
 * 底部导航栏标签组件
 */
@Composable
fun BottomNavLabel(item: BottomNavItem) {
    Text(item.title)
}
