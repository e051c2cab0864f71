package cn.bravovio.learn

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import cn.bravovio.learn.ui.components.GlobalAudioControlBar
import cn.bravovio.learn.ui.navigation.BottomNavItem
import cn.bravovio.learn.ui.screens.AgreementScreen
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
        composable("push_settings") { entry -> PushSettingsRoute(navController)(this, entry) }
        composable("push_test") { entry -> PushTestRoute(navController)(this, entry) }
        composable(BottomNavItem.ClozeNotes.route) { entry -> ClozeNoteListRoute(navController)(this, entry) }
        composable("cloze_editor") { entry -> ClozeEditorRoute(navController)(this, entry) }
        composable("cloze_editor/{noteId}", arguments = listOf(navArgument("noteId") { type = NavType.IntType })) { entry -> ClozeEditorEditRoute(navController)(this, entry) }
        composable(BottomNavItem.Profile.route) { entry -> ProfileRoute(navController, profileViewModel)(this, entry) }
        composable("edit_profile") { entry -> EditUserProfileRoute(navController)(this, entry) }
        composable("settings") { SettingsComposableContent(navController) }
        composable("change_password") { entry -> ChangePasswordRoute(navController)(this, entry) }
        composable("account_security") { entry -> AccountSecurityRoute(navController)(this, entry) }
        composable("login") { entry -> LoginRoute(profileViewModel, navController, LocalContext.current as MainActivity)(this, entry) }
        composable("agreement") { AgreementScreen(onAccept = { navController.popBackStack() }, viewModel = viewModel()) }
        composable("feedback") { entry -> FeedbackRoute(navController)(this, entry) }
        composable("personalization") { entry -> PersonalizationRoute(navController)(this, entry) }
        composable("customer_service") { entry -> CustomerServiceRoute(navController)(this, entry) }
        composable("webview/{title}/{url}") { entry -> WebViewRoute(navController)(this, entry) }
        composable("article/{articleId}", arguments = listOf(navArgument("articleId") { type = NavType.IntType })) { entry ->
            ArticleDetailRoute(navController)(this, entry)
        }
        composable("vip_pay") { VipPayComposableContent(navController) }
        composable("order_pay/{orderNo}") { entry -> OrderPayComposableContent(navController, entry) }
        composable(BottomNavItem.Category.route) { entry -> CategoryRoute(navController)(this, entry) }
        composable("publish") { entry -> PublishDestination(navController)(this, entry) }
        composable("edit/{noteId}", arguments = listOf(navArgument("noteId") { type = NavType.IntType })) { entry ->
            NoteEditRoute(navController)(this, entry)
        }
        composable("playlist/{noteId}", arguments = listOf(navArgument("noteId") { type = NavType.IntType })) { entry ->
            NotePlayRoute(audioViewModel, navController)(this, entry)
        }
        composable(
            "play/{sectionId}/{noteId}?fromSectionEdit={fromSectionEdit}",
            arguments = listOf(
                navArgument("sectionId") { type = NavType.IntType },
                navArgument("noteId") { type = NavType.IntType },
                navArgument("fromSectionEdit") { type = NavType.BoolType; defaultValue = false }
            )
        ) { entry -> NotePlayScreenRoute(audioViewModel, navController)(this, entry) }
        composable(
            "audio/player/{sectionId}?voiceIndex={voiceIndex}",
            arguments = listOf(
                navArgument("sectionId") { type = NavType.IntType },
                navArgument("voiceIndex") { type = NavType.IntType; defaultValue = 0 }
            )
        ) { entry -> AudioPlayerRoute(navController)(this, entry) }
        composable("audio/playlist/{sectionId}", arguments = listOf(navArgument("sectionId") { type = NavType.IntType })) { entry ->
            AudioPlaylistRoute(navController)(this, entry)
        }
        composable("section/create/{noteId}", arguments = listOf(navArgument("noteId") { type = NavType.IntType })) { entry ->
            SectionCreateRoute(navController)(this, entry)
        }
        composable(
            "section/edit/{sectionId}/{noteId}",
            arguments = listOf(navArgument("sectionId") { type = NavType.IntType }, navArgument("noteId") { type = NavType.IntType })
        ) { entry -> SectionEditRoute(navController)(this, entry) }
    }
    // 迷你播放栏：浮在内容底部，播放页自带控制栏时不显示
    if (currentRoute?.startsWith("play/") != true) {
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues), contentAlignment = Alignment.BottomCenter) {
            GlobalAudioControlBar(
                viewModel = audioViewModel,
                onNavigateToPlay = { sectionId, noteId ->
                    navController.navigate("play/$sectionId/$noteId") { launchSingleTop = true }
                }
            )
        }
    }
}
