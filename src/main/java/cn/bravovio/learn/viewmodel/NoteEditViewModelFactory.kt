/*
 * Builds NoteEditViewModel for a ViewModelProvider, passing it the application and the optional
 * GlobalAudioViewModel given to this factory, which may be null.
 */
package cn.bravovio.learn.viewmodel

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * 视图模型工厂
 * 接收 GlobalAudioViewModel 并传递给 NoteEditViewModel
 */
class NoteEditViewModelFactory(
    private val application: Application,
    private val globalAudioViewModel: GlobalAudioViewModel? = null
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(NoteEditViewModel::class.java)) {
            // The unchecked cast holds because the check above means T is NoteEditViewModel or a
            // supertype of it.
            return NoteEditViewModel(application, globalAudioViewModel) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
