package com.torrerix.education.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.torrerix.component.util.GlideUtils
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.dao.DayLearnIdiomPoemDao
import com.torrerix.education.data.DayLearnIdiomPoemEntity
import com.torrerix.education.data.IdiomDataStatisticsViewData
import com.torrerix.education.database.DayLearnIdiomPoemDatabase
import com.torrerix.education.databinding.EducationViewIdiomDataStatisticsBinding
import com.torrerix.education.utils.DateUtils
import com.torrerix.education.viewmodel.IdiomDataViewModel
import com.torrerix.education.viewmodel.IdiomDataViewModelFactory
import com.relax.game.utils.util.KVUtil
import kotlinx.coroutines.launch
import unnamed.StringDecoder

class IdiomDataStatisticsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : JsonBaseView(context, attrs), DataLineView.onMoveEventCallback {
    private var viewData: IdiomDataStatisticsViewData? = null

    private var isCanRemove = false

    private val binding = EducationViewIdiomDataStatisticsBinding.inflate(LayoutInflater.from(context))
    private val dao: DayLearnIdiomPoemDao by lazy {
        DayLearnIdiomPoemDatabase.getInstance(context).dao
    }
    private val viewModel: IdiomDataViewModel by requireActivity().viewModels {
        IdiomDataViewModelFactory(dao)
    }
    private var isUpdateRemoveData = false
    private val MILLIS_PER_DAY: Long = 86400000
    private var todayTime = DateUtils.getStartOfDayTimestamp()
    // The day the chart last showed, to go back to when a swipe finds fewer than seven days
    private var shownTime = todayTime
    private val kvUtil = KVUtil.getInstance(context)
    private val sevenDayData = Observer<List<DayLearnIdiomPoemEntity>>{
        if (isUpdateRemoveData && it.size < 7){
            todayTime = shownTime
            isCanRemove = true
            isUpdateRemoveData = false
            return@Observer
        }
        if (it.isEmpty()) return@Observer
        val dateData = mutableListOf<String>()
        val poemData = mutableListOf<String>()
        val idiomData = mutableListOf<String>()
        val timeData = mutableListOf<String>()
        it.forEach { entity ->
            dateData.add(0, "${DateUtils.getMonthFromTimestamp(entity.date) + 1}.${DateUtils.getDayFromTimestamp(entity.date)}")
            poemData.add(0, entity.dayLearnPoem.toString())
            idiomData.add(0, entity.dayLearnIdiom.toString())
            timeData.add(0, (entity.dayLearnLong / (60 * 1000)).toString())
        }

        binding.dataView.let { dataView ->
            dataView.setIdiomData(idiomData)
            dataView.setPoemData(poemData)
            dataView.setDateData(dateData)
            dataView.setTimeData(timeData)
            dataView.setPoemPaintColor(Color.parseColor(StringDecoder.decode("")))
            dataView.setIdiomPaintColor(Color.parseColor(StringDecoder.decode("")))
            dataView.setTimePaintColor(Color.parseColor(StringDecoder.decode("")))
        }
        shownTime = todayTime
        isCanRemove = true
        isUpdateRemoveData = false
    }

    override fun onCreate() {
    }

    init {
        addView(binding.root)
    }

    override fun onLeftMove() {
        if (isCanRemove) {
            isCanRemove = false
            isUpdateRemoveData = true
            todayTime -= MILLIS_PER_DAY
            viewModel.getSevenData(
                todayTime,
                this@IdiomDataStatisticsView,
                sevenDayData
            )
        }
    }

    override fun onResume() {
        initView()
    }

    override fun onRightMove() {
        if (isCanRemove) {
            isCanRemove = false
            isUpdateRemoveData = true
            todayTime += MILLIS_PER_DAY
            viewModel.getSevenData(
                todayTime,
                this@IdiomDataStatisticsView,
                sevenDayData
            )
        }
    }

    private fun initView(){
        viewModel.getSevenData(
            todayTime,
            this@IdiomDataStatisticsView,
            sevenDayData
        )

        binding.apply {
            viewData?.let { viewData ->
                dataView.setMoveCallback(this@IdiomDataStatisticsView)
                tvIdiom.setTextColor(Color.parseColor(viewData.themeColor))
                tvTime.setTextColor(Color.parseColor(viewData.themeColor))
                tvPoem.setTextColor(Color.parseColor(viewData.themeColor))
                GlideUtils.setBackgroundImg(
                    viewData.statisticsBgImg,
                    dayStatContainer
                )

                //折线bg
                GlideUtils.setBackgroundImg(viewData.lineBgImg, dataViewContainer)
                //时间bg
                GlideUtils.setBackgroundImg(viewData.achieveImg, timeContainer)
                //时间图标
                GlideUtils.setBackgroundImg(viewData.timeIcon, ivTime)
                //成语图标
                GlideUtils.setBackgroundImg(viewData.idiomIcon, ivIdiom)
                //诗词图标
                GlideUtils.setBackgroundImg(viewData.poemIcon, ivPoem)

                //奖杯图标
                GlideUtils.setBackgroundImg(viewData.trophyGrayImg, ivLong1)
                GlideUtils.setBackgroundImg(viewData.trophyGrayImg, ivLong2)
                GlideUtils.setBackgroundImg(viewData.trophyGrayImg, ivLong3)
                GlideUtils.setBackgroundImg(viewData.trophyGrayImg, ivLong4)
                GlideUtils.setBackgroundImg(viewData.trophyGrayImg, ivLong5)
                //记录并计算用户上次打开时间
                val curTime = System.currentTimeMillis()
                var timeDifference = curTime - kvUtil.getLong(StringDecoder.decode(""), System.currentTimeMillis())
                kvUtil.putLong(StringDecoder.decode(""), System.currentTimeMillis())
                lifecycleScope.launch {
                    // Today's record, whichever day the chart has been swiped to
                    val today = DateUtils.getStartOfDayTimestamp()
                    val data = viewModel.getDateOfData(today)
                    data?.let {
                        timeDifference += data.dayLearnLong
                        tvTime.text = "${timeDifference / (60 * 1000)}"
                        tvIdiom.text = "${data.dayLearnIdiom}"
                        tvPoem.text = "${data.dayLearnPoem}"
                        if (timeDifference >= 0) {
                            //按学习分钟数点亮奖杯
                            val minutes = timeDifference / (60 * 1000)
                            when {
                                minutes > 60 -> {
                                    GlideUtils.setBackgroundImg(viewData.trophyImg, ivLong1)
                                    GlideUtils.setBackgroundImg(viewData.trophyImg, ivLong2)
                                    GlideUtils.setBackgroundImg(viewData.trophyImg, ivLong3)
                                    GlideUtils.setBackgroundImg(viewData.trophyImg, ivLong4)
                                    GlideUtils.setBackgroundImg(viewData.trophyImg, ivLong5)
                                }
                                minutes > 45 -> {
                                    GlideUtils.setBackgroundImg(viewData.trophyImg, ivLong1)
                                    GlideUtils.setBackgroundImg(viewData.trophyImg, ivLong2)
                                    GlideUtils.setBackgroundImg(viewData.trophyImg, ivLong3)
                                    GlideUtils.setBackgroundImg(viewData.trophyImg, ivLong4)
                                }
                                minutes > 30 -> {
                                    GlideUtils.setBackgroundImg(viewData.trophyImg, ivLong1)
                                    GlideUtils.setBackgroundImg(viewData.trophyImg, ivLong2)
                                    GlideUtils.setBackgroundImg(viewData.trophyImg, ivLong3)
                                }
                                minutes > 15 -> {
                                    GlideUtils.setBackgroundImg(viewData.trophyImg, ivLong1)
                                    GlideUtils.setBackgroundImg(viewData.trophyImg, ivLong2)
                                }
                                minutes > 5 -> {
                                    GlideUtils.setBackgroundImg(viewData.trophyImg, ivLong1)
                                }
                            }
                        }
                        viewModel.updateDateOfLearnTime(
                            today,
                            timeDifference
                        )
                    }
                }
            }
        }
    }

    override fun setDataJson(dataJson: String) {
        viewData =
            Gson().fromJson<IdiomDataStatisticsViewData>(
                dataJson,
                IdiomDataStatisticsViewData::class.java
            )
    }

    override fun setDataListJson(dataListJson: String) {

    }

    override fun setViewJson(viewJson: String) {
    }
    override fun onDestroy() {
    }
    override fun onPause() {
        // Adds the time shown since the resume and clears its mark, so time away is not counted
        val timeDifference = System.currentTimeMillis() - kvUtil.getLong(StringDecoder.decode(""), System.currentTimeMillis())
        kvUtil.putString(StringDecoder.decode(""), null)
        lifecycleScope.launch {
            val today = DateUtils.getStartOfDayTimestamp()
            viewModel.getDateOfData(today)?.let { viewModel.updateDateOfLearnTime(today, it.dayLearnLong + timeDifference) }
        }
    }

}
