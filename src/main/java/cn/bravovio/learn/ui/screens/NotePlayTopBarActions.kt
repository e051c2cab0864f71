/*
 * Supplies three top-bar icon buttons that only write to MutableState flags owned by the caller:
 * playlist, report dialog and settings. The caller reads those flags to show the matching panel or
 * dialog, and the flags are the only link between these buttons and the rest of the screen.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import cn.bravovio.learn.R

class NotePlayTopBarActions(val showPlaylist: MutableState<Boolean>, val showReportDialog: MutableState<Boolean>, val showSettings: MutableState<Boolean>) {
  @Composable
  operator fun invoke(rowScope: RowScope) {
          // Toggles the playlist flag. The icon is tinted primary while the flag is true and uses
          // the surrounding content colour otherwise.
          IconButton(onClick = { showPlaylist.value = !showPlaylist.value }, content = {
            Icon(painter = painterResource(R.drawable.ic_play_list2), contentDescription = "播放列表", tint = if (showPlaylist.value) MaterialTheme.colorScheme.primary else LocalContentColor.current)
          })
          // Unlike the other two buttons, this one only sets its flag to true, so closing the
          // dialog is up to whoever reads the flag.
          IconButton(onClick = { showReportDialog.value = true }, content = {
            Icon(imageVector = Icons.Default.Warning, contentDescription = null)
          })
          IconButton(onClick = { showSettings.value = !showSettings.value }, content = {
            Icon(imageVector = Icons.Default.Settings, contentDescription = null)
          })
      }
}
