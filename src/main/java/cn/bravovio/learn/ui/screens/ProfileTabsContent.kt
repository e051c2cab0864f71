package cn.bravovio.learn.ui.screens

import android.content.Context
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import cn.bravovio.learn.viewmodel.ProfileViewModel

/**
 * Tab i loads types[i], so types must hold at least two entries.
 */
class ProfileTabsContent(
    private val selectedTabIndex: MutableState<Int>,
    private val viewModel: ProfileViewModel,
    private val context: Context,
    private val types: List<String>
) {

    /**
     * The tab titles are the profile screen's singletons 9 and 10, held as ProfileScreenLambda11 and
     * ProfileScreenLambda2 (those pieces are numbered by the singletons' names in sorted order).
     */
    @Composable
    operator fun invoke() {
        Tab(
            selected = selectedTabIndex.value == 0,
            onClick = { selectFirstTabAndLoad(viewModel, context, types, selectedTabIndex) },
            text = { ProfileScreenLambda11() }
        )
        Tab(
            selected = selectedTabIndex.value == 1,
            onClick = { selectSecondTabAndLoad(viewModel, context, types, selectedTabIndex) },
            text = { ProfileScreenLambda2() }
        )
    }

    companion object {
        /** Selects the first tab and reloads its notes from scratch. */
        private fun selectFirstTabAndLoad(viewModel: ProfileViewModel, context: Context, types: List<String>, selectedTabIndex: MutableState<Int>) {
            // The selection changes first, so the tab highlights even if loading fails.
            selectedTabIndex.value = 0
            // Passing true discards notes already loaded for the previous tab.
            viewModel.loadNotes(context, types[0], true)
        }

        /** Selects the second tab and reloads its notes from scratch. */
        private fun selectSecondTabAndLoad(viewModel: ProfileViewModel, context: Context, types: List<String>, selectedTabIndex: MutableState<Int>) {
            // Same order as the first tab: select first, then load.
            selectedTabIndex.value = 1
            viewModel.loadNotes(context, types[1], true)
        }

    }
}
