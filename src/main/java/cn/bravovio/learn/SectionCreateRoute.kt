/*
 * Hosts the section editor in creation mode for a note and wires its exits: back pops, saving
 * leads to playback, and the membership prompt opens "vip_pay". Playback replaces the creation
 * entry on the back stack, so returning from play does not land on the creation form again.
 */
package cn.bravovio.learn

import android.util.Log
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import cn.bravovio.learn.ui.screens.SectionEditScreen

/**
 * 章节创建路由
 */
class SectionCreateRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // When the entry has no arguments the note id becomes 0, and the editor is still shown
        // with it.
        val noteId = backStackEntry.arguments?.getInt("noteId") ?: 0
        SectionEditScreen(
            noteId = noteId,
            onNavigateBack = { popBackStack(navController) },
            onNavigateToPlay = { sectionId, noteId ->
                navigateToPlayFromSectionCreate(navController, sectionId, noteId)
            },
            onNavigateToVipPay = { navigateToVipPay(navController) }
        )
    }

    companion object {
        private fun popBackStack(navController: NavHostController) {
            navController.popBackStack()
        }
        
        private fun navigateToPlayFromSectionCreate(navController: NavHostController, sectionId: Int, noteId: Int) {
            Log.i("MainActivity", "🚀 章节创建页面导航到播放页面 - sectionId: $sectionId, noteId: $noteId")
            Log.i("MainActivity", "📋 参数验证 - sectionId有效: ${sectionId > 0}, noteId有效: ${noteId > 0}")
            
            // 构建导航路径
            val route = "play/$sectionId/$noteId?fromSectionEdit=true"
            Log.i("MainActivity", "🧭 导航路径: $route")
            
            // For section 12 of note 7 this opens "play/12/7?fromSectionEdit=true" and pops up to
            // and including "section/create/7", so back from play returns to whatever came before
            // the creation screen.
            navController.navigate(route) {
                popUpTo("section/create/$noteId") {
                    inclusive = true
                }
            }
        }
        
        private fun navigateToVipPay(navController: NavHostController) {
            navController.navigate("vip_pay")
        }
    }
}
