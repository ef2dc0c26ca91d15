/*
 * Shows saved items as a horizontal tab strip over a detail list, built in one of two ways chosen
 * by the constructor's `type`. For Consult, items from the viewmodel are grouped by `classify`,
 * one tab per group, and tapping an item opens `ConsultContentActivity` with the item and `data`
 * passed as JSON. For Title, up to two tabs come from the non-empty computer and teacher lists,
 * shown in a two-column grid, and tapping an entry starts an exam built from the collected items
 * of that entry's `titleType`. `onViewInflate` runs `initView` once, and `onResume` resets the tab
 * selection and rebuilds the chosen view. `binding.group`, the empty view, is shown whenever the
 * selected list is empty or there are no tabs.
 */
package com.torrerix.education.fragment

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.fragment.BaseFragment
import com.torrerix.education.activity.ConsultContentActivity
import com.torrerix.education.activity.ExamActivity
import com.torrerix.education.adapter.CommonTabStyle2Adapter
import com.torrerix.education.adapter.ConsultAdapter
import com.torrerix.education.adapter.TitleExamAdapter
import com.torrerix.education.data.ConsultData
import com.torrerix.education.data.Exam
import com.torrerix.education.data.ExamAction
import com.torrerix.education.data.ExamType
import com.torrerix.education.data.TitleCollectData
import com.torrerix.education.data.TitleCollectType
import com.torrerix.education.data.TitleType
import com.torrerix.education.databinding.EducationFragmentTitleColltectBinding
import com.torrerix.education.viewmodel.TitleCollectViewmodel
import unnamed.StringDecoder

/**
 * `type` decides which view is built, and `data` supplies `themeColor` and is handed on to the
 * detail and exam screens.
 */
class TitleCollectFragment(private val type: TitleCollectType, private val data: BaseJsonViewData) : BaseFragment<EducationFragmentTitleColltectBinding>() {
    /**
     * Decoded once when the fragment is created, then loaded by Glide into `binding.nullIv` in
     * `initView`.
     */
    private val url = StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2IZI15VckIQSEFIDmBTBhswUyVfBSVAQkpFSltgCQQbZFVpHgkm")
    private val commonTabStyle2Adapter = CommonTabStyle2Adapter()
    private val viewmodel = TitleCollectViewmodel()
    private val titleAdapter = TitleExamAdapter()
    private val consultAdapter = ConsultAdapter()
    /**
     * Title tab index kept across `onResume`, whereas the consult tab is reset to 0 on every
     * resume.
     */
    private var titleSelectPosition = 0
    private fun initConsultView() {
        val list = viewmodel.getSpringCloudList(requireContext())
        // Groups keep their items in source order, and `keyList` keeps groups in order of first
        // appearance: classifies A, B, A give tabs [A, B] with A holding the first and third
        // items.
        val map = mutableMapOf<Any, MutableList<ConsultData>>()
        val keyList = mutableListOf<Any>()
        list.forEach {
            val value = map[it.classify] ?: mutableListOf()
            value.add(it)
            map[it.classify] = value
            if (!keyList.contains(it.classify)) {
                keyList.add(it.classify)
            }
        }
        commonTabStyle2Adapter.setList(keyList)
        // Swaps the detail list for the tapped group and shows the empty view if that group has no
        // items.
        commonTabStyle2Adapter.setOnItemClickListener { adapter, view, position ->
            val contentlist = map[keyList[position]]
            commonTabStyle2Adapter.setPosition(position)
            consultAdapter.setList(contentlist)
            if (contentlist?.isEmpty() == true) {
                binding.group.visibility = View.VISIBLE
            } else {
                binding.group.visibility = View.GONE
            }
        }
        binding.recyclerDetail.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerDetail.adapter = consultAdapter
        // With no groups the list is cleared. Otherwise the group at the adapter's current
        // selection is shown, which after `onResume` is always the first.
        if (keyList.isEmpty()) {
            consultAdapter.setList(mutableListOf())
            binding.group.visibility = View.VISIBLE
        } else {
            consultAdapter.setList(map[keyList[commonTabStyle2Adapter.getSelectPosition()]])
            binding.group.visibility = View.GONE
        }
        consultAdapter.setOnItemClickListener { adapter, view, position ->
            val item = map[keyList[commonTabStyle2Adapter.getSelectPosition()]]!![position]
            val itemJson = Gson().toJson(item)
            val dataJson = Gson().toJson(data)
            val content = item.content
            // Items with null or blank content open nothing.
            if (content.isNullOrBlank()) {
                return@setOnItemClickListener
            }
            val intent = Intent(requireContext(), ConsultContentActivity::class.java).apply {
                // The item and the theme data travel as JSON strings under two decoded extra keys.
                putExtra(StringDecoder.huren("Iw8TIA=="), itemJson)
                putExtra(StringDecoder.huren("MQcCNjUTDhI="), dataJson)
            }
            startActivity(intent)
        }
    }

    private fun initTitleView() {
        val map = viewmodel.getCollectMap(requireContext())
        val computerList = viewmodel.getComputerList(requireContext())
        val keyList = mutableListOf<String>()
        // A tab is added only for a non-empty list, so `keyList` has zero, one or two labels, with
        // the computer label first when present.
        if (!computerList.isEmpty()) {
            keyList.add(StringDecoder.huren("r8DGpt/lnO/Cgtmy2tXG"))
        }
        val teacherList = viewmodel.getTeacherList(requireContext())
        if (!teacherList.isEmpty()) {
            keyList.add(StringDecoder.huren("ofv+pMn6ksb8jPmN2tXS"))
        }
        binding.recyclerDetail.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.recyclerDetail.adapter = titleAdapter
        // The adapter shares the collect map that the exam launcher below reads from.
        titleAdapter.examMap = map
        titleAdapter.setThemeColor(Color.parseColor(data.themeColor))
        // A remembered tab whose list has since emptied is gone: back to the first tab.
        if (titleSelectPosition >= keyList.size) {
            titleSelectPosition = 0
            commonTabStyle2Adapter.setSelectPosition(0)
        }
        // Fills the grid for the remembered tab before the tab strip is filled.
        judgeSelect(keyList, computerList, this, teacherList, titleSelectPosition)
        commonTabStyle2Adapter.setList(keyList)
        commonTabStyle2Adapter.setOnItemClickListener { adapter, view, position ->
            commonTabStyle2Adapter.setPosition(position)
            titleSelectPosition = position
            judgeSelect(keyList, computerList, this, teacherList, position)
        }
        titleAdapter.setOnItemClickListener { adapter, view, position ->
            val objectType: TitleType
            val examType: ExamType
            // Maps the selected tab to its source list by checking which label sits at that index.
            // With only the teacher label, tab 0 takes the second branch; with both labels, tab 1
            // falls through to the final branch, which is also the teacher list.
            if (commonTabStyle2Adapter.getSelectPosition() == 0 && keyList[0] == StringDecoder.huren("r8DGpt/lnO/Cgtmy2tXG")) {
                objectType = computerList[position].titleType
                examType = ExamType.Computer
            } else if (commonTabStyle2Adapter.getSelectPosition() == 0 && keyList[0] == StringDecoder.huren("ofv+pMn6ksb8jPmN2tXS")) {
                objectType = teacherList[position].titleType
                examType = ExamType.Teacher
            } else if (commonTabStyle2Adapter.getSelectPosition() == 1 && keyList[1] == StringDecoder.huren("r8DGpt/lnO/Cgtmy2tXG")) {
                objectType = computerList[position].titleType
                examType = ExamType.Computer
            } else {
                objectType = teacherList[position].titleType
                examType = ExamType.Teacher
            }
            val examName = objectType.value
            // A `titleType` with no entry in the map gives the exam an empty list.
            val value = map[objectType] ?: mutableListOf()
            val exam = Exam(
                examName,
                examType,
                ExamAction.Answer,
                value,
                true,
                true,
                true
            )
            ExamActivity.startExam(requireContext(), exam, data, objectType)
        }
    }

    // Shows the list of the selected tab, or the empty view when there is nothing to show
    private fun judgeSelect(
        keyList: List<String>,
        computerList: List<TitleCollectData>,
        fragment: TitleCollectFragment,
        teacherList: List<TitleCollectData>,
        titleSelectPosition: Int
    ) {
        // Expects `titleSelectPosition` to be below `keyList.size`, which `initTitleView` ensures
        // before its call. With no labels, only the empty view is shown and the adapter's list is
        // left as it was.
        if (keyList.isNotEmpty() && keyList[titleSelectPosition] == StringDecoder.huren("r8DGpt/lnO/Cgtmy2tXG")) {
            if (computerList.isEmpty()) {
                fragment.binding.group.visibility = View.VISIBLE
            } else {
                fragment.binding.group.visibility = View.GONE
            }
            fragment.titleAdapter.setList(computerList)
        } else if (keyList.isNotEmpty() && keyList[titleSelectPosition] == StringDecoder.huren("ofv+pMn6ksb8jPmN2tXS")) {
            if (teacherList.isEmpty()) {
                fragment.binding.group.visibility = View.VISIBLE
            } else {
                fragment.binding.group.visibility = View.GONE
            }
            fragment.titleAdapter.setList(teacherList)
        } else {
            fragment.binding.group.visibility = View.VISIBLE
        }
    }


    private fun initView() {
        // An orientation of 0 is horizontal, so the tabs scroll sideways.
        binding.recycler.layoutManager = LinearLayoutManager(requireContext(), 0, false)
        binding.recycler.adapter = commonTabStyle2Adapter
        // The application context keeps the image request from being tied to this fragment's
        // lifecycle.
        Glide.with(requireContext().applicationContext).load(url).into(binding.nullIv)
        commonTabStyle2Adapter.setMThemeColor(data.themeColor)
        // Only moves the highlight. Each init method below sets its own tab listener that also
        // switches the content.
        commonTabStyle2Adapter.setOnItemClickListener { adapter, view, position ->
            commonTabStyle2Adapter.setPosition(position)
        }
        // Any other type builds no content, leaving only the tab strip and image set up.
        when (type) {
            TitleCollectType.Consult -> {
                initConsultView()
            }
            TitleCollectType.Title -> {
                initTitleView()
            }
            else -> {
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Every resume starts from the first tab, and the Title case then puts back its remembered
        // index before rebuilding.
        commonTabStyle2Adapter.setSelectPosition(0)
        when (type) {
            TitleCollectType.Consult -> {
                initConsultView()
            }
            TitleCollectType.Title -> {
                // Restores the highlight so it matches the tab that `initTitleView` fills.
                commonTabStyle2Adapter.setSelectPosition(titleSelectPosition)
                initTitleView()
            }
            else -> {
            }
        }
    }

    override fun onViewInflate() {
        initView()
    }

    override fun createViewBinding(): EducationFragmentTitleColltectBinding {
        // Inflated without a parent view.
        return EducationFragmentTitleColltectBinding.inflate(LayoutInflater.from(context))
    }
}
