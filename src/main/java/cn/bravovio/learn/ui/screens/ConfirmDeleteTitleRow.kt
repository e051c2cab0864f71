/*
 * Builds the title for confirming account closure as one row: a warning emoji, an 8dp gap, then
 * the bold text "确认注销账号".
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun ConfirmDeleteTitleRow() {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Uses titleLarge, the same style as the heading text, so the emoji matches its size.
        Text("⚠️", style = MaterialTheme.typography.titleLarge)
        Spacer(Modifier.width(8.dp))
        Text("确认注销账号", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
    }
}
