package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.b
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun ConfirmDeleteTitleRow() {
    // CenterVertically lines the emoji up with the title even when glyph heights differ.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // titleLarge keeps the emoji the same size as the title beside it.
        Text("⚠️", style = MaterialTheme.typography.titleLarge)
        b.p(8f, Modifier)
        Text("确认注销账号", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
    }
}
