/*
 * Immutable state holding banners, a loading flag and an optional error.
 */
package cn.bravovio.learn.viewmodel

import cn.bravovio.learn.model.Banner

data class HomeState(
    val isLoading: Boolean = false,
    val banners: List<Banner> = emptyList(),
    val error: String? = null
)
