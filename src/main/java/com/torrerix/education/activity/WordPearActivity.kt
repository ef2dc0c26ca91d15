package com.torrerix.education.activity

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.util.GlideUtils
import com.torrerix.education.R
import com.torrerix.education.adapter.WordPearAnswerAdapter
import com.torrerix.education.data.ErrorNoteBooksData
import com.torrerix.education.data.ErrorNoteBooksEnum
import com.torrerix.education.data.KnowledgeParkourViewData
import com.torrerix.education.databinding.EducationActivityWordPearBinding
import com.torrerix.education.dialog.KnowledgeParkourDialog
import com.torrerix.education.viewmodel.ErrorNoteBooksViewModel
import com.torrerix.education.viewmodel.KnowledgeParkourViewModel
import com.relax.game.utils.util.KVUtil
import com.tencent.mmkv.MMKV
import unnamed.StringDecoder

class WordPearActivity : BaseActivity<EducationActivityWordPearBinding>() {
    private val viewModel: KnowledgeParkourViewModel by viewModels()
    private val noteViewModel: ErrorNoteBooksViewModel by viewModels()
    private var position = -1
    private lateinit var viewData: KnowledgeParkourViewData
    private var launcherType: Int = 0
    private lateinit var dialog: KnowledgeParkourDialog
    private lateinit var shared: MMKV
    private var level = -1
    private var input = Pair<Char?, Char?>(null, null)

    private fun displayGameData(level: Int?) {
        binding.second.setText("")
        binding.fourth.setText("")
        input = Pair<Char?, Char?>(null, null)
        val levels = viewModel.gameLevelData.value
        if (level != null && levels != null) {
            val levelData = levels[level]
            GlideUtils.load(this, binding.img, levelData.imageUrl)
            val answer = levelData.name!!.toList()
            binding.first.setText(answer[0].toString())
            binding.third.setText(answer[2].toString())
            val items =
                viewModel.getPearAnswerItems(levelData).map {
                    Pair(it, null as Boolean?)
                }.toMutableList()
            val clicked = mutableListOf<Int>()
            binding.answers.adapter =
                WordPearAnswerAdapter().apply {
                    setList(items)
                    // Each card can be picked once; the first pick fills the second blank, the next one the fourth
                    setOnItemClickListener { adapter, _, position ->
                        if (position in clicked) {
                            return@setOnItemClickListener
                        }
                        clicked.add(position)
                        val picked = items[position].first
                        putWordPearAnswer(picked)
                        binding.second.setText(input.first.toString())
                        if (input.first != null && input.second == null) {
                            if (input.first != answer[1]) {
                                items[position] = Pair(picked, false)
                                setList(items)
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
                                        viewModel.saveGameSave {
                                            shared.putString(
                                                StringDecoder.huren(""),
                                                it
                                            )
                                        }
                                        noteViewModel.saveErrorNoteBooksList(
                                            this@WordPearActivity,
                                            noteViewModel.IDIOM_PICK_GAME,
                                            ErrorNoteBooksData(
                                                System.currentTimeMillis(),
                                                ErrorNoteBooksEnum.IDIOMS_PICK_GAME_LOAD,
                                                null,
                                                level,
                                                mutableListOf(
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
                                        viewModel.saveGameSave {
                                            shared.putString(
                                                StringDecoder.huren(""),
                                                it
                                            )
                                        }

                                        noteViewModel.saveErrorNoteBooksList(
                                            this@WordPearActivity,
                                            noteViewModel.IDIOM_PICK_GAME,
                                            ErrorNoteBooksData(
                                                System.currentTimeMillis(),
                                                ErrorNoteBooksEnum.IDIOMS_PICK_GAME_LOAD,
                                                null,
                                                level,
                                                mutableListOf(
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
                                        finish()
                                    }
                                    dialog.setConfirmCallback {
                                        displayGameData(level)
                                        dialog.dismiss()
                                    }
                                }

                                return@setOnItemClickListener
                            } else {
                                items[position] = Pair(picked, true)
                                setList(items)
                                return@setOnItemClickListener
                            }
                        }
                        binding.fourth.setText(input.second.toString())
                        if (input.first != answer[1] || input.second != answer[3]) {
                            items[position] = Pair(picked, false)
                            setList(items)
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
                                    viewModel.saveGameSave {
                                        shared.putString(
                                            StringDecoder.huren(""),
                                            it
                                        )
                                    }
                                    noteViewModel.saveErrorNoteBooksList(
                                        this@WordPearActivity,
                                        noteViewModel.IDIOM_PICK_GAME,
                                        ErrorNoteBooksData(
                                            System.currentTimeMillis(),
                                            ErrorNoteBooksEnum.IDIOMS_PICK_GAME_LOAD,
                                            null,
                                            level,
                                            mutableListOf(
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
                                    viewModel.saveGameSave {
                                        shared.putString(
                                            StringDecoder.huren(""),
                                            it
                                        )
                                    }
                                    noteViewModel.saveErrorNoteBooksList(
                                        this@WordPearActivity,
                                        noteViewModel.IDIOM_PICK_GAME,
                                        ErrorNoteBooksData(
                                            System.currentTimeMillis(),
                                            ErrorNoteBooksEnum.IDIOMS_PICK_GAME_LOAD,
                                            null,
                                            level,
                                            mutableListOf(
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
                                    finish()
                                }
                                dialog.setConfirmCallback {
                                    displayGameData(level)
                                    dialog.dismiss()
                                }
                            }
                        } else {
                            items[position] = Pair(picked, true)
                            setList(items)
                            dialog.show()
                            dialog.setCancelable(false)
                            dialog.reset()
                            dialog.setAvatar(R.drawable.ic_correct)
                            if (launcherType == 1) {
                                dialog.setTitleText(StringDecoder.huren(""))
                                dialog.setCancelText(StringDecoder.huren(""))
                                dialog.setConfirmText(StringDecoder.huren(""))
                                dialog.setCancelCallback {
                                    finish()
                                }
                                dialog.setConfirmCallback {
                                    noteViewModel.deleteErrorNoteBooksItem(
                                        this@WordPearActivity,
                                        noteViewModel.IDIOM_PICK_GAME,
                                        this@WordPearActivity.position
                                    )
                                    finish()
                                }
                            } else {
                                dialog.setTitleText(StringDecoder.huren(""))
                                dialog.setCancelText(null)
                                dialog.setConfirmText(StringDecoder.huren(""))
                                dialog.setConfirmCallback {
                                    viewModel.randomLevel()
                                    viewModel.saveGameSave {
                                        shared.putString(
                                            StringDecoder.huren(""),
                                            it
                                        )
                                    }
                                    dialog.dismiss()
                                }
                            }
                        }
                    }
                }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.stopGame()
        viewModel.saveGameSave {
            shared.putString(StringDecoder.huren(""), it)
        }
    }

    override fun onViewInflate() {
        initView()
        observer()
    }

    fun putWordPearAnswer(input: Char?) {
        this.input = if (this.input.first == null) {
            Pair(input, null)
        } else {
            Pair(this.input.first, input)
        }
    }

    override fun createViewBinding(): EducationActivityWordPearBinding {
        return EducationActivityWordPearBinding.inflate(LayoutInflater.from(this))
    }

    private fun initView() {
        viewData = intent.getSerializableExtra(StringDecoder.huren("")) as KnowledgeParkourViewData?
            ?: run {
                Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
                finish()
                return
            }
        launcherType = intent.getIntExtra(StringDecoder.huren(""), 0)
        position = intent.getIntExtra(StringDecoder.huren(""), -1)
        shared = KVUtil.getInstance(this, StringDecoder.huren(""))
        if (viewData.bgImgUrl.isNotBlank()) {
            GlideUtils.setBackgroundImg(viewData.bgImgUrl, binding.root)
        } else {
            val colors = intArrayOf(
                Color.parseColor(viewData.bgColorStart),
                Color.parseColor(viewData.bgColorEnd)
            )
            val gradientDrawable =
                GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
            binding.root.background = gradientDrawable
        }
        binding.roundCircleView4.setBackgroundColor(Color.parseColor(viewData.themeColor))
        binding.backNav.setOnClickListener {
            finish()
        }
        level = intent.getIntExtra(StringDecoder.huren(""), -1)
        dialog = KnowledgeParkourDialog.Builder(this)
            .setCancelable(true)
            .setViewData(viewData)
            .build()
        viewModel.loadGameLevelData(assets.open(StringDecoder.huren(""))
            .use { it.readBytes().toString(Charsets.UTF_8) }
        )
        viewModel.loadGameSave {
            shared.getString(StringDecoder.huren(""), null)
        }
        if (launcherType == 1 && level >= 0) viewModel.setLevel(level)
        binding.answers.layoutManager = StaggeredGridLayoutManager(3, RecyclerView.VERTICAL)
    }

    private fun observer() {
        viewModel.gameLevel.observe(this) {
            displayGameData(it)
        }
    }
}
