/*
 * Supplies ViewModelProvider with an ExamViewModel built from the stored ExamDao and Context;
 * asking for any class that ExamViewModel cannot be assigned to throws IllegalArgumentException.
 */
package com.torrerix.education.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torrerix.education.db.exam.ExamDao
import unnamed.StringDecoder

class ExamViewModelFactory(
    private val dao: ExamDao,
    val context: Context
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ExamViewModel::class.java)) {
            // The unchecked cast holds because the check above confirms that T is a supertype of
            // ExamViewModel.
            return ExamViewModel(dao,context) as T
        } else {
            throw IllegalArgumentException(StringDecoder.decode("EgAMLx4FFFMuAzxGfxU3UytOBC0QAQk="))
        }
    }
}
