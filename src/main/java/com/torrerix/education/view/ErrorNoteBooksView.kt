package com.torrerix.education.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.data.BaseEventData
import com.torrerix.component.util.GlideUtils
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.R
import com.torrerix.education.activity.ErrorNoteBooksAddActivity
import com.torrerix.education.activity.ErrorNoteBooksDetailActivity
import com.torrerix.education.activity.KnowledgeParkourAnswerActivity
import com.torrerix.education.activity.WordPearActivity
import com.torrerix.education.adapter.ErrorNotebooksAdapter
import com.torrerix.education.data.ErrorNoteBooksData
import com.torrerix.education.data.ErrorNoteBooksEnum
import com.torrerix.education.data.KnowledgeParkourViewData
import com.torrerix.education.databinding.EducationViewErrorNotebooksBinding
import com.torrerix.education.viewmodel.ErrorNoteBooksViewModel
import com.relax.game.utils.util.KVUtil
import com.tencent.mmkv.MMKV

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.StringDecoder

class ErrorNoteBooksView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    JsonBaseView(context, attrs) {

    private val binding = EducationViewErrorNotebooksBinding.inflate(LayoutInflater.from(context))

    private var viewData: KnowledgeParkourViewData? = null

    private var isDateVis = false
    private var isLoadWayVis = false

    private val viewModel: ErrorNoteBooksViewModel by lazy {
        createViewModel()
    }
    private val noteBookAdapter: ErrorNotebooksAdapter by lazy {
        createNoteBookAdapter()
    }
    private var dateSelect = StringDecoder.judge("")
    private var waySelect = StringDecoder.judge("")
    private var kvUtil: MMKV
    private var dataList = mutableListOf<ErrorNoteBooksData>()

    init {
        addView(binding.root)
        kvUtil = KVUtil.getInstance(context)
    }

    private fun initView() {
        binding.apply {
            viewData?.apply {
                val imgUrl = emptyImgUrl
                GlideUtils.setBackgroundImg(imgUrl, emptyIv)
                selectDateContainer.setBorderColor(Color.parseColor(themeColor))
                selectWayContainer.setBorderColor(Color.parseColor(themeColor))
                tvAdd.setTextColor(Color.parseColor(themeColor))
                tvAdd.setOnClickListener {
                    val intent = Intent(context, ErrorNoteBooksAddActivity::class.java)
                    intent.putExtra(StringDecoder.judge(""), this@apply)
                    context.startActivity(intent)
                }
                viewModel.apply {
                    filter.observe(this@ErrorNoteBooksView){
                        tvDate.text = dateSelect
                        filterData()
                    }

                    filterList.observe(this@ErrorNoteBooksView){ list ->
                        if (list.size <= 0) {
                            binding.emptyIv.visibility = View.VISIBLE
                        } else {
                            binding.emptyIv.visibility = View.GONE
                        }
                        noteBookAdapter.setList(list)
                    }
                }

                back.setOnClickListener {
                    requireActivity().finish()
                }
                dateContainer.setOnClickListener {
                    isDateVis = !isDateVis
                    binding.selectDateContainer.visibility =
                        if (isDateVis) {
                            VISIBLE
                        } else {
                            GONE
                        }
                }
                recordWayContainer.setOnClickListener {
                    isLoadWayVis = !isLoadWayVis
                    binding.selectWayContainer.visibility =
                        if (isLoadWayVis) {
                            VISIBLE
                        } else {
                            GONE
                        }
                }
                tvAll.setOnClickListener {
                    dateSelect = tvAll.text.toString()
                    viewModel.setFilterMill(ErrorNoteBooksViewModel.FilterTimeMill.All)
                }
                tvToday.setOnClickListener {
                    dateSelect = tvToday.text.toString()
                    viewModel.setFilterMill(ErrorNoteBooksViewModel.FilterTimeMill.Today)
                }
                tvThreeAgo.setOnClickListener {
                    dateSelect = tvThreeAgo.text.toString()
                    viewModel.setFilterMill(ErrorNoteBooksViewModel.FilterTimeMill.Day3)
                }

                tvWeekAgo.setOnClickListener {
                    dateSelect = tvWeekAgo.text.toString()
                    viewModel.setFilterMill(ErrorNoteBooksViewModel.FilterTimeMill.Week)
                }
                tvMonthAgo.setOnClickListener {
                    dateSelect = tvMonthAgo.text.toString()
                    viewModel.setFilterMill(ErrorNoteBooksViewModel.FilterTimeMill.Mouth)
                }

                // way
                tvRun.setOnClickListener {
                    waySelect = tvRun.text.toString()
                    filterData()
                }
                tvIdiom.setOnClickListener {
                    waySelect = tvIdiom.text.toString()
                    filterData()
                }
                tvNative.setOnClickListener {
                    waySelect = tvNative.text.toString()
                    filterData()
                }
                initAdapter()
                filterData()
            }
        }
    }

    private fun filterData() {
        binding.tvWay.text = waySelect
        isLoadWayVis = false
        isDateVis = false
        binding.selectWayContainer.visibility = GONE
        binding.selectDateContainer.visibility = GONE
        // Only a known record way loads a stored list; anything else shows an empty one
        var noteBooksListJson = ""
        when (waySelect) {
            StringDecoder.judge("") -> {
                noteBooksListJson = viewModel.getErrorNoteBooksList(context, viewModel.NATIVE_LOAD)
            }
            StringDecoder.judge("") -> {
                noteBooksListJson = viewModel.getErrorNoteBooksList(context, viewModel.KNOWLEDGE_RUN_GAME)
            }
            StringDecoder.judge("") -> {
                noteBooksListJson = viewModel.getErrorNoteBooksList(context, viewModel.IDIOM_PICK_GAME)
            }
        }
        dataList = if (noteBooksListJson.isNotEmpty()) Gson().fromJson(
            noteBooksListJson,
            object : TypeToken<MutableList<ErrorNoteBooksData>>() {}.type
        ) else mutableListOf()
        if (dataList.size <= 0) {
            binding.emptyIv.visibility = View.VISIBLE
        } else {
            binding.emptyIv.visibility = View.GONE
        }
        noteBookAdapter.setList(dataList)
        viewModel.filterDate(dataList)
    }

    private fun initAdapter() {
        binding.rvNoteBooks.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.rvNoteBooks.adapter = noteBookAdapter
        noteBookAdapter.addChildClickViewIds(R.id.tvDelete)
        noteBookAdapter.setOnItemChildClickListener { adapter, view, position ->
            var key = ""
            when (waySelect) {
                StringDecoder.judge("") -> {
                    key = viewModel.NATIVE_LOAD
                }
                StringDecoder.judge("") -> {
                    key = viewModel.KNOWLEDGE_RUN_GAME
                }
                StringDecoder.judge("") -> {
                    key = viewModel.IDIOM_PICK_GAME
                }
            }
            viewModel.deleteErrorNoteBooksItem(context, key, dataList.indexOf(adapter.getItem(position)))
            filterData()
        }
        noteBookAdapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.getItem(position) as ErrorNoteBooksData
            when (data.recordWay) {
                ErrorNoteBooksEnum.NATIVE_LOAD -> {
                    val intent = Intent(context, ErrorNoteBooksDetailActivity::class.java)
                    intent.putExtra(StringDecoder.judge(""), viewData)
                    intent.putExtra(StringDecoder.judge(""), data)
                    context.startActivity(intent)
                }
                ErrorNoteBooksEnum.IDIOMS_PICK_GAME_LOAD -> {
                    val intent = Intent(context, WordPearActivity::class.java)
                    intent.putExtra(StringDecoder.judge(""), viewData)
                    intent.putExtra(StringDecoder.judge(""), 1)
                    intent.putExtra(StringDecoder.judge(""), dataList.indexOf(data))
                    intent.putExtra(StringDecoder.judge(""), data.gameLevel)
                    context.startActivity(intent)
                }
                ErrorNoteBooksEnum.KNOWLEDGE_RUN_GAME_LOAD -> {
                    val intent = Intent(context, KnowledgeParkourAnswerActivity::class.java)
                    intent.putExtra(StringDecoder.judge(""), viewData)
                    intent.putExtra(StringDecoder.judge(""), 1)
                    intent.putExtra(StringDecoder.judge(""), dataList.indexOf(data))
                    intent.putExtra(StringDecoder.judge(""), data.gameLevel)
                    context.startActivity(intent)
                }
            }
        }
        noteBookAdapter.setList(dataList)
    }

    override fun setViewJson(viewJson: String) {}
    override fun setDataJson(dataJson: String) {
        viewData = Gson().fromJson(dataJson, KnowledgeParkourViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {}
    override fun onCreate() {
        EventBus.getDefault().register(this)
        initView()
    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BaseEventData?) {
        if (event?.event.equals(StringDecoder.judge(""), ignoreCase = false)) {
            filterData()
        }
    }

    private fun createNoteBookAdapter(): ErrorNotebooksAdapter {
        return ErrorNotebooksAdapter()
    }

    private fun createViewModel(): ErrorNoteBooksViewModel {
        return ErrorNoteBooksViewModel()
    }
}
