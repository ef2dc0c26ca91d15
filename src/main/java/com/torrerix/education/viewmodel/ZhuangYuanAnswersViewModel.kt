/*
 * Holds the answer sets as LiveData for callers to fill, and the answered-question rows as
 * LiveData taken once from the dao's getAll when the model is created; the factory supplies the
 * dao.
 */
package com.torrerix.education.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torrerix.education.data.ZhuangYuanAnswerTable
import com.torrerix.education.data.ZhuangYuanAnswersSet
import com.torrerix.education.db.exam.ZhuangYuanAnswerDao

/** The answer sets from the content server and the answered questions from zhuang_yuan_answer. */
class ZhuangYuanAnswersViewModel(dao: ZhuangYuanAnswerDao) : ViewModel() {
    val answersSet = MutableLiveData<List<ZhuangYuanAnswersSet>>()
    val answeredState: LiveData<List<ZhuangYuanAnswerTable>> = dao.getAll()
}

/**
 * Returns this model for any requested class; the cast is right only for
 * ZhuangYuanAnswersViewModel.
 */
class ZhuangYuanAnswersViewModelFactory(private val dao: ZhuangYuanAnswerDao) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ZhuangYuanAnswersViewModel(dao) as T
}
