/*
 * Shows the home screen: a list of notes from HomeViewModel, a top-bar refresh button, and a
 * floating button that opens the "publish" route. When the screen first enters composition, two
 * effects run. One finds the current user: it reads DataStore first, and if the stored user is
 * null or has id 0 it calls NetworkUtil.getUserInfo and saves a successful result. The other asks
 * the view model to load notes when its list is empty. The user found is kept in composition state
 * and passed to each NoteItem, which compares ids to decide whether edit navigates to "edit/{id}"
 * or shows a toast.
 */
package cn.bravovio.learn.ui.screens

import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FabPosition
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import cn.bravovio.learn.data.DataStoreManager
import cn.bravovio.learn.model.Note
import cn.bravovio.learn.model.User
import cn.bravovio.learn.network.NetworkUtil
import cn.bravovio.learn.viewmodel.HomeViewModel
import kotlinx.coroutines.flow.first

/**
 * 首页屏幕组件
 * 显示笔记列表
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    navController: NavController,
    viewModel: HomeViewModel = viewModel()
) {
    // The same context is used for DataStore, the network call, both note loads and the toast.
    val context = LocalContext.current
    
    // 当前用户信息
    var currentUser by remember { mutableStateOf<User?>(null) }

    // 加载当前用户信息
    LaunchedEffect(Unit) {
        // Any failure here is logged and leaves currentUser null, which makes every note
        // non-editable.
        try {
            // 从DataStore获取本地存储的用户信息
            val dataStoreManager = DataStoreManager(context)
            
            // first() reads only the value stored now and then stops collecting, so a user saved
            // later is not picked up by this screen until the effect runs again.
            val userInfo = dataStoreManager.userInfo.first()

            val userNickname = userInfo?.nickname
            val userId = userInfo?.id
            val userEmail = userInfo?.email
            val userStatus = userInfo?.status
            
            Log.d("HomeScreen", """
                ========== 本地用户信息 ==========
                本地用户信息: $userNickname (ID: $userId)
                用户邮箱: $userEmail
                用户状态: $userStatus
                ===============================
            """.trimIndent())
            
            // 如果本地没有用户信息或用户ID无效，尝试从网络获取
            if (userInfo == null || userInfo.id == 0) {
                Log.d("HomeScreen", "本地用户信息无效，尝试从网络获取...")
                try {
                    // 尝试从网络获取用户信息
                    val response = NetworkUtil.getUserInfo(context)
                    
                    // Success needs both code 0 and non-null data. Anything else falls back to the
                    // stored value, which may still be null or have id 0.
                    if (response.code == 0 && response.data != null) {
                        Log.d("HomeScreen", """
                            ========== 网络用户信息 ==========
                            网络用户信息: ${response.data.nickname} (ID: ${response.data.id})
                            用户邮箱: ${response.data.email}
                            用户状态: ${response.data.status}
                            ===============================
                        """.trimIndent())
                        
                        // 保存网络获取的用户信息
                        dataStoreManager.saveUserInfo(response.data)
                        // The user is saved before it is shown, so the next launch finds a valid
                        // stored id and skips the network.
                        currentUser = response.data
                    } else {
                        Log.e("HomeScreen", "网络获取用户信息失败: ${response.msg}")
                        // currentUser gets the same stored value that was judged invalid, so with
                        // id 0 a note is editable only if its userId is also 0.
                        currentUser = userInfo
                    }
                } catch (e: Exception) {
                    // A thrown network error is handled like a failed response: it keeps the
                    // stored value instead of clearing it.
                    Log.e("HomeScreen", "网络获取用户信息异常", e)
                    currentUser = userInfo
                }
            } else {
                currentUser = userInfo
            }
        } catch (e: Exception) {
            Log.e("HomeScreen", "获取用户信息失败", e)
        }
    }

    // 异步获取笔记列表
    LaunchedEffect(Unit) {
        // 笔记列表为空时强制刷新
        if (viewModel.noteState.value.notes.isEmpty()) {
            // With the key Unit, this runs once each time the screen enters composition. If the
            // view model already holds notes, for example when this screen is returned to, nothing
            // is reloaded.
            viewModel.loadNotes(context, isRefresh = true)
        }
    }

    // 主界面
    Scaffold(
        topBar = {
            TopAppBar(
                title = { },
                actions = {
                    // 刷新按钮
                    IconButton(
                        onClick = {
                            viewModel.loadNotes(context, isRefresh = true)
                        }
                    ) {
                        Icon(
                            imageVector = Icons.Default.Refresh,
                            contentDescription = "刷新"
                        )
                    }
                }
            )
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = {
                    navController.navigate("publish")
                }
            ) {
                Icon(
                    imageVector = Icons.Default.Add,
                    contentDescription = "添加笔记"
                )
            }
        },
        floatingActionButtonPosition = FabPosition.End
    ) { innerPadding ->
        val noteState by viewModel.noteState
        // noteState is read through a State delegate, so a new note list from the view model
        // recomposes this LazyColumn.
        LazyColumn(modifier = Modifier.padding(innerPadding)) {
            // The items have no key, so rows are matched by position and not by note id when the
            // list changes.
            items(noteState.notes) { note ->
                NoteItem(
                    note = note,
                    user = currentUser,
                    onEditClick = { noteId -> navController.navigate("edit/$noteId") },
                    onPlayClick = { noteId -> navController.navigate("playlist/$noteId") },
                    onUnauthorizedEdit = {
                        Toast.makeText(context, "无权编辑此笔记", Toast.LENGTH_SHORT).show()
                    }
                )
            }
            // Only after notes: footer rows of no height on an empty list would leave it scrolled past them.
            if (noteState.notes.isNotEmpty()) {
                // These two rows come after every note, so the LazyColumn composes them only when
                // the list is scrolled close to its end.
                item { with(RefreshOnEnterEffect(viewModel, context)) { Content() } }
                item { with(LoadingItemContent(viewModel)) { Content() } }
            }
        }
    }
}

/**
 * 单个笔记项组件
 * 显示笔记信息和操作按钮
 */
@Composable
private fun NoteItem(
    note: Note,
    user: User?,
    onEditClick: (Int) -> Unit,
    onPlayClick: (Int) -> Unit,
    onUnauthorizedEdit: () -> Unit
) {
    // 判断当前用户是否有权限修改笔记
    val canEdit = user != null && note.userId != null && user.id == note.userId
    
    // 记录权限检查详情
    LaunchedEffect(user, note.userId) {
        // The effect is keyed on user and note.userId, so the log repeats when either changes. A
        // typical case is one entry while the user is still null and another once it is found.
        Log.d("HomeScreen", """
            ========== 权限检查详情 ==========
            笔记: ${note.name}
            笔记ID: ${note.id}
            当前用户: ${user?.nickname} (ID: ${user?.id})
            笔记创建者ID: ${note.userId}
            笔记创建者信息: ${note.user?.nickname} (ID: ${note.user?.id})
            
            检查条件:
            - user != null: ${user != null}
            - note.userId != null: ${note.userId != null}
            - user.id == note.userId: ${if (user != null && note.userId != null) user.id.toString() + " == " + note.userId + " = " + (user.id == note.userId) else "无法比较"}
            
            最终结果: $canEdit
            ================================
        """.trimIndent())
    }
    
    // Tapping anywhere on the card plays the note, just like the play button. Only the edit button
    // checks canEdit. For example, user id 5 and note userId 5 allow editing, while a null note
    // userId always shows the toast, even when a user is known.
    ElevatedCard(
        onClick = { onPlayClick(note.id) },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            // A null name shows as empty text instead of failing.
            Text(text = note.name.orEmpty())
            // The edit icon is always shown. Permission is checked only at tap time, where canEdit
            // picks between navigating and the unauthorized callback.
            Row {
                // 无编辑权限时提示用户
                IconButton(
                    onClick = {
                        if (canEdit) onEditClick(note.id) else onUnauthorizedEdit()
                    }
                ) {
                    Icon(
                        imageVector = Icons.Default.Edit,
                        contentDescription = "编辑"
                    )
                }
                // The play button passes the same note id to the same callback as the card click.
                IconButton(
                    onClick = { onPlayClick(note.id) }
                ) {
                    Icon(
                        imageVector = Icons.Default.PlayArrow,
                        contentDescription = "播放"
                    )
                }
            }
        }
    }
}
