/*
 * Composable that draws the Material filled Email icon, with a null contentDescription so it
 * carries no accessibility label.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun FeedbackEmailIcon() { Icon(Icons.Default.Email, contentDescription = null) }
