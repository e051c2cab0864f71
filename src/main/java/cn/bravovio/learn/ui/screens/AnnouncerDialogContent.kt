/*
 * Lets the user pick a voice gender with two filter chips and shows the matching announcers in a
 * two-column grid. The chips write 1 or 0 into the selectedGender state passed in by the caller.
 * Because composition reads that state, changing it recomposes the chips and refilters the grid.
 * Each cell is drawn by AnnouncerItem, which gets the select and sample-playback callbacks as they
 * are.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.model.Announcer
import coil.compose.rememberAsyncImagePainter

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AnnouncerDialogContent(
    selectedGender: MutableState<Int>,
    announcers: List<Announcer>,
    onSelectAnnouncer: (Announcer) -> Unit,
    onPlaySample: (String) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 性别选择
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            // This chip is selected only when the state is exactly 1. The leading icon is passed
            // only while it is selected, so an unselected chip shows no image.
            FilterChip(
                selected = selectedGender.value == 1,
                onClick = { selectedGender.value = 1 },
                label = { Text(text = "男声") },
                leadingIcon = if (selectedGender.value == 1) {
                    {
                        Image(
                            painter = rememberAsyncImagePainter("https://assets.example/icon/man.png"),
                            contentDescription = null,
                            modifier = Modifier
                                .size(FilterChipDefaults.IconSize)
                                .padding(8.dp)
                        )
                    }
                } else null
            )
            // This chip mirrors the first for value 0. If the state holds any other value, both
            // chips show as unselected.
            FilterChip(
                selected = selectedGender.value == 0,
                onClick = { selectedGender.value = 0 },
                label = { Text(text = "女声") },
                leadingIcon = if (selectedGender.value == 0) {
                    {
                        Image(
                            painter = rememberAsyncImagePainter("https://assets.example/icon/woman.png"),
                            contentDescription = null,
                            modifier = Modifier
                                .size(FilterChipDefaults.IconSize)
                                .padding(8.dp)
                        )
                    }
                } else null
            )
        }
        Spacer(modifier = Modifier.height(16.dp))

        // The fixed 300dp height gives the lazy grid a bounded height inside the column, so a long
        // list scrolls within the grid.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.height(300.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Any gender value other than 1, such as 0 or 2, keeps announcers whose isWoman is 1.
            // An announcer with both flags set to 1 appears under either chip, and one with
            // neither flag appears under none.
            val filteredAnnouncers = announcers.filter {
                if (selectedGender.value == 1) {
                    it.isMan == 1
                } else {
                    it.isWoman == 1
                }
            }
            items(filteredAnnouncers) { announcer ->
                AnnouncerItem(announcer, onSelectAnnouncer, onPlaySample)
            }
        }
    }
}
