/*
 * Builds NoteListViewModelV2 around the repository this factory holds.
 */
package cn.bravovio.learn.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.bravovio.learn.repository.SectionRepository

/**
 * 视图模型工厂：把 SectionRepository 传给 NoteListViewModelV2
 */
class NoteListViewModelV2Factory(
    private val sectionRepository: SectionRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of NoteListViewModelV2; any
        // other class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(NoteListViewModelV2::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return NoteListViewModelV2(sectionRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
