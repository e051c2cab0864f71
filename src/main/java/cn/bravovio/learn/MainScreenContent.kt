package cn.bravovio.learn

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import cn.bravovio.learn.ui.navigation.BottomNavItem
import cn.bravovio.learn.viewmodel.GlobalAudioViewModel
import cn.bravovio.learn.viewmodel.HomeViewModel
import cn.bravovio.learn.viewmodel.ProfileViewModel

/**
 * 底部导航栏：只在四个标签页上显示
 */
@Composable
fun MainBottomBar(navController: NavHostController, currentRoute: String?) {
    NavigationBarContent(currentRoute = currentRoute, navController = navController)
}

/**
 * 选中时放大的标签图标
 */
@Composable
fun AnimatedSelectedPageIcon(selectedIcon: ImageVector, unselectedIcon: ImageVector, selected: Boolean) {
    val scale by animateFloatAsState(targetValue = if (selected) 1.15f else 1f, label = "tabIconScale")
    Icon(
        imageVector = if (selected) selectedIcon else unselectedIcon,
        contentDescription = null,
        modifier = Modifier.scale(scale)
    )
}

/**
 * 主内容区：应用的全部导航路由
 */
@Composable
fun MainScreenContent(
    navController: NavHostController,
    currentRoute: String?,
    homeViewModel: HomeViewModel,
    profileViewModel: ProfileViewModel,
    audioViewModel: GlobalAudioViewModel,
    paddingValues: PaddingValues
) {
    NavHost(
        navController = navController,
        startDestination = BottomNavItem.Home.route,
        modifier = Modifier.padding(paddingValues)
    ) {
        composable(BottomNavItem.Home.route) { HomeComposableContent(navController, homeViewModel) }
        composable(BottomNavItem.Discovery.route, content = ComposableSingletonsMainActivityKt.lambda_1)
        composable(BottomNavItem.Category.route) { entry -> CategoryRoute(navController)(this, entry) }
        composable("publish") { entry -> PublishDestination(navController)(this, entry) }
        composable("edit/{noteId}", arguments = listOf(navArgument("noteId") { type = NavType.IntType })) { entry ->
            NoteEditRoute(navController)(this, entry)
        }
        composable("section/create/{noteId}", arguments = listOf(navArgument("noteId") { type = NavType.IntType })) { entry ->
            SectionCreateRoute(navController)(this, entry)
        }
        composable(
            "section/edit/{sectionId}/{noteId}",
            arguments = listOf(navArgument("sectionId") { type = NavType.IntType }, navArgument("noteId") { type = NavType.IntType })
        ) { entry -> SectionEditRoute(navController)(this, entry) }
    }
}
