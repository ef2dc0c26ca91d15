/*
 * Runs a picture-guess idiom round. setDataJson parses the view data, and onCreate builds the
 * screen only if that data is present. An asset JSON is passed to the view model, and each level
 * list it emits is shuffled and cut to at most 20 questions. For each question the image loads and
 * the adapter lists candidate characters. Each tap fills the next of four text slots, and the
 * fourth tap compares the joined characters with the question name and opens the shared dialog,
 * whose buttons advance, wrap with a reshuffle, or retry.
 */
package com.torrerix.education.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.gson.Gson
import com.torrerix.component.util.GlideUtils
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.R
import com.torrerix.education.adapter.WordPearAnswerAdapter
import com.torrerix.education.data.KnowledgeLevelData
import com.torrerix.education.data.PhotoGuessIdiomViewData
import com.torrerix.education.databinding.EducationViewPhotoGuessIdiomBinding
import com.torrerix.education.dialog.KnowledgeParkourDialog
import com.torrerix.education.viewmodel.KnowledgeParkourViewModel
import unnamed.StringDecoder

/**
 *  看图猜成语
 */
class PhotoGuessIdiomView : JsonBaseView {

    /**
     * The inflated layout is attached here, so the first access to the lazy binding happens during
     * construction.
     */
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        addView(binding.root)
    }

    constructor(context: Context) : this(context, null)

    private val binding: EducationViewPhotoGuessIdiomBinding by lazy {
        EducationViewPhotoGuessIdiomBinding.inflate(
            LayoutInflater.from(
                context
            )
        )
    }

    private val viewModel: KnowledgeParkourViewModel by requireActivity().viewModels()

    internal var titleData: List<KnowledgeLevelData> = listOf()

    private val clickedPositions = arrayListOf<Int>()

    /**
     * Each candidate character is paired with a tap state: it starts as null and becomes true once
     * tapped in the current question.
     */
    private var answerItems: MutableList<Pair<Char, Boolean?>> = arrayListOf()

    internal var questionIndex = 0

    private var viewData: PhotoGuessIdiomViewData? = null

    private val answerAdapter by lazy {
        WordPearAnswerAdapter()
    }

    /**
     * Tapped characters in tap order; joined, they form the guess that is compared with the
     * question name.
     */
    private val haveAnsweredList = arrayListOf<String>()

    /**
     * Index of the slot for the next character, from 0 to 3. It is not advanced past 3, because
     * the fourth tap triggers the check.
     */
    private var putIndex: Int = 0

    private var textViewList: List<TextView> = listOf()

    /**
     * Assigned in initView before the click listener is registered, so every tap finds it set.
     */
    private lateinit var dialog: KnowledgeParkourDialog

    private fun initAdapter() {
        binding.rvAnswer.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        binding.rvAnswer.adapter = answerAdapter
        answerAdapter.setOnItemClickListener { _, _, position ->

            if (clickedPositions.contains(position)) {
                return@setOnItemClickListener
            }

            clickedPositions.add(position)

            val currentCharacter = answerItems[position].first

            // initQuestionData empties all four slots, so after a reset each tap writes into a
            // blank slot.
            if (textViewList[putIndex].text.toString().isEmpty()) {
                textViewList[putIndex].text = currentCharacter.toString()
            }

            haveAnsweredList.add(currentCharacter.toString())

            // Example: taps one to three raise putIndex to 1, 2 and 3. The fourth tap lands at
            // index 3 and compares the four-character guess.
            if (putIndex == 3) {

                val haveAnsweredText = haveAnsweredList.joinToString("")

                if (haveAnsweredText == titleData[questionIndex].name) {

                    dialog.apply {
                        show()
                        setTitleText(StringDecoder.huren("oe/KpOfunPHQheWw1+HN0er6gezSldvdl9bY"))
                        setCancelText(null)
                        setAvatar(R.drawable.ic_correct)
                        setText(null)
                        setConfirmText(StringDecoder.huren("o9bspcnyk9Hg"))
                        setConfirmCallback {
                            // Example: with 20 questions, index 19 gives 20 > 19, so the round
                            // restarts at 0 with a freshly shuffled list. Otherwise the next index
                            // loads.
                            if ((questionIndex + 1) > titleData.size - 1) {
                                questionIndex = 0
                                titleData = titleData.shuffled()
                                initQuestionData()
                                dismiss()
                            } else {
                                questionIndex++
                                initQuestionData()
                                dismiss()
                            }
                        }
                    }

                } else {

                    dialog.apply {
                        show()
                        setTitleText(StringDecoder.huren("otDvqPDlnPXGS1PUqeS0m9OH89iZ3dWcxOs="))
                        setCancelText(StringDecoder.huren("runqp+fCn8/4j/66"))
                        setAvatar(R.drawable.ic_wrong)
                        setText(null)
                        setConfirmText(StringDecoder.huren("o9bspcnyk9Hg"))
                        setConfirmCallback {
                            if ((questionIndex + 1) > titleData.size - 1) {
                                questionIndex = 0
                                titleData = titleData.shuffled()
                                initQuestionData()
                                dismiss()
                            } else {
                                questionIndex++
                                initQuestionData()
                                dismiss()
                            }
                        }
                        // The retry button reloads the current question index without moving on.
                        setCancelCallback {
                            initQuestionData()
                            dismiss()
                        }
                    }

                }

            } else {
                putIndex++
            }

            // The tapped item is marked used after the dialog opens. The dialog callbacks run
            // later and replace answerItems through initQuestionData.
            answerItems[position] = Pair(currentCharacter, true)

            answerAdapter.setList(answerItems)
        }
        answerAdapter.setList(answerItems)
    }

    /**
     * Clears the slots, taps and guess, then loads the image and the candidates for
     * titleData[questionIndex]. titleData must hold that index, or the lookup throws.
     */
    internal fun initQuestionData() {

        binding.first.text = ""
        binding.second.text = ""
        binding.third.text = ""
        binding.fourth.text = ""

        putIndex = 0

        clickedPositions.clear()
        haveAnsweredList.clear()

        GlideUtils.load(context, binding.img, titleData[questionIndex].imageUrl)

        answerItems =
            viewModel.getPearAnswerItems(titleData[questionIndex], 4, 1).map {
                it to null
            }.toMutableList()

        answerAdapter.setList(answerItems)
    }

    private fun initView() {

        // Does nothing if setDataJson has not supplied data before onCreate.
        viewData?.let { viewData ->

            binding.backNav.setOnClickListener {
                requireActivity().finish()
            }

            // Color.parseColor throws if themeColor is not a valid color string.
            binding.roundCircleView4.setStrokeColor(Color.parseColor(viewData.themeColor))

            // Each emission replaces titleData with at most 20 shuffled levels, and questionIndex
            // is left unchanged.
            viewModel.gameLevelData.observe(this) {
                titleData = it.shuffled().take(20)
            }

            // The whole asset is read into memory and decoded as UTF-8 before the view model
            // parses it.
            val bytes = context.assets.open(StringDecoder.huren("LgoOLhwBJRcZHjgfWAk8WA==")).use {
                it.readBytes()
            }
            val jsonString = String(bytes, Charsets.UTF_8)
            viewModel.loadGameLevelData(jsonString)

            textViewList = mutableListOf(
                binding.first,
                binding.second,
                binding.third,
                binding.fourth,
            )

            dialog = KnowledgeParkourDialog.Builder(context)
                .setCancelable(true)
                .setViewData(viewData)
                .build()

            // The first question is loaded before the adapter is wired, and initAdapter then sets
            // the same list again.
            initQuestionData()

            initAdapter()
        }
    }

    override fun onCreate() {
        initView()
    }

    override fun onDestroy() {

    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun setViewJson(viewJson: String) {

    }

    override fun setDataJson(dataJson: String) {
        // Must be called before onCreate, since initView only reads viewData.
        viewData = Gson().fromJson(dataJson, PhotoGuessIdiomViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {

    }
}
