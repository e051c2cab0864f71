/*
 * Reads the note id from the back-stack entry, then shows the note editor for a positive id or,
 * for a missing or non-positive id, a fallback message that leaves the screen on its own after a
 * second. The editor's callbacks go through companion helpers that build the path strings for
 * section editing, section creation and playback, so the screen itself holds no routes.
 */
package cn.bravovio.learn

import android.util.Log
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import cn.bravovio.learn.ui.screens.NoteEditScreen

/**
 * 笔记编辑路由
 */
class NoteEditRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The result is null only when the entry carries no arguments at all; a Bundle that lacks
        // the key yields 0, which the check below also rejects.
        val noteId = backStackEntry.arguments?.getInt("noteId")
        Log.i("MainActivity", "编辑页面路由 - 接收到noteId: $noteId")
        
        // 验证noteId参数
        if (noteId != null && noteId > 0) {
            Log.i("MainActivity", "创建笔记编辑页面 - noteId: $noteId")
            // A section id of 0 is mapped to null, and null selects the creation route: for note
            // 7, a 0 gives "section/create/7" while 12 gives "section/edit/12/7".
            NoteEditScreen(
                noteId = noteId,
                onNavigateBack = { popBackStack(navController) },
                onNavigateToSectionEdit = { noteId, sectionId ->
                    // The screen's add button passes 0 for a new section.
                    navigateToSectionEdit(navController, sectionId.takeIf { it > 0 }, noteId)
                },
                onNavigateToSectionPlay = { noteId, sectionId ->
                    navigateToSectionPlay(navController, sectionId, noteId)
                }
            )
        } else {
            Log.e("MainActivity", "无效的noteId参数: $noteId")
            // Keyed on Unit, the effect starts once when this branch enters composition, waits one
            // second and then pops, so the user is not left on the error screen even without
            // tapping the button.
            LaunchedEffect(Unit) {
                kotlinx.coroutines.delay(1000)
                navController.popBackStack()
            }
            
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "无效的笔记ID",
                        style = MaterialTheme.typography.headlineSmall
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Button(onClick = { navController.popBackStack() }) {
                        Text("返回")
                    }
                }
            }
        }
    }

    companion object {
        private fun navigateToSectionEdit(navController: NavHostController, sectionId: Int?, noteId: Int) {
            Log.i("MainActivity", "导航到章节编辑 - sectionId: $sectionId, noteId: $noteId")
            if (sectionId != null) {
                navController.navigate("section/edit/$sectionId/$noteId")
            } else {
                navController.navigate("section/create/$noteId")
            }
        }

        private fun navigateToSectionPlay(navController: NavHostController, sectionId: Int, noteId: Int) {
            Log.i("MainActivity", "导航到章节播放 - sectionId: $sectionId, noteId: $noteId")
            // With launchSingleTop, a repeated request does not stack a second copy of the play
            // destination when it is already on top of the back stack.
            navController.navigate("play/$sectionId/$noteId") {
                launchSingleTop = true
            }
        }

        private fun popBackStack(navController: NavHostController) {
            Log.i("MainActivity", "笔记编辑页面返回")
            navController.popBackStack()
        }
    }
}
