/*
 * Shows item data as a two-column staggered grid where each cell has a title, a subtitle and a
 * Glide-loaded icon, and a tap opens ZhengDaContentActivity with that item's pageUrl.
 * setDataListJson parses a JSON list with Gson into the activity-scoped ZhengDaMainViewModel, and
 * observe() passes each new list to the adapter. onCreate must run first to attach the layout and
 * register the observer.
 */
package com.torrerix.education.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.view.JsonBaseView
import com.torrerix.component.viewmodel.JsonViewModel
import com.torrerix.education.activity.ZhengDaContentActivity
import com.torrerix.education.adapter.BindingAdapter
import com.torrerix.education.data.ZhengDaAnswersViewData
import com.torrerix.education.data.ZhengDaMainItemData
import com.torrerix.education.databinding.EducationItemZhengDaAnswersBinding
import com.torrerix.education.databinding.EducationViewZhengDaAnswersBinding
import com.torrerix.education.viewmodel.ZhengDaMainViewModel
import unnamed.StringDecoder

class ZhengDaAnswersView: JsonBaseView{

    private var viewData: ZhengDaAnswersViewData?= null

    private val binding by lazy {
        EducationViewZhengDaAnswersBinding.inflate(LayoutInflater.from(context))
    }

    private val jsonViewModel by requireActivity().viewModels<JsonViewModel>()

    /**
     * Obtained from the host activity, so every holder of this view model in that activity shares
     * one itemViewDataState.
     */
    private val viewModel by requireActivity().viewModels<ZhengDaMainViewModel>()

    private val adapter by lazy {
        BindingAdapter<ZhengDaMainItemData, EducationItemZhengDaAnswersBinding>(EducationItemZhengDaAnswersBinding::inflate) { adapter, binding, data, position ->
            binding.title.text = data.title
            binding.subtitle.text = data.subtitle
            Glide.with(binding.icon).load(data.iconUrl).into(binding.icon)
            // The listener captures this cell's data, so a tap launches the activity with the
            // pageUrl of the item bound here.
            binding.container.setOnClickListener {
                context.startActivity(
                    Intent(context, ZhengDaContentActivity::class.java).putExtra(
                        StringDecoder.huren("Mw8FFAMe"),
                        data.pageUrl
                    )
                )
            }
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private fun initView(){
        binding.list.layoutManager = StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL)
        binding.list.adapter = adapter

    }

    /**
     * Uses this view as lifecycle owner; each list posted to itemViewDataState replaces the
     * adapter's data.
     */
    private fun observe(){
        viewModel.itemViewDataState.observe(this){ list->
            adapter.setDataList(list)
        }
    }

    /**
     * The layout is attached and the adapter set before observing, so delivered data has somewhere
     * to go.
     */
    override fun onCreate() {
        addView(binding.root)
        initView()
        observe()
    }

    override fun setViewJson(viewJson: String) {

    }

    override fun setDataJson(dataJson: String) {
        viewData = Gson().fromJson(dataJson, ZhengDaAnswersViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {
        // The TypeToken keeps the generic element type, so Gson builds ZhengDaMainItemData objects
        // instead of maps; assigning value directly must happen on the main thread.
        viewModel.itemViewDataState.value = Gson().fromJson(dataListJson,object : TypeToken<List<ZhengDaMainItemData>>(){}.type)
    }

    override fun onPause() {

    }

    override fun onResume() {

    }

    override fun onDestroy() {

    }

}
