/*
 * Each invocation builds a new ExtraTodoViewModelFactory from the view's dao.
 */
package com.torrerix.education.view

import androidx.lifecycle.ViewModelProvider

import com.torrerix.education.viewmodel.ExtraTodoViewModelFactory

class ExtraTodoViewModelFactoryProvider(
        private val view: ExtraTodoView,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return ExtraTodoViewModelFactory(view.dao)
    }
}
