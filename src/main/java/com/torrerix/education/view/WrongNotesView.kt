package com.torrerix.education.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.util.GlideUtils
import com.torrerix.component.view.JsonBaseView
import com.torrerix.component.viewmodel.JsonViewModel
import com.torrerix.education.activity.WrongNotesAddNoteActivity
import com.torrerix.education.adapter.DragSortCallback
import com.torrerix.education.adapter.WrongNotesSubjectAdapter
import com.torrerix.education.data.SubjectWithNoteCount
import com.torrerix.education.data.WrongNoteSubjectIconType
import com.torrerix.education.data.WrongNotesDefaultData
import com.torrerix.education.data.WrongNotesSubjectEntity
import com.torrerix.education.data.WrongNotesViewData
import com.torrerix.education.databinding.EducationViewWrongNotesBinding
import com.torrerix.education.db.notes.WrongNotesDao
import com.torrerix.education.db.notes.WrongNotesDatabase
import com.torrerix.education.dialog.WrongNotesAddIconDialog
import com.torrerix.education.dialog.WrongNotesAddSubjectDialog
import com.torrerix.education.viewmodel.WrongNotesViewModel
import com.torrerix.education.viewmodel.WrongNotesViewModelFactory
import com.tencent.mmkv.MMKV
import com.relax.game.utils.util.KVUtil
import unnamed.StringDecoder

class WrongNotesView : JsonBaseView {
    private  val shared: MMKV by lazy { KVUtil.getInstance(context) }
    private val binding by lazy {
        EducationViewWrongNotesBinding.inflate(LayoutInflater.from(context))
    }

    // 数据
    internal lateinit var viewData: WrongNotesViewData
    internal val dao: WrongNotesDao by lazy { WrongNotesDatabase.getInstance(context).dao() }

    private val viewModel: WrongNotesViewModel by requireActivity().viewModels {
        WrongNotesViewModelFactory(
            dao
        )
    }

    internal val addSubjectDialog by lazy { WrongNotesAddSubjectDialog(context, viewData) }
    private val selectIconDialog by lazy { WrongNotesAddIconDialog(context, viewData) }
    internal val subjectAdapter by lazy {
        WrongNotesSubjectAdapter(viewData, addSubjectDialog, viewModel)
    }
    private val dragSortCallback by lazy {
        DragSortCallback(subjectAdapter) { list ->
            viewModel.updateOrder(list)
        }
    }

    //  接口
    private val jsonViewModel by requireActivity().viewModels<JsonViewModel>()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    private fun initView() {
        // 初始化view
        val color = Color.parseColor(viewData.themeColor)
        binding.addNote.setBackgroundColor(color)
        binding.addNoteContainer.apply {
            setBackgroundColor(Color.parseColor(viewData.addNoteContainerColor))
        }
        GlideUtils.load(context, binding.addNoteIcon, viewData.addNoteBookIconUrl)
        // 初始化rv
        binding.subjectList.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        binding.subjectList.adapter = subjectAdapter
        val touchHelper = ItemTouchHelper(dragSortCallback)
        touchHelper.attachToRecyclerView(binding.subjectList)


        // 添加触发
        binding.addNote.setOnClickListener {
            if (viewModel.allowDrag.value == true) return@setOnClickListener
            if (viewModel.subjectsWithNoteCount.value.isNullOrEmpty()) {
                Toast.makeText(context, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            context.addNote(viewData, null, WrongNotesViewModel.ActionMode.Add)
        }
        binding.manageSubject.setOnClickListener {
            viewModel.changeDragState()
        }
        addSubjectDialog.setAddIconCallback {
            selectIconDialog.show()
        }

        addSubjectDialog.setConfirmCallback { type, title ->
            val subject = WrongNotesSubjectEntity(
                name = title,
                icon = type,
            )
            viewModel.addSubject(subject)
        }
        selectIconDialog.setOnChooseCallback {
            addSubjectDialog.setSubjectIconType(it)
        }
    }

    private fun observer() {
        // viewModel
        viewModel.subjectsWithNoteCount.observe(requireActivity()) {
            subjectAdapter.updateList(it.toMutableList().apply {
                add(
                    0,
                    SubjectWithNoteCount(
                        WrongNotesSubjectEntity(
                            name = StringDecoder.huren(""),
                            icon = WrongNoteSubjectIconType.IconAdd,
                            position = -1
                        ),
                        -1
                    )
                )
            })
        }
        viewModel.allowDrag.observe(requireActivity()) {
            dragSortCallback.setAllowDrag(it)
            subjectAdapter.changeDragState(it)
            if (it) binding.manageSubject.text = StringDecoder.huren("") else binding.manageSubject.text = StringDecoder.huren("")
        }
        viewModel.defaultData.observe(this) {
            if (it.isEmpty() || !shared.getBoolean(StringDecoder.huren(""), true)) return@observe
            shared.putBoolean(StringDecoder.huren(""), false)
            it.map {
                WrongNotesSubjectEntity(name = it.name, icon = it.icon)
            }.reversed().forEach {
                viewModel.addSubject(it)
            }
        }
    }

    override fun onCreate() {
        // 添加根布局
        addView(binding.root)
        initView()
        observer()
    }

    override fun setViewJson(viewJson: String) {
    }

    override fun setDataJson(dataJson: String) {
        viewData = Gson().fromJson<WrongNotesViewData>(dataJson, WrongNotesViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {
        try {
            val fromJson: List<WrongNotesDefaultData> = Gson().fromJson(
                dataListJson,
                object : TypeToken<List<WrongNotesDefaultData>>() {}.type
            )
            viewModel.defaultData.value = fromJson.toMutableList()
        } catch (e: Exception) {
            // 解析失败时,首次使用默认科目
            if (shared.getBoolean(StringDecoder.huren(""), true)) {
                shared.putBoolean(StringDecoder.huren(""), false)
                listOf(
                    WrongNotesSubjectEntity(name = StringDecoder.huren(""), icon = WrongNoteSubjectIconType.Icon1),
                    WrongNotesSubjectEntity(name = StringDecoder.huren(""), icon = WrongNoteSubjectIconType.Icon2),
                    WrongNotesSubjectEntity(name = StringDecoder.huren(""), icon = WrongNoteSubjectIconType.Icon3),
                    WrongNotesSubjectEntity(name = StringDecoder.huren(""), icon = WrongNoteSubjectIconType.Icon4),
                    WrongNotesSubjectEntity(name = StringDecoder.huren(""), icon = WrongNoteSubjectIconType.Icon5),
                    WrongNotesSubjectEntity(name = StringDecoder.huren(""), icon = WrongNoteSubjectIconType.Icon6),
                    WrongNotesSubjectEntity(name = StringDecoder.huren(""), icon = WrongNoteSubjectIconType.Icon7),
                    WrongNotesSubjectEntity(name = StringDecoder.huren(""), icon = WrongNoteSubjectIconType.Icon8),
                    WrongNotesSubjectEntity(name = StringDecoder.huren(""), icon = WrongNoteSubjectIconType.Icon9),
                ).reversed().forEach {
                    viewModel.addSubject(it)
                }
            }
        }
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onDestroy() {
    }

    companion object {
        fun Context.addNote(
            viewData: WrongNotesViewData?,
            subject: WrongNotesSubjectEntity?,
            actionModel: WrongNotesViewModel.ActionMode = WrongNotesViewModel.ActionMode.Add,
            noteId: Long? = null
        ) {
            val intent = Intent(this, WrongNotesAddNoteActivity::class.java).apply {
                putExtra(StringDecoder.huren(""), viewData)
                putExtra(StringDecoder.huren(""), subject)
                putExtra(StringDecoder.huren(""), actionModel.ordinal)
                putExtra(StringDecoder.huren(""), noteId)
            }
            startActivity(intent)
        }
    }
}
