/*
 * Builds the body of a card that compares free and member limits: a centered title, a three-column
 * header, a divider, five comparison rows and a tinted banner with a check icon. All of it sits in
 * one Column with 20dp padding, held as a single lambda value that VipPayScreenSingletons exposes
 * as lambda9. Each row is drawn by BenefitComparisonRow, called with a feature label, the free
 * value and the member value, in the same order as the header columns. Every color comes from
 * MaterialTheme, so the card follows the active color scheme. Vertical gaps run 20dp after the
 * title, 16dp on both sides of the divider, 12dp between rows and 20dp before the banner.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Suppress("unused")
internal object VipPayScreenLambda9 {
    // Card content comparing free and member benefits
    @JvmField
    val lambda: @Composable ColumnScope.() -> Unit = {
        androidx.compose.foundation.layout.Column(
            modifier = Modifier.padding(20.dp),
            content = {
                androidx.compose.material3.Text(
                    text = "会员权益对比",
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(20.dp))
                androidx.compose.foundation.layout.Row(
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier.fillMaxWidth(),
                    content = {
                        androidx.compose.material3.Text(
                            text = "功能特权",
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.weight(1.0f),
                        )
                        androidx.compose.material3.Text(
                            text = "普通用户",
                            color = MaterialTheme.colorScheme.outline,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.weight(1.0f),
                        )
                        androidx.compose.material3.Text(
                            text = "会员用户",
                            color = MaterialTheme.colorScheme.primary,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.weight(1.0f),
                        )
                    },
                )
                Spacer(modifier = Modifier.height(16.dp))
                Divider()
                Spacer(modifier = Modifier.height(16.dp))
                BenefitComparisonRow(
                    "语音条数/章节",
                    "4条",
                    "50条"
                )
                Spacer(modifier = Modifier.height(12.dp))
                BenefitComparisonRow(
                    "月字数限制",
                    "10,000字",
                    "200,000字"
                )
                Spacer(modifier = Modifier.height(12.dp))
                BenefitComparisonRow(
                    "章节字数限制",
                    "800字",
                    "10,000字",
                )
                Spacer(modifier = Modifier.height(12.dp))
                BenefitComparisonRow(
                    "挖空笔记数量",
                    "10个",
                    "无限制"
                )
                Spacer(modifier = Modifier.height(12.dp))
                BenefitComparisonRow(
                    "单个挖空笔记字数",
                    "1,000字",
                    "无限制"
                )
                Spacer(modifier = Modifier.height(20.dp))
                androidx.compose.foundation.layout.Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .background(
                            MaterialTheme.colorScheme.primaryContainer.copy(
                                alpha = 0.3f
                            )
                        )
                        .padding(12.dp),
                    content = {
                        Icon(
                            imageVector = Icons.Default.Check,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.primary,
                            modifier = Modifier.size(20.dp),
                        )
                        Spacer(
                            modifier = Modifier.width(8.dp),
                        )
                        androidx.compose.material3.Text(
                            text = "开通会员，享受更多创作自由",
                            color = MaterialTheme.colorScheme.primary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    },
                )
            },
        )
    }
}
