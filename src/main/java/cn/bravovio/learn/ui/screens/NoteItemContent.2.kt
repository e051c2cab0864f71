/*
 * Renders one note card's body as a row, with a weighted column of title and metadata on the left
 * and action buttons on the right. The caller decides editability through canEdit and receives
 * taps through three callbacks; the edit and play callbacks get note.id. When editing is not
 * allowed, the edit icon is still drawn but faded, and a tap logs the user and owner ids before
 * calling onUnauthorizedEdit. The play button is drawn in every case.
 */
package cn.bravovio.learn.ui.screens

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.model.Note
import cn.bravovio.learn.model.User

/** NoteItem 卡片的内容 */
internal class NoteItemContent(
    private val note: Note,
    private val canEdit: Boolean,
    private val user: User?,
    private val onEditClick: (Int) -> Unit,
    private val onUnauthorizedEdit: () -> Unit,
    private val onPlayClick: (Int) -> Unit
) {
    /**
     * The operator lets a built instance be called like a composable, as NoteItemContent(...)().
     * It reads only the values captured by the constructor.
     */
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives this column the width left over after the button row is measured,
            // so a long title cannot push the buttons off the card.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = note.name,
                    style = MaterialTheme.typography.titleMedium
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    note.createdAt?.let { createdAt ->
                        Text(
                            text = createdAt,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    // A missing section count shows as zero: secCount null renders "0章", and
                    // secCount 12 renders "12章".
                    Text(
                        text = "${note.secCount ?: 0}章",
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodySmall
                    )
                    // The nickname text appears only when both note.user and its nickname are
                    // non-null; otherwise the row holds only the date and count.
                    note.user?.nickname?.let { nickname ->
                        Text(
                            text = "by $nickname",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // canEdit comes from the caller, and this class does no ownership check of its
                // own; it only picks which edit button to draw.
                if (canEdit) {
                    IconButton(
                        onClick = { onEditClick(note.id) },
                        modifier = Modifier.size(36.dp),
                        enabled = true
                    ) {
                        Icon(Icons.Default.Edit, "编辑",
                            modifier = Modifier.size(20.dp))
                    }
                } else {
                    // The order of branches matters. A missing user is tested first, so a
                    // logged-out viewer gets the login hint at alpha 0.3 even when note.userId is
                    // also null. Only a logged-in user viewing a note that has a userId gets 0.5.
                    val (hintText, alpha) = when {
                        user == null -> "请先登录" to 0.3f
                        note.userId == null -> "无法编辑" to 0.3f
                        else -> "无权限编辑" to 0.5f
                    }
                    // The button stays enabled so the tap still reaches onUnauthorizedEdit. Before
                    // the callback runs, the log records both ids, their runtime class names, and
                    // both a direct and a toString comparison.
                    IconButton(
                        onClick = {
                            Log.d(
                                "HomeScreen", """
                                ========== 点击无权限编辑按钮 ==========
                                用户信息: ${user?.nickname} (ID: ${user?.id}, 类型: ${user?.id?.let { it::class.java.simpleName }})
                                笔记创建者ID: ${note.userId} (类型: ${note.userId?.let { it::class.java.simpleName }})
                                ID比较结果: ${user?.id} == ${note.userId} = ${user?.id == note.userId}
                                ID toString比较: ${user?.id?.toString()} == ${note.userId?.toString()} = ${user?.id?.toString() == note.userId?.toString()}
                                =====================================
                            """.trimIndent()
                            )
                            onUnauthorizedEdit()
                        },
                        modifier = Modifier.size(36.dp),
                        enabled = true
                    ) {
                        // The content description joins a fixed prefix to the chosen hint, and the
                        // tint is onSurfaceVariant faded to the chosen alpha.
                        Icon(
                            Icons.Default.Edit,
                            "无权限编辑$hintText",
                            tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = alpha),
                            modifier = Modifier.size(20.dp)
                        )
                    }
                }
                // Play is drawn whatever canEdit or the login state is, and it passes note.id to
                // onPlayClick.
                IconButton(
                    onClick = { onPlayClick(note.id) },
                    modifier = Modifier.size(36.dp),
                    enabled = true
                ) {
                    Icon(Icons.Default.PlayArrow, "播放", modifier = Modifier.size(20.dp))
                }
            }
        }
    }
}
