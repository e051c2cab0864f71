/*
 * Renders one note row by handing NoteItem the indexed note, the current user and three callbacks.
 * The edit callback checks the id and navigation state before going to "edit/<id>". The second
 * callback opens "playlist/<id>". The third callback shows a toast saying why editing is refused.
 */
package cn.bravovio.learn.ui.screens

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import cn.bravovio.learn.model.Note
import cn.bravovio.learn.model.User

class NoteItemContent(
    private val items: List<Note>,
    private val currentUserState: MutableState<User?>,
    private val navController: NavController,
    private val context: Context
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The caller must pass an index inside items, or this lookup throws.
        val note = items[index]
        NoteItem(
            note,
            currentUserState.value,
            { noteId ->
                try {
                    Log.d("HomeScreen", "========== 编辑按钮点击开始 ==========")
                    Log.d("HomeScreen", "点击编辑按钮 - noteId: $noteId")
                    val currentDestination = navController.currentDestination
                    Log.d("HomeScreen", "当前导航控制器状态: ${currentDestination?.route}")
                    // An id of zero or below gets a toast, and return@NoteItem leaves only this
                    // lambda before any navigation.
                    if (noteId <= 0) {
                        Log.e("HomeScreen", "无效的noteId: $noteId")
                        Toast.makeText(context, "无效的笔记ID，无法编辑", Toast.LENGTH_SHORT).show()
                        return@NoteItem
                    }
                    val navStatus = navController.currentDestination
                    // A null current destination stops the callback with a toast instead of
                    // calling navigate.
                    if (navStatus == null) {
                        Log.e("HomeScreen", "导航控制器状态异常")
                        Toast.makeText(context, "页面导航异常，请重试", Toast.LENGTH_SHORT).show()
                        return@NoteItem
                    }
                    Log.d("HomeScreen", "开始导航到编辑页面: edit/$noteId")
                    navController.navigate("edit/$noteId")
                    Log.d("HomeScreen", "导航命令已发送")
                } catch (e: Exception) {
                    Log.e("HomeScreen", "编辑按钮点击异常", e)
                    Toast.makeText(context, "页面跳转失败: ${e.message}", Toast.LENGTH_SHORT).show()
                }
                // This runs after a successful navigate or a caught exception, but not after
                // either early return.
                Log.d("HomeScreen", "========== 编辑按钮点击结束 ==========")
            },
            { noteId -> navController.navigate("playlist/$noteId") },
            {
                val user = currentUserState.value
                // Cases are checked in order: no signed-in user, then a note without a userId,
                // then whether the user's id equals that userId.
                val message = when {
                    user == null -> "请先登录后再编辑笔记"
                    note.userId == null -> "无法确定笔记创建者，无法编辑"
                    user.id == note.userId -> "无权限编辑此笔记"
                    else -> "只有笔记创建者才能编辑"
                }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        )
    }
}
