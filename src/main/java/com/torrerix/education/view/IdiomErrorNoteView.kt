package com.torrerix.education.view

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.torrerix.component.data.BaseEventData
import com.torrerix.component.util.GlideUtils
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.R
import com.torrerix.education.activity.ErrorNoteBooksAddActivity
import com.torrerix.education.activity.ErrorNoteBooksDetailActivity
import com.torrerix.education.activity.IdiomErrorNoteActivity
import com.torrerix.education.adapter.ErrorNotebooksAdapter
import com.torrerix.education.adapter.IdiomErrorNoteAdapter
import com.torrerix.education.data.ErrorNoteBooksData
import com.torrerix.education.data.ErrorNoteBooksEnum
import com.torrerix.education.data.KnowledgeParkourViewData
import com.torrerix.education.data.MistakesData
import com.torrerix.education.database.SkillIdiom.SkillIdiomDao
import com.torrerix.education.database.SkillIdiom.SkillIdiomDataBase
import com.torrerix.education.databinding.EducationViewIdiomErrorNoteBinding
import com.torrerix.education.viewmodel.ErrorNoteBooksViewModel
import com.relax.game.utils.util.KVUtil
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.StringDecoder

class IdiomErrorNoteView @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null) : JsonBaseView(context, attrs) {
    private val binding = EducationViewIdiomErrorNoteBinding.inflate(LayoutInflater.from(context))
    private var viewData:KnowledgeParkourViewData?=null
    private val viewModel by lazy {
        ErrorNoteBooksViewModel()
    }

    private val noteBookAdapter by lazy {
        ErrorNotebooksAdapter()
    }

    private val idiomErrorAdapter by lazy {
        IdiomErrorNoteAdapter()
    }
    private var isDateVis = false
    private var isLoadWayVis = false
    private var dateSelect = StringDecoder.decode("")
    private var waySelect = StringDecoder.decode("")
    private var errorNoteList:List<ErrorNoteBooksData> = ArrayList()
    private var mistakesList:List<MistakesData> = ArrayList()

    private var kvUtil:MMKV
    private val dbHelper: SkillIdiomDataBase
    private val db: SQLiteDatabase
    init {
        addView(binding.root)
        kvUtil = KVUtil.getInstance(context)

        dbHelper = SkillIdiomDataBase(context)
        db = dbHelper.writableDatabase
    }

    override fun setViewJson(viewJson: String) {

    }

    override fun setDataJson(dataJson: String) {
        viewData = Gson().fromJson(dataJson, KnowledgeParkourViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {

    }

    private fun filterData(){
        binding.tvWay.text = waySelect

        isDateVis = false
        isLoadWayVis = false

        binding.selectDateContainer.visibility = GONE
        binding.selectWayContainer.visibility = GONE

        if(waySelect == StringDecoder.decode("")){
            binding.rvNoteBooks.adapter = noteBookAdapter
            loadErrorNoteData()
            viewModel.filterDate(errorNoteList)
        }
        else{
            binding.rvNoteBooks.adapter = idiomErrorAdapter
            loadMistakesData()
            viewModel.filterMistakesDate(mistakesList)
        }
    }

    private fun initView() {
        viewData?.let{
            GlideUtils.setBackgroundImg(it.emptyImgUrl, binding.emptyIv)
            binding.selectDateContainer.setBorderColor(Color.parseColor(it.themeColor))
            binding.selectWayContainer.setBorderColor(Color.parseColor(it.themeColor))
            binding.tvAdd.setTextColor(Color.parseColor(it.themeColor))
            binding.tvAdd.setOnClickListener { _ ->
                val intent = Intent(context, ErrorNoteBooksAddActivity::class.java)
                intent.putExtra(StringDecoder.decode(""), it)
                context.startActivity(intent)
            }
            viewModel.filter.observe(this) {
                binding.tvDate.text = dateSelect
                filterData()
            }

            viewModel.filterList.observe(this) {
                if(waySelect == StringDecoder.decode("")){
                    binding.emptyIv.visibility = if (it.isEmpty()) VISIBLE else GONE
                    noteBookAdapter.setList(it)
                }
            }

            viewModel.filterMistakesList.observe(this){
                if(waySelect != StringDecoder.decode("")){
                    binding.emptyIv.visibility = if (it.isEmpty()) VISIBLE else GONE
                    idiomErrorAdapter.setList(it)
                }
            }

            binding.back.setOnClickListener {
                requireActivity().finish()
            }
            binding.dateContainer.setOnClickListener {
                isDateVis = !isDateVis
                binding.selectDateContainer.visibility = if (isDateVis) VISIBLE else GONE
            }
            binding.recordWayContainer.setOnClickListener {
                isLoadWayVis = !isLoadWayVis
                binding.selectWayContainer.visibility = if (isLoadWayVis) VISIBLE else GONE
            }

            binding.tvAll.setOnClickListener { _ ->
                dateSelect = binding.tvAll.text.toString()
                viewModel.setFilterMill(ErrorNoteBooksViewModel.FilterTimeMill.All)
            }

            binding.tvToday.setOnClickListener {
                dateSelect = binding.tvToday.text.toString()
                viewModel.setFilterMill(ErrorNoteBooksViewModel.FilterTimeMill.Today)
            }

            //三日内
            binding.tvThreeAgo.setOnClickListener {
                dateSelect = binding.tvThreeAgo.text.toString()
                viewModel.setFilterMill(ErrorNoteBooksViewModel.FilterTimeMill.Day3)
            }
            //一周内
            binding.tvWeekAgo.setOnClickListener {
                dateSelect = binding.tvWeekAgo.text.toString()
                viewModel.setFilterMill(ErrorNoteBooksViewModel.FilterTimeMill.Week)
            }
            //一个月内
            binding.tvMonthAgo.setOnClickListener {
                dateSelect = binding.tvMonthAgo.text.toString()
                viewModel.setFilterMill(ErrorNoteBooksViewModel.FilterTimeMill.Mouth)
            }

            binding.tvNative.setOnClickListener {
                waySelect = binding.tvNative.text.toString()
                filterData()
            }
            binding.tongshen.setOnClickListener {
                waySelect = binding.tongshen.text.toString()
                filterData()
            }
            binding.xiucai.setOnClickListener {
                waySelect = binding.xiucai.text.toString()
                filterData()
            }
            binding.juren.setOnClickListener {
                waySelect = binding.juren.text.toString()
                filterData()
            }
            binding.jinshi.setOnClickListener {
                waySelect = binding.jinshi.text.toString()
                filterData()
            }
            binding.zhuangyuan.setOnClickListener {
                waySelect = binding.zhuangyuan.text.toString()
                filterData()
            }

            initAdapter()
            filterData()
        }
    }

    private fun initAdapter() {
        binding.rvNoteBooks.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        noteBookAdapter.addChildClickViewIds(R.id.tvDelete)

        noteBookAdapter.setOnItemChildClickListener { _, _, position ->
            if(waySelect==StringDecoder.decode("")){
                if (position < errorNoteList.size) {
                    viewModel.deleteErrorNoteBooksItem(context,
                        viewModel.NATIVE_LOAD, errorNoteList.indexOf(noteBookAdapter.getItem(position)))
                    filterData()
                }
            }
        }
        noteBookAdapter.setOnItemClickListener { adapter, _, position ->
            val data:ErrorNoteBooksData = adapter.getItem(position) as ErrorNoteBooksData
            when(data.recordWay){
                ErrorNoteBooksEnum.NATIVE_LOAD -> {
                    val intent = Intent(context, ErrorNoteBooksDetailActivity::class.java)
                    intent.putExtra(StringDecoder.decode(""), viewData)
                    intent.putExtra(StringDecoder.decode(""), data)
                    context.startActivity(intent)
                }
                else->{

                }
            }
        }

        idiomErrorAdapter.addChildClickViewIds(R.id.tvDelete)

        idiomErrorAdapter.setOnItemChildClickListener { _, _, position ->
            if(waySelect != StringDecoder.decode("")){
                if (position < mistakesList.size) {
                    val data = idiomErrorAdapter.getItem(position)
                    db.delete(StringDecoder.decode(""), StringDecoder.decode(""), arrayOf(data.question))
                    EventBus.getDefault().post(BaseEventData(StringDecoder.decode("")))
                }
            }
        }
        idiomErrorAdapter.setOnItemClickListener { adapter, _, position ->
            val data:MistakesData = adapter.getItem(position) as MistakesData

            val intent = Intent(context, IdiomErrorNoteActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), viewData)
            intent.putExtra(StringDecoder.decode(""), data)
            context.startActivity(intent)
        }

    }
    private fun loadErrorNoteData() {
        val errorNoteBooksList = viewModel.getErrorNoteBooksList(context, viewModel.NATIVE_LOAD)
        errorNoteList = if(errorNoteBooksList.isNotEmpty()) {
            Gson().fromJson<List<ErrorNoteBooksData>>(errorNoteBooksList,
                object : com.google.gson.reflect.TypeToken<List<ErrorNoteBooksData>>() {}.type)
        }
        else{
            ArrayList()
        }
    }

    private fun loadMistakesData(){
        val way = waySelect.replace(StringDecoder.decode(""), "").trim()
        mistakesList = SkillIdiomDao.selectMisTakes(db, way)
    }

    override fun onCreate() {
        EventBus.getDefault().register(this)
        initView()
    }

    override fun onResume() {
        loadMistakesData()
    }

    override fun onPause() {

    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)

        db.close()
        dbHelper.close()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BaseEventData?) {
        if (event?.event.equals(StringDecoder.decode(""))) {
            filterData()
        }
    }
}
