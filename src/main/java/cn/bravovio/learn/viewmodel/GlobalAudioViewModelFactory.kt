/*
 * Builds GlobalAudioViewModel instances with the Application passed in, so a ViewModelProvider can
 * supply them.
 */
package cn.bravovio.learn.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * ViewModel Factory for GlobalAudioViewModel
 */
class GlobalAudioViewModelFactory(private val application: Application) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts requests for a supertype of GlobalAudioViewModel; any
        // unrelated class reaches the exception below.
        if (modelClass.isAssignableFrom(GlobalAudioViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return GlobalAudioViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
