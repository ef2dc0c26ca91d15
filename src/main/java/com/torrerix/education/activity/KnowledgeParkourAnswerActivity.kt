package com.torrerix.education.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.util.GlideUtils
import com.torrerix.education.R
import com.torrerix.education.data.ErrorNoteBooksData
import com.torrerix.education.data.ErrorNoteBooksEnum
import com.torrerix.education.data.KnowledgeParkourViewData
import com.torrerix.education.databinding.EducationActivityKnowledgeParkourAnswerBinding
import com.torrerix.education.databinding.EducationItemKnowledgeParkourListBinding
import com.torrerix.education.dialog.KnowledgeParkourDialog
import com.torrerix.education.view.KnowledgeParkourView
import com.torrerix.education.viewmodel.ErrorNoteBooksViewModel
import com.torrerix.education.viewmodel.KnowledgeParkourViewModel
import com.relax.game.utils.util.KVUtil
import com.tencent.mmkv.MMKV
import unnamed.StringDecoder

class KnowledgeParkourAnswerActivity : BaseActivity<EducationActivityKnowledgeParkourAnswerBinding>() {

    lateinit var shared: MMKV
    private val viewModel: KnowledgeParkourViewModel by viewModels()
    private val noteViewModel: ErrorNoteBooksViewModel by viewModels()

    private var position = -1
    private var level = -1
    private var viewData: KnowledgeParkourViewData? = null
    private lateinit var dialog: KnowledgeParkourDialog

    private var launcherType = 0

    private lateinit var bindingItems: List<EducationItemKnowledgeParkourListBinding>

    @SuppressLint("SetTextI18n")
    private fun initView() {
        shared = KVUtil.getInstance(this, StringDecoder.huren(""))
        viewData = intent.getSerializableExtra(StringDecoder.huren("")) as KnowledgeParkourViewData?
        launcherType = intent.getIntExtra(StringDecoder.huren(""), 0)
        position = intent.getIntExtra(StringDecoder.huren(""), -1)
        // 设置背景
        val bgImgUrl = viewData?.bgImgUrl
        if (!bgImgUrl.isNullOrBlank()){
            // 设置背景图
            GlideUtils.setBackgroundImg(bgImgUrl, binding.root)
        }else{
            // 颜色背景图
            val start: Int = Color.parseColor(viewData?.bgColorStart ?: StringDecoder.huren(""))
            val end: Int  = Color.parseColor(viewData?.bgColorEnd ?: StringDecoder.huren(""))
            val drawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,intArrayOf(start, end))
            binding.root.background = drawable
        }
        val themeColor = viewData?.themeColor?.let { Color.parseColor(it) } ?: Color.parseColor(StringDecoder.huren(""))
        binding.roundTextView4.setBackgroundColor(themeColor)
        binding.roundCircleView.setBackgroundColor(themeColor)
        binding.roundCircleView2.setBackgroundColor(themeColor)
        binding.roundCircleView3.setBackgroundColor(themeColor)
        binding.roundCircleView4.setBackgroundColor(themeColor)
        binding.backNav.setOnClickListener {
            finish()
        }
        bindingItems = listOf(binding.first, binding.second, binding.third, binding.fourth)
        // 获取关卡
        level = intent.getIntExtra(StringDecoder.huren(""), -1)
        if (level < 0) {
            finish()
            Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
            return
        }
        dialog = KnowledgeParkourDialog.Builder(this).setCancelable(false)
                .setViewData(viewData).build()
        // 加载并解析关卡数据
        viewModel.loadGameLevelData(assets.open(StringDecoder.huren("")).use { it.readBytes() }.toString(Charsets.UTF_8))
        // 加载游戏保存
        viewModel.loadGameSave {
            shared.getString(StringDecoder.huren(""), null)
        }
        if (launcherType == 1){
            viewModel.setLevel(level)
        }
        viewModel.resetAnswered()
        viewModel.gameLevelData.observe(this) {
            it?.let { list ->
                if (list.isEmpty() || list.size - 1 < level) {
                    return@let
                }
                val data = list[level]
                GlideUtils.load(this, binding.img, data.imageUrl)
                val answers = viewModel.getParkourAnswerItems(data)
                answers.forEachIndexed { index, answer ->
                    val item = bindingItems[index]
                    item.title.text = "${'A' + index}.${answer.name}"
                    item.root.setOnClickListener {
                        if (viewModel.isAnswered.value == true) {
                            // 已经选过了，就不允许再点击了
                            return@setOnClickListener
                        }
                        val correct = answer.name == data.name
                        KnowledgeParkourView.resultCode = if (correct) KnowledgeParkourView.ANSWER_STATE_CORRECT else KnowledgeParkourView.ANSWER_STATE_WRONG
                        showChooseAnswer(index, correct)
                        viewModel.answered()
                        // 弹窗展示结果
                        if (correct) {
                            viewModel.nextLevel()
                            dialog.show()
                            dialog.setCancelable(false)
                            dialog.reset()
                            dialog.setAvatar(R.drawable.ic_correct)
                            if(launcherType == 1){
                                dialog.setTitleText(StringDecoder.huren(""))
                                dialog.setCancelText(StringDecoder.huren(""))
                                dialog.setConfirmText(StringDecoder.huren(""))
                                dialog.setCancelCallback {
                                    finish()
                                }
                                dialog.setConfirmCallback {
                                    noteViewModel.deleteErrorNoteBooksItem(this, noteViewModel.KNOWLEDGE_RUN_GAME, position)
                                    finish()
                                }
                            }else{
                                dialog.setTitleText(StringDecoder.huren(""))
                                dialog.setText(StringDecoder.huren(""))
                                dialog.setCancelText(null)
                                dialog.setConfirmText(StringDecoder.huren(""))
                                dialog.setConfirmCallback {
                                    finish()
                                }
                            }
                        } else {
                            //错误笔记数据
                            val errorNotesList = noteViewModel.KNOWLEDGE_RUN_GAME
                            val errorNotesData = ErrorNoteBooksData(
                                timestamp = System.currentTimeMillis(),
                                title = ErrorNoteBooksEnum.KNOWLEDGE_RUN_GAME_LOAD,
                                level = level,
                                urls = mutableListOf(ErrorNoteBooksData.NotesUrls(data.imageUrl))
                            )
                            noteViewModel.saveErrorNoteBooksList(this, errorNotesList, errorNotesData)
                            dialog.show()
                            dialog.setCancelable(false)
                            dialog.reset()
                            dialog.setAvatar(R.drawable.ic_wrong)
                            if(launcherType == 1){
                                dialog.setTitleText(StringDecoder.huren(""))
                                dialog.setCancelText(StringDecoder.huren(""))
                                dialog.setConfirmText(StringDecoder.huren(""))
                                dialog.setCancelCallback {
                                    finish()
                                }
                                dialog.setConfirmCallback{
                                    resetAnswerItems()
                                    viewModel.resetAnswered()
                                    dialog.dismiss()
                                }
                            }else{
                                dialog.setTitleText(StringDecoder.huren(""))
                                dialog.setText(StringDecoder.huren(""))
                                dialog.setCancelText(null)
                                dialog.setConfirmText(StringDecoder.huren(""))
                                dialog.setConfirmCallback{
                                    resetAnswerItems()
                                    viewModel.resetAnswered()
                                    dialog.dismiss()
                                }
                            }
                        }
                        // 选中答案要记录并保存游戏
                        viewModel.saveGameSave {
                            shared.putString(StringDecoder.huren(""), it)
                        }
                    }
                }
            }
        }
    }

    fun resetAnswerItems(){
        bindingItems.forEach {
            it.check.visibility = View.INVISIBLE
            it.container.setBackgroundColor(Color.parseColor(StringDecoder.huren("")))
        }
    }

    private fun showChooseAnswer(chooseIndex: Int, correct: Boolean) {
        resetAnswerItems()
        val item = bindingItems[chooseIndex]
        item.check.visibility = if (correct) View.VISIBLE else View.INVISIBLE
        item.container.setBackgroundColor(Color.parseColor(StringDecoder.huren(if (correct) "" else "")))
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.resetAnswered()
        viewModel.saveGameSave {
            shared.putString(StringDecoder.huren(""), it)
        }
    }

    override fun onViewInflate() {
        KnowledgeParkourView.resultCode = KnowledgeParkourView.ANSWER_STATE_NONE
        initView()
    }

    override fun createViewBinding(): EducationActivityKnowledgeParkourAnswerBinding =
        EducationActivityKnowledgeParkourAnswerBinding.inflate(LayoutInflater.from(this))
}
