/*
 * Runs a picture-to-idiom quiz: a question image is shown with four text options, the correct
 * idiom plus three other distinct answers drawn from the question list. The host supplies styling
 * through setDataJson, then calls onCreate, which loads the questions through
 * JsonEducationViewModel and wires the four option cards. A tap marks the card, waits briefly,
 * then opens InkIdiomDialog with the result, and the dialog's callbacks move to the next question
 * or rebind the current one. The shared index of the current question is restored from KVUtil in
 * initView and written back in onPause.
 */
package com.torrerix.education.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torrerix.component.util.Ding.DateUtils
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.data.InkImgIdiomQueData
import com.torrerix.education.data.InkImgIdiomViewData
import com.torrerix.education.databinding.EducationInkImgIdiomItemBinding
import com.torrerix.education.databinding.EducationInkImgViewBinding
import com.torrerix.education.dialog.InkIdiomDialog
import com.torrerix.education.viewmodel.InkIdiomViewModel
import com.torrerix.education.viewmodel.JsonEducationViewModel
import com.relax.game.utils.util.KVUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.StringDecoder

class InkImgIdiomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) :
    JsonBaseView(context, attrs) {

    private val binding = EducationInkImgViewBinding.inflate(LayoutInflater.from(context))
    private var data: InkImgIdiomViewData? = null
    /**
     * Replaced wholesale by the observer in getHttpData and stays empty until the request
     * delivers.
     */
    private var queList = mutableListOf<InkImgIdiomQueData>()
    /**
     * Slot i is shown on bindingItems[i], so a tap on card i is judged against optionList[i].
     */
    private var optionList = mutableListOf<String>()
    private lateinit var bindingItems: List<EducationInkImgIdiomItemBinding>
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Position in queList of the question on screen, shared by bindData, the dialog callbacks and
     * onPause.
     */
    private var index = 0
    /**
     * Set on a tap and cleared by either dialog callback or by dismissal.
     */
    private var isClicking = false

    private fun bindData() {
        // index lies within queList: the observer wraps a saved index that a freshly loaded list
        // no longer reaches.
        Glide.with(context).load(queList[index].src).into(binding.inkImgQue)
        optionList.clear()
        optionList.add(queList[index].answer)
        // Keeps drawing random questions until four distinct answers are collected; a draw whose
        // answer is already present, including the correct one, is skipped by the contains check.
        while (optionList.size != 4) {
            val random = (0 until queList.size).random()
            if (!optionList.contains(queList[random].answer)) {
                optionList.add(queList[random].answer)
            }
        }

        // Without the shuffle the correct answer would always sit on the first card.
        optionList.shuffle()
        bindingItems.forEachIndexed { index, educationInkImgIdiomItemBinding ->
            educationInkImgIdiomItemBinding.inkImgItemText.text = optionList[index]
        }
    }

    private fun getHttpData() {
        val viewModel = JsonEducationViewModel()
        viewModel.inkImgIdiomLiveData.observe(this) {
            // A failed request delivers null; there is nothing to show then.
            if (it.isNullOrEmpty()) return@observe
            queList = it.toMutableList()
            if (index >= queList.size) index = 0
            bindData()
        }
        lifecycleScope.launch {
            // The result is posted to inkImgIdiomLiveData, which runs the observer above and binds
            // the first question.
            viewModel.requestSplitData(
                StringDecoder.huren("LgAMCBwVMxcRBTRgRx8gQi4BCQUQBhs="),
                1,
                100,
                InkImgIdiomQueData::class.java,
                viewModel.inkImgIdiomLiveData
            )
        }
    }

    private fun initClick() {
        bindingItems.forEachIndexed { position, educationInkImgIdiomItemBinding ->
            educationInkImgIdiomItemBinding.root.setOnClickListener {
                // The flag blocks a second tap while the 600 ms delay and the dialog are pending;
                // the dialog callbacks and its dismiss listener clear it. Taps before the questions
                // arrive do nothing.
                if (isClicking || queList.isEmpty()) {
                    return@setOnClickListener
                } else {
                    isClicking = true
                }
                scope.launch {
                    // The picked image is loaded first, and the 600 ms pause lets it show before
                    // the dialog covers the screen.
                    Glide.with(context).load(data?.itemPickedImgUrl).into(educationInkImgIdiomItemBinding.inkImgItemContainer)
                    delay(600)
                    // 1 means correct and 2 wrong, and this code is all InkIdiomDialog receives
                    // about the answer.
                    val answerType =
                        if (optionList[position] == queList[index].answer) 1
                        else 2

                    InkIdiomDialog(context, answerType, object : InkIdiomDialog.DialogListener {
                        override fun onNextQuestion() {
                            isClicking = false
                            // With 10 questions, index 9 becomes 10 here and wraps to 0.
                            index++
                            if (index == queList.size) {
                                index = 0
                            }
                            // Restores the unpicked image on the tapped card before the next
                            // question is drawn.
                            Glide.with(context).load(data?.itemImgUrl).into(educationInkImgIdiomItemBinding.inkImgItemContainer)
                            bindData()
                        }

                        override fun onRestartChallenge() {
                            isClicking = false
                            // Keeps the same question but draws and shuffles a new set of options.
                            bindData()
                            Glide.with(context).load(data?.itemImgUrl).into(educationInkImgIdiomItemBinding.inkImgItemContainer)
                        }
                    }).also {
                        it.setOnDismissListener {
                            isClicking = false
                        }
                    }.show()

                    val inkIdiomViewModel = InkIdiomViewModel()
                    // The map is read once, before any save, so the check on today's entry below
                    // sees the state from before this tap.
                    val historyMap = inkIdiomViewModel.getHistoryMap(context)
                    if (!historyMap.containsKey(DateUtils.getDateNow2())) {
                        inkIdiomViewModel.saveHistoryMap(context, 1)
                    }
                    if (historyMap.get(DateUtils.getDateNow2()) == 0) {

                        inkIdiomViewModel.saveHistoryMap(context, 3)
                    }

                }

            }
        }
        binding.inkImgBack.setOnClickListener {
            (context as Activity).finish()
        }
    }

    private fun initData() {
        // Reads data, so setDataJson has to run before onCreate.
        binding.inkImgTitle.setTextColor(Color.parseColor(data?.titleColor))
        Glide.with(context)
            .load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFSmcZdV9QIhJLS0cZXT8FBkJkBn5bAiVGSx4SSgxsBQJIYAVpHgkm"))
            .into(binding.inkImgBack)
        Glide.with(context).load(data?.containerImgUrl).into(binding.inkImgContainer)
        bindingItems.forEachIndexed { index, educationInkImgIdiomItemBinding ->
            Glide.with(context).load(data?.itemImgUrl)
                .into(educationInkImgIdiomItemBinding.inkImgItemContainer)
            educationInkImgIdiomItemBinding.inkImgItemText.setTextColor(Color.parseColor(data?.themeColor))
        }
    }


    private fun initView() {
        addView(binding.root)
        // Resumes at the question that onPause last stored under the same key.
        index =
            KVUtil.getInstance(context).getInt(StringDecoder.huren("LgAMHhgfHSwRBD1USg=="), 0)
        getHttpData()
        // Must be assigned before initClick, which iterates these four cards in the same order
        // that bindData fills optionList.
        bindingItems =
            listOf(
                binding.inkImgFirst,
                binding.inkImgSecond,
                binding.inkImgThird,
                binding.inkImgForth
            )
        initClick()
    }

    override fun onDestroy() {

    }

    override fun onCreate() {
        initView()
        initData()
    }

    override fun onResume() {

    }

    override fun onPause() {
        // When index equals the list size, as with an empty list and index 0, it is stored as 0.
        if (index == queList.size) {
            index = 0
        }
        // Saves the current position so the next initView resumes at the same question.
        KVUtil.getInstance(context).putInt(StringDecoder.huren("LgAMHhgfHSwRBD1USg=="), index)
    }

    override fun setViewJson(viewJson: String) {

    }

    override fun setDataJson(dataJson: String) {
        // Gives initData its title, theme and image values.
        data = Gson().fromJson(dataJson, InkImgIdiomViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {

    }
}
