/*
 * Composable placeholder text asking the user to describe their problem or suggestion in detail.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun FeedbackDetailPlaceholder() = Text("请详细描述您的问题或建议...")
