/*
 * Composable label showing the fixed Chinese text for a contact email.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun FeedbackEmailLabel() = Text("联系邮箱")
