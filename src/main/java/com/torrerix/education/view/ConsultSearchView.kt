package com.torrerix.education.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.util.ToastUtils
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.activity.ConsultSearchActivity
import com.torrerix.education.adapter.ConsultTabAdapter
import com.torrerix.education.data.ConsultData
import com.torrerix.education.data.ConsultSearchViewData
import com.torrerix.education.databinding.EducationViewConsultSearchBinding
import com.torrerix.education.fragment.ConsultFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.StringDecoder

class ConsultSearchView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    JsonBaseView(context, attributeSet) {

    private var dataList: MutableList<ConsultData> = mutableListOf()

    private var data: ConsultSearchViewData = ConsultSearchViewData()

    private val dataMap: MutableMap<String, MutableList<ConsultData>> = mutableMapOf()

    val binding: EducationViewConsultSearchBinding = EducationViewConsultSearchBinding.inflate(
        LayoutInflater.from(context)
    )

    private fun initData() {
        if (dataList.isNotEmpty()) {
            lifecycleScope.launch(Dispatchers.IO) {
                val fragmentList: MutableList<ConsultFragment> = mutableListOf()
                val tabList: MutableList<String> = mutableListOf()
                // Group items by classify; each group becomes one tab and one page
                dataList.forEach {
                    val list: MutableList<ConsultData> = dataMap[it.classify] ?: mutableListOf()
                    list.add(it)
                    dataMap[it.classify] = list
                }
                dataMap.forEach {
                    val list = it.value
                    fragmentList.add(ConsultFragment(list, data))
                    tabList.add(it.key)
                }
                withContext(Dispatchers.Main) {
                    binding.recycler.layoutManager = LinearLayoutManager(
                        context, LinearLayoutManager.HORIZONTAL, false
                    )
                    binding.recycler.adapter = tabAdapter
                    tabAdapter.setList(tabList)
                    tabAdapter.setOnItemClickListener { _, _, position ->
                        binding.viewpager.setCurrentItem(position, true)
                    }
                    binding.viewpager.adapter =
                        object : FragmentStateAdapter(requireActivity()) {
                            override fun getItemCount(): Int {
                                return fragmentList.size
                            }

                            override fun createFragment(position: Int): Fragment {
                                return fragmentList[position]
                            }
                        }
                    binding.viewpager.registerOnPageChangeCallback(
                        object : ViewPager2.OnPageChangeCallback() {
                            override fun onPageSelected(position: Int) {
                                super.onPageSelected(position)
                                tabAdapter.setSelectPosition(position)
                              binding.recycler.scrollToPosition(position)
                            }
                        }
                    )
                }
            }
        }
        binding.searchBt.setBackgroundColor(Color.parseColor(data.themeColor))
        tabAdapter.setMColor(Color.parseColor(data.themeColor))
    }

    private val tabAdapter: ConsultTabAdapter = ConsultTabAdapter()

    init {
        addView(binding.root)
    }

    private fun initView() {
        binding.searchBt.setOnClickListener {
            val key = binding.searchEt.text.toString().trim()
            if (key.isBlank()) {
                ToastUtils.showToast(
                    context, StringDecoder.huren(""), 1_000
                )
                return@setOnClickListener
            }
            val intent = Intent(context, ConsultSearchActivity::class.java)
            val json = Gson().toJson(dataList)
            val data = Gson().toJson(data)
            intent.putExtra(StringDecoder.huren(""), key)
            intent.putExtra(StringDecoder.huren(""), json)
            intent.putExtra(StringDecoder.huren(""), data)
            context.startActivity(intent)
        }
    }

    override fun onCreate() {
        initView()
        initData()
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onDestroy() {
    }

    override fun setViewJson(viewJson: String) {
    }

    override fun setDataJson(dataJson: String) {
        if (dataJson.isNotBlank()) {
            data = Gson().fromJson(dataJson, ConsultSearchViewData::class.java)
        }
    }

    override fun setDataListJson(dataListJson: String) {
        if (dataListJson.isNotBlank()) {
            dataList = Gson().fromJson(dataListJson, object : TypeToken<MutableList<ConsultData>>() {}.type)
        }
    }
}
