package com.torrerix.education.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.gson.Gson
import com.torrerix.component.util.GlideUtils
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.R
import com.torrerix.education.adapter.WordPearAnswerAdapter
import com.torrerix.education.data.ErrorNoteBooksData
import com.torrerix.education.data.ErrorNoteBooksEnum
import com.torrerix.education.data.KnowledgeLevelData
import com.torrerix.education.data.KnowledgeParkourViewData
import com.torrerix.education.databinding.EducationViewWordPearBinding
import com.torrerix.education.dialog.KnowledgeParkourDialog
import com.torrerix.education.viewmodel.ErrorNoteBooksViewModel
import com.torrerix.education.viewmodel.KnowledgeParkourViewModel
import com.relax.game.utils.util.KVUtil
import com.tencent.mmkv.MMKV
import unnamed.StringDecoder

class WordPearView : JsonBaseView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private lateinit var viewData: KnowledgeParkourViewData

    private val binding: EducationViewWordPearBinding by lazy {
        EducationViewWordPearBinding.inflate(LayoutInflater.from(context))
    }


    private val viewModel: KnowledgeParkourViewModel by requireActivity().viewModels()
    private val noteViewModel: ErrorNoteBooksViewModel by requireActivity().viewModels()

    private lateinit var dialog: KnowledgeParkourDialog

    private lateinit var shared: MMKV

    private var level: Int = -1

    private var launcherType: Int = 0

    private var position: Int = -1


    private var input: Pair<Char?, Char?> = null to null

    private fun displayGameData(level: Int?) {
        binding.second.text = ""
        binding.fourth.text = ""
        input = null to null
        val levelDataList = viewModel.gameLevelData.value
        if (level == null || levelDataList == null) {
            return
        }
        val levelData = levelDataList[level]
        GlideUtils.load(context, binding.img, levelData.imageUrl)
        val nameChars = levelData.name!!.toCharArray().toList()
        binding.first.text = nameChars[0].toString()
        binding.third.text = nameChars[2].toString()

        val answerItems =
            viewModel.getPearAnswerItems(levelData).map<Char, Pair<Char, Boolean?>> { it to null }.toMutableList()

        val answeredIndexes = mutableListOf<Int>()

        binding.answers.adapter = WordPearAnswerAdapter().apply {
            setList(answerItems)
            setOnItemClickListener { _, _, position ->
                if (answeredIndexes.contains(position)) {
                    return@setOnItemClickListener
                }
                answeredIndexes.add(position)
                val pear = answerItems[position].first
                putWordPearAnswer(pear)
                binding.second.text = input.first.toString()
                if (input.first != null && input.second == null) {
                    if (input.first == nameChars[1]) {
                        answerItems[position] = pear to true
                        setList(answerItems)
                    } else {
                        answerItems[position] = pear to false
                        setList(answerItems)
                        dialog.show()
                        dialog.setCancelable(true)
                        dialog.reset()
                        dialog.setAvatar(R.drawable.ic_wrong)
                        if (launcherType == 0) {
                            dialog.setTitleText(StringDecoder.huren(""))
                            dialog.setCancelText(StringDecoder.huren(""))
                            dialog.setConfirmText(StringDecoder.huren(""))
                            dialog.setCancelCallback {
                                viewModel.randomLevel()
                                viewModel.saveGameSave { shared.putString(StringDecoder.huren(""), it) }
                                noteViewModel.saveErrorNoteBooksList(
                                    dialog.context,
                                    noteViewModel.IDIOM_PICK_GAME,
                                    ErrorNoteBooksData(
                                        System.currentTimeMillis(),
                                        ErrorNoteBooksEnum.IDIOMS_PICK_GAME_LOAD,
                                        level = level,
                                        urls = mutableListOf(
                                            ErrorNoteBooksData.NotesUrls(
                                                levelData.imageUrl
                                            )
                                        )
                                    )
                                )
                                dialog.dismiss()
                            }
                            dialog.setConfirmCallback {
                                viewModel.resetAnswered()
                                viewModel.saveGameSave { shared.putString(StringDecoder.huren(""), it) }
                                noteViewModel.saveErrorNoteBooksList(
                                    dialog.context,
                                    noteViewModel.IDIOM_PICK_GAME,
                                    ErrorNoteBooksData(
                                        System.currentTimeMillis(),
                                        ErrorNoteBooksEnum.IDIOMS_PICK_GAME_LOAD,
                                        level = level,
                                        urls = mutableListOf(
                                            ErrorNoteBooksData.NotesUrls(
                                                levelData.imageUrl
                                            )
                                        )
                                    )
                                )
                                displayGameData(level)
                                dialog.dismiss()
                            }
                        } else {
                            dialog.setTitleText(StringDecoder.huren(""))
                            dialog.setCancelText(StringDecoder.huren(""))
                            dialog.setConfirmText(StringDecoder.huren(""))
                            dialog.setCancelCallback {
                                dialog.dismiss()
                            }
                            dialog.setConfirmCallback {
                                displayGameData(level)
                                dialog.dismiss()
                            }
                        }
                    }
                } else {
                    binding.fourth.text = input.second.toString()
                    if (input.first == nameChars[1] && input.second == nameChars[3]) {
                        answerItems[position] = pear to true
                        setList(answerItems)
                        dialog.show()
                        dialog.setCancelable(false)
                        dialog.reset()
                        dialog.setAvatar(R.drawable.ic_correct)
                        if (launcherType == 1) {
                            dialog.setTitleText(StringDecoder.huren(""))
                            dialog.setCancelText(StringDecoder.huren(""))
                            dialog.setConfirmText(StringDecoder.huren(""))
                            dialog.setCancelCallback {
                                requireActivity().finish()
                            }
                            dialog.setConfirmCallback {
                                noteViewModel.deleteErrorNoteBooksItem(
                                    dialog.context,
                                    noteViewModel.IDIOM_PICK_GAME,
                                    this@WordPearView.position
                                )
                                requireActivity().finish()
                            }
                        } else {
                            dialog.setTitleText(StringDecoder.huren(""))
                            dialog.setCancelText(null)
                            dialog.setConfirmText(StringDecoder.huren(""))
                            dialog.setConfirmCallback {
                                viewModel.randomLevel()
                                viewModel.saveGameSave { shared.putString(StringDecoder.huren(""), it) }
                                dialog.dismiss()
                            }
                        }
                    } else {
                        answerItems[position] = pear to false
                        setList(answerItems)
                        dialog.show()
                        dialog.setCancelable(true)
                        dialog.reset()
                        dialog.setAvatar(R.drawable.ic_wrong)
                        if (launcherType == 0) {
                            dialog.setTitleText(StringDecoder.huren(""))
                            dialog.setCancelText(StringDecoder.huren(""))
                            dialog.setConfirmText(StringDecoder.huren(""))
                            dialog.setCancelCallback {
                                viewModel.randomLevel()
                                viewModel.saveGameSave { shared.putString(StringDecoder.huren(""), it) }
                                noteViewModel.saveErrorNoteBooksList(
                                    dialog.context,
                                    noteViewModel.IDIOM_PICK_GAME,
                                    ErrorNoteBooksData(
                                        System.currentTimeMillis(),
                                        ErrorNoteBooksEnum.IDIOMS_PICK_GAME_LOAD,
                                        level = level,
                                        urls = mutableListOf(
                                            ErrorNoteBooksData.NotesUrls(
                                                levelData.imageUrl
                                            )
                                        )
                                    )
                                )
                                dialog.dismiss()
                            }
                            dialog.setConfirmCallback {
                                viewModel.resetAnswered()
                                viewModel.saveGameSave { shared.putString(StringDecoder.huren(""), it) }
                                noteViewModel.saveErrorNoteBooksList(
                                    dialog.context,
                                    noteViewModel.IDIOM_PICK_GAME,
                                    ErrorNoteBooksData(
                                        System.currentTimeMillis(),
                                        ErrorNoteBooksEnum.IDIOMS_PICK_GAME_LOAD,
                                        level = level,
                                        urls = mutableListOf(
                                            ErrorNoteBooksData.NotesUrls(
                                                levelData.imageUrl
                                            )
                                        )
                                    )
                                )
                                displayGameData(level)
                                dialog.dismiss()
                            }
                        } else {
                            dialog.setTitleText(StringDecoder.huren(""))
                            dialog.setCancelText(StringDecoder.huren(""))
                            dialog.setConfirmText(StringDecoder.huren(""))
                            dialog.setCancelCallback {
                                dialog.dismiss()
                            }
                            dialog.setConfirmCallback {
                                displayGameData(level)
                                dialog.dismiss()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate() {
        addView(binding.root)
        initView()
        observer()
    }

    private fun initView() {
        shared = KVUtil.getInstance(context, StringDecoder.huren(""))
        if (viewData.bgImgUrl.isNotBlank()) {
            GlideUtils.setBackgroundImg(viewData.bgImgUrl, binding.root)
        } else {
            val startColor = Color.parseColor(viewData.bgColorStart)
            val endColor = Color.parseColor(viewData.bgColorEnd)
            val gradientDrawable = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                    startColor, endColor
                )
            )
            binding.root.background = gradientDrawable
        }
        binding.roundCircleView4.setBackgroundColor(Color.parseColor(viewData.themeColor))
        binding.backNav.setOnClickListener {
            requireActivity().finish()
        }
        launcherType = requireActivity().intent.getIntExtra(StringDecoder.huren(""), 0)
        position = requireActivity().intent.getIntExtra(StringDecoder.huren(""), -1)
        level = requireActivity().intent.getIntExtra(StringDecoder.huren(""), -1)
        val builder = KnowledgeParkourDialog.Builder(context)
            .setCancelable(true)
        dialog = builder.setViewData(viewData).build()
        viewModel.loadGameLevelData(
            context.assets.open(StringDecoder.huren("")).use { it.readBytes() }
                .toString(charset = Charsets.UTF_8)
        )
        viewModel.loadGameSave { shared.getString(StringDecoder.huren(""), null) }
        if (launcherType == 1 && level >= 0) {
            viewModel.setLevel(level)
        }
        binding.answers.layoutManager = StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL)
    }

    private fun observer() {
        viewModel.gameLevel.observe(this) {
            displayGameData(it)
        }
    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onDestroy() {
        viewModel.stopGame()
        viewModel.saveGameSave { shared.putString(StringDecoder.huren(""), it) }
    }

    fun putWordPearAnswer(input: Char?) {
        if (this.input.first == null)
            this.input = input to null
        else
            this.input = this.input.first to input
    }

    override fun setViewJson(viewJson: String) {

    }

    override fun setDataJson(dataJson: String) {
        viewData = Gson().fromJson(dataJson, KnowledgeParkourViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {

    }
}
