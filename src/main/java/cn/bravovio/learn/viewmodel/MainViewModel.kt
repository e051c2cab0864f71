/*
 * A ViewModel whose fetchData launches its work in viewModelScope, so that work is cancelled when
 * the ViewModel is cleared.
 */
package cn.bravovio.learn.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

class MainViewModel : ViewModel() {

    fun fetchData(context: Context) {
        viewModelScope.launch {
        }
    }
}
