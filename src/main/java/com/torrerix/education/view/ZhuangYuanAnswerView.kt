/*
 * Shows answer sets as a single-column list of cards, each with a background, a badge and a
 * correct-count progress such as "3/5". onCreate attaches the layout, asks the shared
 * JsonViewModel to load every set into viewModel.answersSet, then observes both the sets and the
 * stored answer records. Only correct records are kept in answeredState, which the adapter's bind
 * lambda counts by label. A card click reads viewData, so setDataJson must run before the user can
 * tap a card.
 */
package com.torrerix.education.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torrerix.component.view.JsonBaseView
import com.torrerix.component.viewmodel.JsonViewModel
import com.torrerix.education.activity.ZhuangYuanAnswerActivity
import com.torrerix.education.adapter.BindingAdapter
import com.torrerix.education.data.ZhuangYuanAnswerTable
import com.torrerix.education.data.ZhuangYuanAnswerViewData
import com.torrerix.education.data.ZhuangYuanAnswersSet
import com.torrerix.education.databinding.EducationItemZhuangYuanAnswersBinding
import com.torrerix.education.databinding.EducationViewZhuangYuanAnswersBinding
import com.torrerix.education.db.exam.ExamDatabase
import com.torrerix.education.db.exam.ZhuangYuanAnswerDao
import com.torrerix.education.viewmodel.ZhuangYuanAnswersViewModel
import com.torrerix.education.viewmodel.ZhuangYuanAnswersViewModelFactory
import unnamed.StringDecoder

@SuppressLint("SetTextI18n")
class ZhuangYuanAnswerView : JsonBaseView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    companion object{
       @JvmField
       val DEFAULT_BADGE_IMG_URL: String = StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2UZfwwGdhdHGRVMWW0JBhtjUn5ZUHhEE09DTFJoAFBMYlVpHgkm")
    }

    /**
     * Assigned only in setDataJson; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewData: ZhuangYuanAnswerViewData

    private val binding: EducationViewZhuangYuanAnswersBinding by lazy {
        EducationViewZhuangYuanAnswersBinding.inflate(LayoutInflater.from(context))
    }
    private val jsonViewModel: JsonViewModel by requireActivity().viewModels()

    /**
     * Lazy, so the database instance is first fetched when the view model factory below runs.
     */
    internal val dao: ZhuangYuanAnswerDao by lazy {
        ExamDatabase.getInstance(context).zhuangYuanDao()
    }
    private val viewModel: ZhuangYuanAnswersViewModel by requireActivity().viewModels(
        factoryProducer = { ZhuangYuanAnswersViewModelFactory(dao) }
    )

    //已答对的题目列表
    private var answeredState: List<ZhuangYuanAnswerTable>  = listOf()

    private val adapter by lazy {
        BindingAdapter<ZhuangYuanAnswersSet,EducationItemZhuangYuanAnswersBinding>(
            EducationItemZhuangYuanAnswersBinding::inflate
        ){
            quickAdapter, view, item, position ->
            val count = answeredState.count { it.label == item.label }
            Glide.with(view.bg).load(item.itemBgImgUrl).into(view.bg)
            // The finish badge needs count to reach the answer total, so a set with an empty
            // answers list always shows it.
            Glide.with(view.badge).load(if (count >= item.answers.size) item.finishBadgeImgUrl else DEFAULT_BADGE_IMG_URL).into(view.badge)
            // Color.parseColor throws IllegalArgumentException if item.color is not a parseable
            // color string.
            view.startAnswer.setTextColor(Color.parseColor(item.color))
            view.label.text = item.label + StringDecoder.huren("rvnIpPTBnd7sg/up")
            view.count.text = "${count}/${item.answers.size}"

            view.root.setOnClickListener {
                // Passes the clicked set together with the view-level data and its hasNumber flag
                // to the exam screen.
                ZhuangYuanAnswerActivity.startExam(context,item,viewData,null, viewData.hasNumber)
            }
        }
    }

    private fun initView(){
        // Requests page 1 with Int.MAX_VALUE as the page size so all sets arrive in one page,
        // delivered into viewModel.answersSet.
        jsonViewModel.requestSplitData(StringDecoder.huren("PQYSIB8VIwYZBBhfQQ02RA=="),1,Int.MAX_VALUE,
            ZhuangYuanAnswersSet::class.java,viewModel.answersSet)
        binding.list.adapter = adapter
        // A span count of 1 makes the staggered grid a single vertical column.
        binding.list.layoutManager = StaggeredGridLayoutManager(1,RecyclerView.VERTICAL)
    }
    private fun observe(){
        viewModel.answersSet.observe(this){
            adapter.setDataList(it)
        }
        viewModel.answeredState.observe(this){ answerList->
            // keep only correctly answered entries
            val correctList = ArrayList<ZhuangYuanAnswerTable>()
            // Incorrect records are dropped here so the counts shown on each card include only
            // correct answers.
            answerList.forEach {answer->
                if (answer.correct){
                    correctList.add(answer)
                }
            }
            setAnsweredState(correctList)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setAnsweredState(list: List<ZhuangYuanAnswerTable>){
        answeredState = list
        // A full refresh is used because any card's count may change when the answer list changes.
        adapter.notifyDataSetChanged()
    }


    override fun onCreate() {
        // The layout is added first, and the adapter is attached in initView before observers can
        // push data into it.
        addView(binding.root)
        initView()
        observe()
    }

    override fun setDataJson(dataJson: String) {
        // Gson throws JsonSyntaxException on malformed JSON, leaving viewData unset.
        viewData = Gson().fromJson(dataJson, ZhuangYuanAnswerViewData::class.java)
    }

    override fun setViewJson(viewJson: String) {

    }

    override fun setDataListJson(dataListJson: String) {

    }

    override fun onDestroy() {

    }

    override fun onResume() {

    }

    override fun onPause() {

    }

}
