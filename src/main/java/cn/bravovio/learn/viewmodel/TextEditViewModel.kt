package cn.bravovio.learn.viewmodel

import androidx.lifecycle.ViewModel

/**
 * The text editor's ViewModel for one document. TextEditViewModelFactory builds it; the editor
 * screen shows no document yet, so it holds only the document's id.
 */
class TextEditViewModel(val documentId: String) : ViewModel()
