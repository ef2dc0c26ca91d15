/*
 * Shows a panel of seven dynasty tabs, each with a picture, a time, an introduction and a list of
 * idioms, all taken from a JSON asset loaded when the view is constructed. The host must call
 * setDataJson before onCreate, because initView only builds the panel when viewData is present and
 * later reads its theme color. Tapping a tab stores its number in clickNumber and calls
 * initClickView, which restyles the tabs and swaps the list and header content. Tapping an idiom
 * row opens a DragIdiomDialog for that idiom.
 */
package com.torrerix.education.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.torrerix.component.data.IdiomStoreData
import com.torrerix.component.util.GlideUtils
import com.torrerix.component.util.LoadUtils
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.R
import com.torrerix.education.adapter.DynastyIdiomAdapter
import com.torrerix.education.data.DynastyIdiomData
import com.torrerix.education.data.DynastyIdiomViewData
import com.torrerix.education.databinding.EducationViewDynastyIdiomBinding
import com.torrerix.education.dialog.DragIdiomDialog

import unnamed.StringDecoder

class DynastyIdiomView(context: Context, attrs: AttributeSet?) :
    JsonBaseView(context, attrs) {
    /**
     * Inflated without a parent; the root is attached in init, so the layout exists before any
     * lifecycle call.
     */
    private val binding: EducationViewDynastyIdiomBinding =
        EducationViewDynastyIdiomBinding.inflate(
            LayoutInflater.from(
                context
            )
        )
    private var viewData: DynastyIdiomViewData? = null
    /**
     * One-based number of the selected tab, 1 to 7 for tv1 to tv7, read as index clickNumber - 1;
     * it starts at 1 so the first render shows tab one.
     */
    private var clickNumber = 1
    private var dynastyIdiomData = DynastyIdiomData()

    /**
     * Built on first use, either in initAdapter or in initClickView.
     */
    private val idiomAdapter by lazy { DynastyIdiomAdapter() }

    init {
        addView(binding.root)
        // Loaded once at construction from a bundled asset whose name is decoded at runtime, so
        // this data does not depend on setDataJson.
        dynastyIdiomData =
            LoadUtils.loadJSONFromAsset(context, StringDecoder.huren("IxcJIAIGAywRDjBeX1Q5RSgA"), DynastyIdiomData::class.java)
    }

    private fun initView() {
        with(binding) {
            // Nothing in this block runs unless setDataJson has already set viewData; otherwise
            // the background, list and tab listeners are all left unset.
            viewData?.let {
                val startColor = Color.parseColor(StringDecoder.huren("ZF0kJxcUHBUe"))
                val endColor = Color.parseColor(StringDecoder.huren("ZAgBJxcUHA=="))
                // Vertical gradient that runs from startColor at the top to endColor at the
                // bottom.
                val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(startColor, endColor)
                )
                idiomContainer.background = gradientDrawable

                // The list and the first render are set up only when the asset gave entries;
                // clickNumber is still 1 here, so tab one is highlighted.
                if (dynastyIdiomData.size > 0) {
                    initAdapter()
                    initClickView()
                }

                // Every tab listener works the same way: it stores its own number, then re-renders
                // through initClickView.
                tv1.setOnClickListener {
                    clickNumber = 1
                    initClickView()
                }

                tv2.setOnClickListener {
                    clickNumber = 2
                    initClickView()
                }
                tv3.setOnClickListener {
                    clickNumber = 3
                    initClickView()
                }
                tv4.setOnClickListener {
                    clickNumber = 4
                    initClickView()
                }
                tv5.setOnClickListener {
                    clickNumber = 5
                    initClickView()
                }
                tv6.setOnClickListener {
                    clickNumber = 6
                    initClickView()
                }
                tv7.setOnClickListener {
                    clickNumber = 7
                    initClickView()
                }


            }
        }
    }

    /**
     * Uses a vertical list; clicks are taken on the idiomRoot child of each row rather than on the
     * whole row.
     */
    private fun initAdapter() {
        binding.rvIdiom.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.rvIdiom.adapter = idiomAdapter
        idiomAdapter.run {
            addChildClickViewIds(R.id.idiomRoot)
            setOnItemChildClickListener { adapter, _, position ->
                val idiom = adapter.getItem(position) as IdiomStoreData
                DragIdiomDialog(this@DynastyIdiomView.context, idiom, viewData!!.themeColor).show()
            }
        }
    }


    /**
     * Resets all seven tabs to black text on a transparent background, then styles only the
     * selected one, so at most one tab looks active. For example, with clickNumber 4 the item is
     * entry 3, tv4 gets the theme background with white text, and the list shows
     * dynastyIdiomData[3].idioms.
     */
    private fun initClickView() {
        with(binding) {
            tv1.setTextColor(Color.BLACK)
            tv2.setTextColor(Color.BLACK)
            tv3.setTextColor(Color.BLACK)
            tv4.setTextColor(Color.BLACK)
            tv5.setTextColor(Color.BLACK)
            tv6.setTextColor(Color.BLACK)
            tv7.setTextColor(Color.BLACK)

            tv1.setBackgroundColor(Color.TRANSPARENT)
            tv2.setBackgroundColor(Color.TRANSPARENT)
            tv3.setBackgroundColor(Color.TRANSPARENT)
            tv4.setBackgroundColor(Color.TRANSPARENT)
            tv5.setBackgroundColor(Color.TRANSPARENT)
            tv6.setBackgroundColor(Color.TRANSPARENT)
            tv7.setBackgroundColor(Color.TRANSPARENT)

            idiomContainer.visibility = View.VISIBLE

            // The header below uses this same item, so the picture, time and introduction always
            // match the list chosen in the when branch.
            val item = dynastyIdiomData[clickNumber - 1]
            when (clickNumber) {
                1 -> {
                    tv1.setBackgroundColor(Color.parseColor(viewData!!.themeColor))
                    tv1.setTextColor(Color.WHITE)
                    idiomAdapter.setList((dynastyIdiomData[0]).idioms)
                }
                2 -> {
                    tv2.setBackgroundColor(Color.parseColor(viewData!!.themeColor))
                    tv2.setTextColor(Color.WHITE)
                    idiomAdapter.setList((dynastyIdiomData[1]).idioms)
                }
                3 -> {
                    tv3.setBackgroundColor(Color.parseColor(viewData!!.themeColor))
                    tv3.setTextColor(Color.WHITE)
                    idiomAdapter.setList((dynastyIdiomData[2]).idioms)
                }
                4 -> {
                    tv4.setBackgroundColor(Color.parseColor(viewData!!.themeColor))
                    tv4.setTextColor(Color.WHITE)
                    idiomAdapter.setList((dynastyIdiomData[3]).idioms)
                }
                5 -> {
                    tv5.setBackgroundColor(Color.parseColor(viewData!!.themeColor))
                    tv5.setTextColor(Color.WHITE)
                    idiomAdapter.setList((dynastyIdiomData[4]).idioms)
                }
                6 -> {
                    tv6.setBackgroundColor(Color.parseColor(viewData!!.themeColor))
                    tv6.setTextColor(Color.WHITE)
                    idiomAdapter.setList((dynastyIdiomData[5]).idioms)
                }
                7 -> {
                    tv7.setBackgroundColor(Color.parseColor(viewData!!.themeColor))
                    tv7.setTextColor(Color.WHITE)
                    idiomAdapter.setList((dynastyIdiomData[6]).idioms)
                }

            }
            GlideUtils.setBackgroundImg(item.photo, binding.ivDynasty)
            tvTime.text = item.time
            tvIntroduce.text = item.introduce
        }

    }

    constructor(context: Context) : this(context, null)

    /**
     * Rendering starts here rather than at construction, after the host has passed in the data
     * JSON.
     */
    override fun onCreate() {
        initView()
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onDestroy() {
    }

    /**
     * Only parses the JSON; nothing is redrawn until onCreate runs initView.
     */
    override fun setDataJson(dataJson: String) {
        viewData = Gson().fromJson(dataJson, DynastyIdiomViewData::class.java)
    }

    override fun setViewJson(viewJson: String) {}

    override fun setDataListJson(dataListJson: String) {}
}
