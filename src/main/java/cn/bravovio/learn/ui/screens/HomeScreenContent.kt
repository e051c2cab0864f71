/*
 * Renders the home feed as a pull-to-refresh list of notes taken from the view model's note state,
 * followed by a load-more row and an error row. invoke connects the pull gesture to reloadNotes,
 * fills the LazyColumn through populateLazyColumn, and draws the refresh indicator over the list.
 * Every row reads viewModel.noteState.value, so each row shows the notes, pagination flags and
 * error from that state. Actions that need a signed-in user check currentUser when clicked and go
 * to the login route when there is none.
 */
package cn.bravovio.learn.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import cn.bravovio.learn.model.User
import cn.bravovio.learn.viewmodel.HomeViewModel

internal class HomeScreenContent(
    private val viewModel: HomeViewModel,
    private val context: Context,
    private val currentUser: MutableState<User?>,
    private val navController: NavController
) {

    companion object {
        /**
         * Adds one NoteCard per note, then one load-more item and one error item in that order, so
         * both footer rows always follow the last note.
         */
        fun populateLazyColumn(
            viewModel: HomeViewModel,
            currentUser: MutableState<User?>,
            navController: NavController,
            context: Context,
            scope: LazyListScope
        ) {
            // The click lambdas read currentUser when they run, so login state is checked at click
            // time rather than when the card is built.
            val notes = viewModel.noteState.value.notes
            scope.items(notes) { note ->
                NoteCard(
                    note = note,
                    isLoggedIn = currentUser.value != null,
                    onLoginClick = { navController.navigate("login") },
                    onPublishClick = {
                        if (currentUser.value != null) {
                            // With no user, the publish button leads to login instead.
                            navController.navigate("publish")
                        } else {
                            navController.navigate("login")
                        }
                    },
                    onCommentClick = { selectedNote ->
                        if (currentUser.value == null) {
                            navController.navigate("login")
                        } else {
                            // The note is stored under "comments_note" on the current back stack
                            // entry before navigating, so the comments screen can read it from its
                            // previous entry. If there is no current entry, nothing is stored but
                            // navigation still happens.
                            navController.currentBackStackEntry
                                ?.savedStateHandle
                                ?.set("comments_note", selectedNote)
                            navController.navigate("comments")
                        }
                    }
                )
            }

            scope.item {
                val paginationState = viewModel.noteState.value
                // LocalContext can only be read inside the item's composable content, because this
                // companion function is not composable.
                val itemContext = LocalContext.current
                LoadMoreItem(
                    isLoadingMore = paginationState.isLoadingMore,
                    hasMoreData = paginationState.hasMoreData,
                    onLoadMore = { viewModel.loadMoreNotes(itemContext) }
                )
            }

            scope.item {
                ErrorHintItem(
                    error = viewModel.noteState.value.error,
                    onErrorClear = { viewModel.clearError(context) }
                )
            }
        }

        /**
         * This is the pull-to-refresh callback, and it always passes reset = true.
         */
        fun reloadNotes(viewModel: HomeViewModel, context: Context) {
            viewModel.loadNotes(context, reset = true)
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        val paginationState = viewModel.noteState.value
        // The refreshing flag comes from the view model state, so the spinner shows until
        // isRefreshing turns false there, not merely until onRefresh returns.
        val pullRefreshState = rememberPullRefreshState(
            refreshing = paginationState.isRefreshing,
            onRefresh = {
                reloadNotes(viewModel, context)
            }
        )

        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .pullRefresh(pullRefreshState),
            contentAlignment = Alignment.TopStart
        ) {
            LazyColumn(
                contentPadding = PaddingValues(bottom = 88.dp)
            ) {
                populateLazyColumn(
                    viewModel = viewModel,
                    currentUser = currentUser,
                    navController = navController,
                    context = context,
                    scope = this
                )
            }

            // It is drawn after the LazyColumn in the same Box, so it sits on top of the list at
            // the top center.
            PullRefreshIndicator(
                refreshing = viewModel.noteState.value.isRefreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }

        // The toast is raised once each time the error changes to a non-null value.
        val noteError = viewModel.noteState.value.error
        // A repeat of the identical message does not restart the effect. The error must first
        // change, for example by being cleared to null.
        LaunchedEffect(noteError) {
            noteError?.let { msg ->
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
