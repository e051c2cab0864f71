/*
 * Holds profile button labels that take a RowScope receiver for button content slots, plus an 18
 * dp edit icon tinted with the primary color.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal val loginButtonLabel: @Composable RowScope.() -> Unit = { Text("立即登录") }

/**
 * The renew and membership labels set 12 sp text, while the login label keeps the inherited
 * default size.
 */
internal val renewButtonLabel: @Composable RowScope.() -> Unit = { Text("续费", fontSize = 12.sp) }

internal val joinMembershipButtonLabel: @Composable RowScope.() -> Unit = { Text("开通会员", fontSize = 12.sp) }

/**
 * The tint is read during composition, so it follows the nearest enclosing MaterialTheme.
 */
internal val editProfileIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Default.Edit, contentDescription = "编辑资料", tint = MaterialTheme.colorScheme.primary, modifier = Modifier
.size(18.dp))
 }
