/*
 * Holds counts of all, visible and hidden blanks.
 */
package cn.bravovio.learn.viewmodel

data class BlankStatistics(
    val totalBlanks: Int,
    val visibleBlanks: Int,
    val hiddenBlanks: Int
)
