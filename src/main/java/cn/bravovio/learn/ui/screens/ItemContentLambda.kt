package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import cn.bravovio.learn.model.Note

/**
 * Shows one note of the list; clicking it opens the matching playlist.
 */
class ItemContentLambda(
    private val items: List<Note>,
    private val navController: NavController
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index comes from the list and must be within items.
        val note = items[index]
        // The id goes into the route as is; for example, id 42 opens "playlist/42".
        NoteItem(note) { id -> navController.navigate("playlist/$id") }
    }

}
