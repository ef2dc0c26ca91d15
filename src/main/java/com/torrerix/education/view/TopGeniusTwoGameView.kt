/*
 * Runs a timed pair-matching game whose mode comes from the parsed data. Mode 1 fills a 4-column
 * grid with eight pairs of equal digits; any other value builds eighteen pairs that sum to ten,
 * which mode 2 shows in 6 columns. setDataJson must run before onCreate, which calls initView and
 * then initData; initView starts a 31-second countdown and builds both adapters over one shared
 * item list. A completion callback from either adapter, or the end of the countdown, shows a
 * result dialog whose buttons either finish the activity or call restart. onDestroy stops the
 * timer and adds the whole minutes of the session to a per-day counter kept in KVUtil.
 */
package com.torrerix.education.view

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torrerix.component.util.CalendarUtil
import com.torrerix.component.util.GlideUtils
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.viewmodel.JsonViewLiveData
import com.torrerix.education.activity.TopGeniusTwoGamesActivity
import com.torrerix.education.adapter.TopGeniusIn10Adapter
import com.torrerix.education.adapter.TopGeniusRememberAdapter
import com.torrerix.education.data.TopGeniusTwoGameViewData
import com.torrerix.education.databinding.EducationActivityTwoGamesTopGeniusBinding
import com.torrerix.education.dialog.TopGeniusGameDialog
import com.relax.game.utils.util.KVUtil
import unnamed.StringDecoder

class TopGeniusTwoGameView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    JsonBaseView(context, attributeSet) {


    val binding =
        EducationActivityTwoGamesTopGeniusBinding.inflate(LayoutInflater.from(context))

    lateinit var adapter1: TopGeniusRememberAdapter
    lateinit var adapter2: TopGeniusIn10Adapter

    private var flag = 0 //1是第一个游戏，2是第二个游戏

    private lateinit var data: TopGeniusTwoGameViewData

    /**
     * Reads today's stored minute total. The key is a fixed prefix joined with the formatted
     * current date, so each day keeps its own counter, and a day with nothing saved yields 0.
     */
    private fun getTime(): Int {
        val formatTimestamp = CalendarUtil.getFormatTimestamp(System.currentTimeMillis())
        return KVUtil.getInstance(context)
            .getInt(StringDecoder.huren("AA8KJCUbFxY+GDhWXx89QhgeFS4WAB8ACzUtWF8f") + formatTimestamp, 0)
    }

    init {
        addView(binding.root)
    }


    private val list = mutableListOf<TopGeniusTwoGamesActivity.Item>()
    private var time: Long = 0
    /**
     * Counts down 31 seconds in 1-second ticks; adapter callbacks and restart cancel and restart
     * this same instance.
     */
    private val timer = object : CountDownTimer(31000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Stores whole seconds left, so 12400 ms becomes 12; every dialog receives this value,
            // which holds the seconds remaining at the last tick.
            time = millisUntilFinished.div(1000)
            binding.topGeniusTimer.text = StringDecoder.huren("ou71qd/TnOTOheWr") + time + "S"
        }

        override fun onFinish() {
            // Resets both adapters even though only one is on screen; initView assigns both, so
            // neither lateinit is read unset.
            adapter1.winFlag = 0
            adapter2.winFlag = 0
            val dialog = TopGeniusGameDialog(context, 2, time, back = {
                requireActivity().finish()
            }, restart = {
                restart()
            })
            // Shows the time-out dialog only while the host activity is neither finishing nor
            // destroyed, since the countdown can end after either happens.
            if (!requireActivity().isFinishing && !requireActivity().isDestroyed)
                dialog.show()

        }
    }

    private fun initData() {
        Glide.with(this).load(data.docImgUrl).into(binding.topGeniusDoc)
        Glide.with(this).load(data.twoGamesContainerImgUrl)
            .into(binding.topGeniusContainer)
        Glide.with(this).load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFSmIZflkEeEUQQktKXmpUBhk1B35dBCQVFEgWGghtAwIZZFJpHgkm"))
            .into(binding.topGeniusExe)
        GlideUtils.setBackgroundImg(data.bgImgUrl, binding.root)
        val colorInt = Color.parseColor(data.themeColor)
        binding.topGeniusTimer.setTextColor(colorInt)

        binding.topGeniusTip.setTextColor(colorInt)
    }


    /**
     * Appends to list without clearing it, so every call after the first must clear the list
     * beforehand, as restart does.
     */
    private fun initList() {
        if (flag == 1) {
            // Mode 1 adds the same digit twice per iteration, giving 16 items that fill the
            // 4-column grid as 4 rows; the same digit can appear in several pairs.
            repeat(8) {
                val nextInt = (1..9).random()
                list.add(TopGeniusTwoGamesActivity.Item(0, nextInt))
                list.add(TopGeniusTwoGamesActivity.Item(0, nextInt))
            }
        } else {
            // Adds a digit and its complement per iteration, such as 3 and 7, or 5 twice, giving
            // 36 items that fill 6 columns by 6 rows.
            repeat(18) {
                val nextInt = (1..9).random()
                list.add(TopGeniusTwoGamesActivity.Item(0, nextInt))
                list.add(TopGeniusTwoGamesActivity.Item(0, 10 - nextInt))
            }
        }
        // Shuffles so that partners do not sit next to each other.
        list.shuffle()
    }

    private fun initView() {
        binding.topGeniusExe.visibility = GONE
        // Falls back to mode 1 when tips is missing; flag must be set before initList reads it.
        flag = data.tips ?: 1
        timer.start()

        initList()

        // Both adapters share the same list. On completion each one cancels the countdown, so the
        // time-out dialog cannot follow, and shows the dialog with the remaining seconds; either
        // button posts true to onRewardLiveData before finishing or restarting.
        adapter2 =
            TopGeniusIn10Adapter(context, list) {
                timer.cancel()
                TopGeniusGameDialog(context, 1, time, back = {
                    JsonViewLiveData.onRewardLiveData.postValue(true)
                    requireActivity().finish()
                }, restart = {
                    JsonViewLiveData.onRewardLiveData.postValue(true)
                    restart()
                }).show()

            }
        adapter1 =
            TopGeniusRememberAdapter(context, list) {
                timer.cancel()
                TopGeniusGameDialog(context, 1, time, back = {
                    JsonViewLiveData.onRewardLiveData.postValue(true)
                    requireActivity().finish()
                }, restart = {
                    JsonViewLiveData.onRewardLiveData.postValue(true)
                    restart()
                }).show()
            }

        // The mode decides the title, the tip, the column count and which adapter the recycler
        // shows.
        if (flag == 1) {
            binding.topGeniusTitle.text = StringDecoder.huren("r8DXpM70nczDjdC9")
            binding.topGeniusTip.text = StringDecoder.huren("r9H5psrfnczDj+Wx1eHr09figNv1lO/DncfO1L/JtrnoiNHJmOve")
            binding.topGeniusRecycler.layoutManager = GridLayoutManager(context, 4)
            binding.topGeniusRecycler.adapter = adapter1

        } else if (flag == 2) {
            binding.topGeniusTitle.text = StringDecoder.huren("ov7vpPzzn9Xhg9y8")
            binding.topGeniusTip.text = StringDecoder.huren("r9H5psrfnfHBj96K1sL30v/EgdTBl9fkl9bV1qnCtrznit/7QEKf++GM77nb4/c=")
            binding.topGeniusRecycler.layoutManager = GridLayoutManager(context, 6)
            binding.topGeniusRecycler.adapter = adapter2
        }
        binding.topGeniusExe.setOnClickListener {
            requireActivity().finish()
        }


    }

    override fun setViewJson(viewJson: String) {}


    /**
     * Needs initView to have run first. Rebuilds the list, resets the seconds, restarts the
     * countdown and pushes the new items into the active adapter with its win flag cleared.
     */
    internal fun restart() {
        list.clear()
        initList()
        time = 0
        // Cancels any running countdown before starting a fresh 31-second one.
        timer.cancel()
        timer.start()
        if (flag == 1) {
            adapter1.winFlag = 0
            adapter1.setList1(list, 0)
        } else {
            adapter2.winFlag = 0
            adapter2.setList2(list, 0)
            adapter2.fresh()
        }
    }

    override fun setDataJson(dataJson: String) {
        // A blank string leaves data unassigned, so a non-blank dataJson must arrive before
        // onCreate reads data in initView.
        if (dataJson.isNotBlank()) {
            data = Gson().fromJson(dataJson, TopGeniusTwoGameViewData::class.java)
        }

    }

    override fun setDataListJson(dataListJson: String) {
    }

    override fun onPause() {
    }

    override fun onDestroy() {
        // Stops the countdown so that onFinish cannot show a dialog after destruction, then saves
        // the session time.
        timer.cancel()
        saveTime()

    }


    /**
     * Set when the view is constructed, so the saved session length runs from construction to
     * onDestroy.
     */
    private val startStamp = System.currentTimeMillis()

    // Adds the minutes of this session to today's stored total
    private fun saveTime() {
        val formatTimestamp = CalendarUtil.getFormatTimestamp(System.currentTimeMillis())
        val now = System.currentTimeMillis()
        val time = now.minus(startStamp)
        // Integer division drops partial minutes: 150000 ms gives 2, and a session under 60
        // seconds adds 0.
        val minute = time.div(1000 * 60) + getTime()
        KVUtil.getInstance(context)
            .putInt(StringDecoder.huren("AA8KJCUbFxY+GDhWXx89QhgeFS4WAB8ACzUtWF8f") + formatTimestamp, minute.toInt())
    }

    override fun onResume() {
    }

    override fun onCreate() {
        initView()
        initData()

    }


}
