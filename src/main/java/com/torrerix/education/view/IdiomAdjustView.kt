/*
 * Runs a true-or-false idiom quiz: it shows the four characters of the current idiom next to an
 * explanation taken from a random entry, and the user taps ✅ if the explanation fits this idiom or
 * ❌ if not. setDataJson stores the config, then onCreate loads the idiom list from an asset,
 * builds the result dialog and wires the buttons. checkAnswer compares the shown text with the
 * current idiom, and shows a correct or wrong dialog. Confirming moves questionIndex forward,
 * wrapping to the first idiom, while cancelling a wrong answer keeps the same idiom.
 */
package com.torrerix.education.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.google.gson.Gson
import com.torrerix.component.util.LoadUtils
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.R
import com.torrerix.education.data.IdiomAdjustData
import com.torrerix.education.data.IdiomAdjustViewData
import com.torrerix.education.databinding.EducationViewIdiomAdjustBinding
import com.torrerix.education.dialog.KnowledgeParkourDialog
import unnamed.StringDecoder.huren

class IdiomAdjustView(context: Context, attrs: AttributeSet? = null) : JsonBaseView(context, attrs) {

    /**
     * Attached as a child in init, so all UI access goes through binding.
     */
    private val binding = EducationViewIdiomAdjustBinding.inflate(LayoutInflater.from(context))

    private var viewData: IdiomAdjustViewData? = null

    // 初始化对话框
    private lateinit var dialog: KnowledgeParkourDialog

    // 成语的内容
    var idiomData = IdiomAdjustData()

    // 第一个成语
    var questionIndex = 0

    init {
        addView(binding.root)
    }

    constructor(context: Context) : this(context, null)

    // 检查答案跳转
    private fun checkAnswer(isTrue: Boolean) {

        // The shown explanation matches only when initQuestion happened to draw this idiom's
        // entry; a match makes ✅ right and a mismatch makes ❌ right, so the correct dialog appears
        // when isTrue equals the match result.
        if (binding.tvExplain.text.toString() == idiomData[questionIndex].explain) {

            // true 表示点在了 ✅ 上
            // false 表示点在了 ❌ 上
            // 点击了 ✅ 按钮
            if (isTrue) {
                dialog.run {
                    show()
                    setTitleText(huren("oe/KpOfunPHQheWw1+HN0er6gezSldvdl9bY"))
                    setCancelText(null)
                    setAvatar(R.drawable.ic_correct)
                    setText(null)
                    setConfirmText(huren("o9bspcnyk9Hg"))
                    setConfirmCallback {

                        // Wraps at the end: with size 3 and questionIndex 2, 3 > 2 so the index
                        // returns to 0; with questionIndex 1 it becomes 2.
                        if ((questionIndex + 1) > (idiomData.size - 1)) {
                            questionIndex = 0
                            initQuestion()
                            dismiss()
                        } else {
                            questionIndex += 1
                            initQuestion()
                            dismiss()
                        }
                    }
                }
                // 点击了 ❌ 按钮
            } else {
                // The wrong dialog has two buttons: confirm moves on like a correct answer, cancel
                // stays on this idiom.
                dialog.run {
                    show()
                    setTitleText(huren("otDvqPDlnPXGS1PUqeS0m9OH89iZ3dWcxOs="))
                    setCancelText(huren("runqp+fCn8/4j/66"))
                    setAvatar(R.drawable.ic_wrong)
                    setText(null)
                    setConfirmText(huren("o9bspcnyk9Hg"))
                    setConfirmCallback {
                        dismiss()
                        if ((questionIndex + 1) > (idiomData.size - 1)) {
                            questionIndex = 0
                            initQuestion()
                            dismiss()
                        } else {
                            questionIndex += 1
                            initQuestion()
                            dismiss()
                        }
                    }
                    // questionIndex is unchanged, so the characters stay but a new random
                    // explanation is drawn.
                    setCancelCallback {
                        initQuestion()
                        dismiss()
                    }
                }
            }

        } else {
            // 点击了 ✅ 按钮
            if (isTrue) {
                // ✅ on another idiom's explanation is wrong, so this mirrors the wrong dialog
                // above.
                dialog.run {
                    show()
                    setTitleText(huren("otDvqPDlnPXGS1PUqeS0m9OH89iZ3dWcxOs="))
                    setCancelText(huren("runqp+fCn8/4j/66"))
                    setAvatar(R.drawable.ic_wrong)
                    setText(null)
                    setConfirmText(huren("o9bspcnyk9Hg"))
                    setConfirmCallback {
                        dismiss()
                        if ((questionIndex + 1) > (idiomData.size - 1)) {
                            questionIndex = 0
                            initQuestion()
                            dismiss()
                        } else {
                            questionIndex += 1
                            initQuestion()
                            dismiss()
                        }
                    }
                    setCancelCallback {
                        initQuestion()
                        dismiss()
                    }
                }

                // 点击了 ❌ 按钮
            } else {
                // ❌ on a mismatched explanation is correct, so this mirrors the correct dialog,
                // with no cancel button.
                dialog.run {
                    show()
                    setTitleText(huren("oe/KpOfunPHQheWw1+HN0er6gezSldvdl9bY"))
                    setCancelText(null)
                    setAvatar(R.drawable.ic_correct)
                    setText(null)
                    setConfirmText(huren("o9bspcnyk9Hg"))
                    setConfirmCallback {
                        if ((questionIndex + 1) > (idiomData.size - 1)) {
                            questionIndex = 0
                            initQuestion()
                            dismiss()
                        } else {
                            questionIndex += 1
                            initQuestion()
                            dismiss()
                        }
                    }
                }

            }
        }
    }

    // 初始化该成语的题目
    fun initQuestion() {
        // Reads the first four characters of the name, so each name needs at least four and
        // idiomData must be non-empty.
        binding.first.text = idiomData[questionIndex].name[0].toString()
        binding.second.text = idiomData[questionIndex].name[1].toString()
        binding.third.text = idiomData[questionIndex].name[2].toString()
        binding.fourth.text = idiomData[questionIndex].name[3].toString()
        // Drawn from the whole shuffled list, not from questionIndex; with a single entry it
        // always matches.
        binding.tvExplain.text = idiomData.shuffled()[0].explain
    }

    private fun initView() {
        // If setDataJson has not run, nothing is set up, including dialog; checkAnswer is reached
        // only through the listeners set after dialog, so the lateinit is filled by then.
        val viewData = viewData ?: return
        viewData.run {

            // 从 Json 加载数据
            idiomData = LoadUtils.loadJSONFromAsset(context, huren("LgoOLhwtGxcSHypFHBAgWSk="), IdiomAdjustData::class.java)

            // 创建弹窗
            dialog = KnowledgeParkourDialog.Builder(context)
                // 返回键
                .setCancelable(true)
                .setViewData(viewData)
                .build()

            // 返回上一页
            binding.backNav.setOnClickListener {
                requireActivity().finish()
            }
            // 点击 ❌ 检查答案
            binding.tvError.setOnClickListener {
                checkAnswer(false)
            }

            // 点击 ✅ 检查答案
            binding.tvRight.setOnClickListener {
                checkAnswer(true)
            }

            // Runs last, since it indexes the freshly loaded idiomData.
            initQuestion()
        }
    }

    override fun onCreate() {
        initView()
    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onDestroy() {

    }

    override fun setViewJson(viewJson: String) {

    }

    override fun setDataListJson(dataListJson: String) {

    }

    /**
     * Only stores the parsed config; nothing is drawn until onCreate.
     */
    override fun setDataJson(dataJson: String) {
        val gson = Gson()
        viewData = gson.fromJson(dataJson, IdiomAdjustViewData::class.java)
    }
}
