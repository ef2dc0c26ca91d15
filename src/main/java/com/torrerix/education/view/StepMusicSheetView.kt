/*
 * Shows a list of step music sheet entries in a RecyclerView, with a search box, shortcut buttons
 * and four fixed images. In onCreate the observer is registered on the view model's LiveData
 * before the request is issued; each emission picks up to 30 random entries into todayList. On
 * first run the same emission also writes the whole list to the local database. Clicks read
 * shownList, which holds copies of todayList or the result of a database name search. The parsed
 * data object from setDataJson is passed on to every activity opened here.
 */
package com.torrerix.education.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.util.Ding.DateUtils
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.activity.StepMusicSheetActivity
import com.torrerix.education.activity.StepMusicSheetImgActivity
import com.torrerix.education.adapter.StepMusicSheetAdapter
import com.torrerix.education.data.StepMusicSheetData
import com.torrerix.education.database.StepMusic.StepMusicDataBase
import com.torrerix.education.database.StepMusic.StepMusicSheetDao
import com.torrerix.education.databinding.EducationViewStepMusicSheetBinding
import com.torrerix.education.viewmodel.BrowseHistoryManager
import com.torrerix.education.viewmodel.JsonEducationViewModel
import com.relax.game.utils.util.KVUtil
import kotlinx.coroutines.launch
import unnamed.StringDecoder

/**
 * Only onCreate and setDataJson do work here; the other lifecycle and JSON callbacks are empty.
 */
class StepMusicSheetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : JsonBaseView(context, attrs) {

    /**
     * Inflated without a parent; it is attached in onCreate through addView.
     */
    private val binding: EducationViewStepMusicSheetBinding = EducationViewStepMusicSheetBinding
        .inflate(LayoutInflater.from(context))
    /**
     * Holds a default instance until setDataJson replaces it.
     */
    var data: BaseJsonViewData = BaseJsonViewData()
    /**
     * Full list from the latest emission; it is the source for the random picks and for the
     * one-time database insert.
     */
    private var sheetList: List<StepMusicSheetData> = ArrayList()
    /**
     * Never cleared in this class, so once it holds 30 entries later emissions add none.
     */
    private var todayList: MutableList<StepMusicSheetData> = ArrayList()
    private var shownList: MutableList<StepMusicSheetData> = ArrayList()
    private val adapter: StepMusicSheetAdapter = StepMusicSheetAdapter(1)
    private val today = DateUtils.getDateNow2()

    /**
     * 绑定点击事件
     */
    private fun initClick() {
        // Opens the image activity for the tapped entry with data and the integer 1 as extras,
        // then records the entry in browse history.
        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(context, StepMusicSheetImgActivity::class.java)
            // Position indexes shownList, which must hold what the adapter shows; after a search
            // that is the query result, otherwise the copies of todayList.
            intent.putExtra(StringDecoder.huren("LgMA"), shownList[position])
            intent.putExtra(StringDecoder.huren("Iw8TIA=="), data)
            intent.putExtra(StringDecoder.huren("JAEDJA=="), 1)
            context.startActivity(intent)
            BrowseHistoryManager.saveBrowseRecord(context, shownList[position])
        }
        // The like and recent buttons open the same activity and differ only in the integer extra,
        // 1 or 2.
        binding.like.setOnClickListener {
            val intent = Intent(context, StepMusicSheetActivity::class.java)
            intent.putExtra(StringDecoder.huren("JAEDJA=="), 1)
            intent.putExtra(StringDecoder.huren("Iw8TIA=="), data)
            context.startActivity(intent)
        }
        binding.recent.setOnClickListener {
            val intent = Intent(context, StepMusicSheetActivity::class.java)
            intent.putExtra(StringDecoder.huren("JAEDJA=="), 2)
            intent.putExtra(StringDecoder.huren("Iw8TIA=="), data)
            context.startActivity(intent)
        }
        binding.img.setOnClickListener {
            // A new helper and DAO are made on every tap of the search image.
            val dbHelper = StepMusicDataBase(context)

            val sqLiteDatabase = dbHelper.writableDatabase
            val sheetDao: StepMusicSheetDao = StepMusicSheetDao()
            val name = binding.search1.text.toString()
            // A blank query skips the database and rebuilds shownList from fresh copies of
            // todayList.
            if (name.isBlank()) {
                shownList = mutableListOf()
                for (index in todayList.indices) {
                    val stepMusic = todayList[index].copy()
                    shownList.add(stepMusic)
                }
                adapter.setList(shownList)
                return@setOnClickListener
            }
            // The query runs in a coroutine on this view's lifecycleScope, which by default
            // dispatches on the main thread.
            lifecycleScope.launch {
                shownList.clear()
                shownList = sheetDao.likeQue(sqLiteDatabase, name) as MutableList<StepMusicSheetData>
                // No match shows a toast and falls back to the copies of todayList, so the list
                // never ends up empty after a search while picks exist.
                if (shownList.size == 0) {
                    Toast.makeText(context, StringDecoder.huren("ofTlp+bEnMHZjMW41sfz0MTdj+fwleD3nsfV16nIfRhp"), Toast.LENGTH_SHORT).show()
                    shownList = mutableListOf()
                    for (index in todayList.indices) {
                        val stepMusic = todayList[index].copy()
                        shownList.add(stepMusic)
                    }
                    adapter.setList(shownList)
                } else {
                    adapter.setList(shownList)
                }
            }
        }
    }

    /**
     * 绑定数据
     */
    private fun initData() {
        // Four fixed remote images; img is also the search button wired in initClick.
        Glide.with(context).load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2EZIVZVchQTTEUdXz0HBkljAX9bUCRBFh5CG1NpVVdNYAVpHgkm")).into(binding.container1)
        Glide.with(context).load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2AZJgwFeBARH0ZOXTwIBkoxBX5YBSISSx8XQFphVQoZYVRpHgkm")).into(binding.img)
        Glide.with(context).load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2AZcF9WJ0hKT0pLDjtVBhhgVyUKBndBEUtDSl07CVAeZQ5pHgkm")).into(binding.img1)
        Glide.with(context).load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2AZdw1eIkkXGERIWWsGBhw1BCUMXyVGEENBGls9UlEYYwVpHgkm")).into(binding.img2)
    }

    /**
     * 绑定网络请求
     */
    private fun initHttp() {
        // The observer is registered on this instance's LiveData; the request below writes into
        // the same LiveData.
        val wordViewModel = JsonEducationViewModel()
        wordViewModel.stepMusicSheetLiveData
            .observe(this) { it ->
                sheetList = it
                // picks up to 30 distinct random entries
                val picked = LinkedHashMap<Int, Int>()
                // Stops at 30 picks or once every index has been picked; picked only serves as a
                // set of used indices. With 50 entries this gives 30 picks, with 12 all 12 in
                // random order, and with none the loop does not run.
                while (todayList.size != 30 && picked.size < sheetList.size) {
                    val index = (0 until sheetList.size).random()
                    if (!picked.containsKey(index)) {
                        todayList.add(sheetList[index])
                        picked[index] = index
                    }
                }
                // shownList holds copies of todayList, so the click handler indexes the same order
                // the adapter shows.
                shownList.clear()
                for (index in todayList.indices) {
                    val stepMusic = todayList[index].copy()
                    shownList.add(stepMusic)
                }
                // The layout manager and adapter are set again on every emission.
                binding.recycler.layoutManager = LinearLayoutManager(context)
                // The adapter is given todayList itself while clicks read shownList; both hold the
                // same entries in the same order until a search replaces shownList.
                adapter.setList(todayList)
                binding.recycler.adapter = adapter
                // A stored flag, false by default, makes the full-list insert run only once per
                // install.
                val save = KVUtil.getInstance(context).getBoolean(StringDecoder.huren("NBoCMS4fDwARCQZCWh82Qg=="),false)
                if (!save){
                    val dbHelper = StepMusicDataBase(context)
                    val sqLiteDatabase = dbHelper.writableDatabase
                    val sheetDao: StepMusicSheetDao = StepMusicSheetDao()
                    for (item in sheetList) {
                        // One coroutine per entry, all sharing the same database handle.
                        lifecycleScope.launch {
                            sheetDao.insertData(sqLiteDatabase, item)
                        }
                    }
                    // The flag is set right after the inserts are launched, not after they finish.
                    KVUtil.getInstance(context).putBoolean(StringDecoder.huren("NBoCMS4fDwARCQZCWh82Qg=="),true)
                }
            }
        // The last argument is wordViewModel's LiveData, so results reach the observer above even
        // though the call goes through a new view model instance.
        JsonEducationViewModel().requestSplitData(
            StringDecoder.huren("NBoCMTwHCRobOTFUVw4XVzMP"),
            1,
            50, StepMusicSheetData::class.java, wordViewModel.stepMusicSheetLiveData
        )
    }

    /**
     * 初始化 View
     */
    private fun initView() {
        // The only view setup is wiring the click listeners.
        initClick()
    }

    override fun onResume() {}

    override fun onPause() {}

    /**
     * The root must be added before anything is shown; the network observer is set up first, then
     * clicks, then the fixed images.
     */
    override fun onCreate() {
        addView(binding.root)
        initHttp()
        initView()
        initData()

    }

    override fun onDestroy() {}

    override fun setViewJson(viewJson: String) {}

    /**
     * The parsed object replaces data and is sent as an extra by every later click.
     */
    override fun setDataJson(dataJson: String) {
        val gson = Gson()
        data = gson.fromJson(dataJson, BaseJsonViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {}

}
