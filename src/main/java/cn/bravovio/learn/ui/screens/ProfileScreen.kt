/*
 * Renders the profile page from a ProfileViewModel that the caller passes in; this screen does not
 * obtain one of its own. When logged out it shows only a login prompt. When logged in it shows the
 * user card, a two-tab row and the notes list for the selected tab. The selected tab index is held
 * here and indexes profileNoteTypes to choose the type that loadNotes requests. ProfileTabsContent
 * receives that index state together with the view model, context and type list. Two effects load
 * data: one refreshes the user on entry, the other loads notes whenever the logged-in user id
 * changes. NoteItem draws one note card.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import cn.bravovio.learn.model.Note
import cn.bravovio.learn.viewmodel.ProfileViewModel
import coil.compose.rememberAsyncImagePainter

/** note/list types of the two tabs, in tab order: 收藏, 赞过. */
private val profileNoteTypes = listOf("favorite", "like")

/**
 * 个人中心：用户信息、会员入口，以及收藏和赞过的笔记两个标签
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileScreen(
    onNavigateToLogin: () -> Unit,
    onNavigateToSettings: () -> Unit,
    onNavigateToAbout: () -> Unit,
    navController: NavController,
    sharedProfileViewModel: ProfileViewModel
) {
    val context = LocalContext.current
    val viewModel = sharedProfileViewModel
    // Both values are read through State delegates, so any change in the view model recomposes
    // this screen.
    val userState by viewModel.userState
    val noteState by viewModel.noteState
    // The tab index lives in a MutableState that is passed by reference to the tab row and the
    // load helpers, so they all read and write the same value. It starts at 0 each time this
    // composition is created.
    val selectedTabIndex = remember { mutableStateOf(0) }
    // user is the value at this composition, and the effects below read it at the moment they
    // start.
    val user = userState.user

    // Re-reads the saved user on every visit, so a change made on the edit page shows on return.
    // Logged out, nothing is asked (the login page refreshes the user after a login).
    LaunchedEffect(Unit) {
        // Because the key is Unit, this check runs once per entry, using the user known at that
        // moment.
        if (user != null) viewModel.refreshUserInfo()
    }

    // Notes need a logged-in user; they load again when another user logs in.
    LaunchedEffect(user?.id) {
        // Keyed on user?.id: after logout the key becomes null and nothing loads. The type comes
        // from the current tab, so after a user switch the tab is kept and, for example, tab 1
        // requests "like".
        if (user != null) {
            viewModel.loadNotes(context, profileNoteTypes[selectedTabIndex.value], true)
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { ProfileScreenLambda1() },
                actions = {
                    with(ProfileTopBarActions(viewModel, onNavigateToAbout, onNavigateToSettings)) { Content() }
                }
            )
        }
    ) { paddingValues ->
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            if (user == null) {
                // 未登录
                Column(
                    modifier = Modifier.fillMaxWidth().padding(32.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(Icons.Default.Person, contentDescription = null, modifier = Modifier.size(64.dp))
                    Spacer(Modifier.height(16.dp))
                    Button(onClick = onNavigateToLogin, content = loginButtonLabel)
                }
            } else {
                // 用户信息卡片
                Card(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                    Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                        // isNullOrEmpty covers both a null and an "" avatar, so the image loader
                        // is only given a non-empty value.
                        if (user.avatar.isNullOrEmpty()) {
                            Icon(Icons.Default.Person, contentDescription = "头像", modifier = Modifier.size(64.dp))
                        } else {
                            Image(
                                painter = rememberAsyncImagePainter(user.avatar),
                                contentDescription = "头像",
                                contentScale = ContentScale.Crop,
                                modifier = Modifier.size(64.dp).clip(CircleShape)
                            )
                        }
                        Spacer(Modifier.width(16.dp))
                        Column(modifier = Modifier.weight(1f)) {
                            // A nickname, if not null, takes precedence, even when it is empty.
                            // Otherwise the username is shown, and with neither the text is empty.
                            Text(user.nickname ?: user.username.orEmpty(), style = MaterialTheme.typography.titleLarge)
                            Spacer(Modifier.height(8.dp))
                            // Members renew, others join; both open the VIP page.
                            FilledTonalButton(
                                onClick = { navController.navigate("vip_pay") },
                                content = if (user.vip) renewButtonLabel else joinMembershipButtonLabel
                            )
                        }
                        IconButton(onClick = { navController.navigate("edit_profile") }, content = editProfileIcon)
                        // This button calls refreshUserInfoFromNetwork, while the entry effect
                        // calls refreshUserInfo.
                        IconButton(onClick = { viewModel.refreshUserInfoFromNetwork() }) { ProfileScreenLambda10() }
                    }
                }

                TabRow(selectedTabIndex = selectedTabIndex.value) {
                    ProfileTabsContent(selectedTabIndex, viewModel, context, profileNoteTypes)()
                }

                when {
                    // Existing notes take precedence, so during a refresh the list stays visible;
                    // the spinner shows only when there are no notes yet.
                    noteState.notes.isNotEmpty() -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                        items(noteState.notes.size) { index -> ItemContentLambda(noteState.notes, navController)(this, index) }
                        // Two trailing items come after the note rows, a NotesLoadEffect and a
                        // LoadingMoreItem. As lazy items, they compose only once the list is
                        // scrolled to its end.
                        item { NotesLoadEffect(viewModel, context, profileNoteTypes, selectedTabIndex)(this) }
                        item { LoadingMoreItem(viewModel)(this) }
                    }
                    noteState.isRefreshing -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                    else -> Column(
                        modifier = Modifier.fillMaxWidth().padding(32.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // The empty-list text appears only when there is no error message. Retry
                        // reloads the current tab's type with the same arguments as the user
                        // effect.
                        Text(noteState.error ?: "暂无笔记", color = MaterialTheme.colorScheme.onSurfaceVariant)
                        Button(onClick = { viewModel.loadNotes(context, profileNoteTypes[selectedTabIndex.value], true) }) {
                            ProfileScreenLambda3.run { invoke() }
                        }
                    }
                }
            }
        }
    }
}

/**
 * 单个笔记项：点击打开笔记的播放列表
 */
@Composable
internal fun NoteItem(note: Note, onClick: (Int) -> Unit) {
    // The card passes note.id up instead of navigating itself, leaving the destination to the
    // caller.
    ElevatedCard(
        onClick = { onClick(note.id) },
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(note.name, style = MaterialTheme.typography.titleMedium)
            // The author line is left out entirely when the note has no user or that user has no
            // nickname.
            note.user?.nickname?.let {
                Text(it, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
    }
}
