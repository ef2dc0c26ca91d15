/*
 * Supplies ViewModelProvider with an ExtraTodoViewModel built from the given ExtraTodoDao; asking
 * for any class that ExtraTodoViewModel cannot be assigned to makes create throw
 * IllegalArgumentException.
 */
package com.torrerix.education.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torrerix.education.db.todo.ExtraTodoDao
import unnamed.StringDecoder

class ExtraTodoViewModelFactory(
    private val dao: ExtraTodoDao
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ExtraTodoViewModel::class.java)) {
            // The cast is unchecked but holds after the assignability check above.
            return ExtraTodoViewModel(dao) as T
        } else {
            throw IllegalArgumentException(StringDecoder.decode("EgAMLx4FFFMuAzxGfxU3UytOBC0QAQk="))
        }
    }
}
