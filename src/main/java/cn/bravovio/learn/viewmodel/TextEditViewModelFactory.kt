/*
 * Builds a TextEditViewModel bound to the document id passed to the constructor, for use with
 * ViewModelProvider. A request for any other ViewModel class throws IllegalArgumentException.
 */
package cn.bravovio.learn.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * TextEdit ViewModel的Factory类
 */
class TextEditViewModelFactory(
    private val documentId: String
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(TextEditViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return TextEditViewModel(documentId) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
