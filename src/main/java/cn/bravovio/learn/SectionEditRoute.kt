/*
 * Hosts the section editor for an existing section, reading both ids from the back-stack entry,
 * and wires the same exits as creation: back pops, saving opens playback, and the membership
 * prompt opens "vip_pay". The play navigation removes this edit entry, so back from play skips the
 * editor.
 */
package cn.bravovio.learn

import android.util.Log
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import cn.bravovio.learn.ui.screens.SectionEditScreen

/**
 * 章节编辑路由
 */
class SectionEditRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The section id is null only when the entry has no arguments at all; a bundle that lacks
        // the key gives 0 rather than null.
        val sectionId = backStackEntry.arguments?.getInt("sectionId")
        val noteId = backStackEntry.arguments?.getInt("noteId") ?: 0
        SectionEditScreen(
            sectionId = sectionId,
            noteId = noteId,
            onNavigateBack = { popBackStack(navController) },
            onNavigateToPlay = { sectionId, noteId ->
                navigateToPlayFromSectionEdit(navController, sectionId, noteId)
            },
            onNavigateToVipPay = { navigateToVipPay(navController) }
        )
    }

    companion object {
        private fun popBackStack(navController: NavHostController) {
            navController.popBackStack()
        }
        
        private fun navigateToPlayFromSectionEdit(navController: NavHostController, sectionId: Int, noteId: Int) {
            Log.i("MainActivity", "🚀 章节编辑页面导航到播放页面 - sectionId: $sectionId, noteId: $noteId")
            Log.i("MainActivity", "📋 参数验证 - sectionId有效: ${sectionId > 0}, noteId有效: ${noteId > 0}")
            
            // 构建导航路径
            val route = "play/$sectionId/$noteId?fromSectionEdit=true"
            Log.i("MainActivity", "🧭 导航路径: $route")
            
            // Section 12 of note 7 yields "play/12/7?fromSectionEdit=true" and pops up to and
            // including "section/edit/12/7"; the query flag marks the request as coming from an
            // editor.
            navController.navigate(route) {
                popUpTo("section/edit/$sectionId/$noteId") {
                    inclusive = true
                }
            }
        }
        
        private fun navigateToVipPay(navController: NavHostController) {
            navController.navigate("vip_pay")
        }
    }
}
