/*
 * Draws the bottom-bar icon for one BottomNavItem. It shows the selected image when the current
 * route equals the item's route, otherwise the unselected one. The image comes from either a
 * vector resource id or a prebuilt ImageVector, depending on useVectorResource.
 */
package cn.bravovio.learn

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource

import cn.bravovio.learn.ui.navigation.BottomNavItem

@Composable
fun BottomNavIcon(
    item: BottomNavItem,
    currentRoute: String?
) {
    if (item.useVectorResource) {
        // 使用XML矢量资源
        Icon(
            imageVector = ImageVector.vectorResource(
                id = if (currentRoute == item.route) item.selectedIcon else item.unselectedIcon
            ),
            contentDescription = item.title
        )
    } else {
        // 使用ImageVector
        Icon(
            imageVector = if (currentRoute == item.route) {
                item.selectedIconVector!!
            } else {
                // Both vectors are non-null asserted, so an item with useVectorResource false must
                // supply both, or this throws.
                item.unselectedIconVector!!
            },
            contentDescription = item.title
        )
    }
}
