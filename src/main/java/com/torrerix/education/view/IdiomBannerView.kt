/*
 * Shows an auto-scrolling banner of up to five idioms sampled from three asset files, and a tap on
 * a slide opens a dialog with that idiom's name, explanation and from fields. setDataJson must run
 * first to supply themeColor. Then onCreate samples the idioms and calls initView, which
 * configures the banner only when that data exists. The adapter and the click handler both read
 * idiomList.
 */
package com.torrerix.education.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import com.google.gson.Gson
import com.torrerix.component.util.LoadUtils
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.adapter.IdiomBannerAdapter
import com.torrerix.education.data.ColumnIdiom
import com.torrerix.education.data.ColumnIdiomItem
import com.torrerix.education.data.IdiomBannerViewData
import com.torrerix.education.databinding.EducationViewIdiomBannerBinding
import com.torrerix.education.dialog.IdiomBannerDialog
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import unnamed.StringDecoder.huren

class IdiomBannerView(context: Context, attrs: AttributeSet? = null) : JsonBaseView(context, attrs) {
    private val binding = EducationViewIdiomBannerBinding.inflate(LayoutInflater.from(context))
    private var viewData: IdiomBannerViewData? = null
    /**
     * Empty until onCreate fills it.
     */
    private var idiomList = emptyList<ColumnIdiomItem>()
    
    init {
        addView(binding.root)
    }

    constructor(context: Context) : this(context, null)

    private fun initView() {
        // Without data from setDataJson the banner stays unconfigured, though idiomList is already
        // filled.
        val viewData = viewData ?: return

        viewData.run {
            // Color.parseColor throws IllegalArgumentException for an unrecognised themeColor, and
            // the same color tints each dialog.
            binding.idiomBanner
                .addBannerLifecycleObserver(this@IdiomBannerView)
                .setAdapter(IdiomBannerAdapter(idiomList, Color.parseColor(themeColor)))
                .setIndicator(CircleIndicator(context))
                // 指示器居中
                .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                .setIndicatorSpace(20)
                .setIndicatorWidth(10, 15)
                .setIndicatorHeight(15)
                .setIndicatorRadius(15)
                .setIndicatorSelectedColor(Color.WHITE)
                .setIndicatorNormalColor(Color.parseColor(huren("ZF0jBzc0PDU+")))
                .setLoopTime(5000)
                .setOnBannerListener { _, position ->
                    val currentItem = idiomList[position]
                    // idiomList is the list given to the adapter, so position selects the tapped
                    // slide's item.
                    val name = currentItem.name
                    val explanation = currentItem.explanation
                    val from = currentItem.from

                    IdiomBannerDialog(
                        context,
                        name,
                        explanation,
                        from,
                        Color.parseColor(themeColor)
                    ).apply {
                        show()
                        setCancelable(true)
                        setCanceledOnTouchOutside(true)
                    }
                }
        }
    }

    override fun onCreate() {
        // The three lists are joined in order; plus returns a new list, hence the reassignments.
        var allIdiom: List<ColumnIdiomItem> = LoadUtils.loadJSONFromAsset(
            context,
            huren("NxwOLBAAAywRDjBeXwl9XDQBCQ=="),
            ColumnIdiom::class.java
        )

        allIdiom = allIdiom.plus(
            LoadUtils.loadJSONFromAsset(
                context,
                huren("LRsJKB4AJRocAzZcQVQ5RSgA"),
                ColumnIdiom::class.java
            )
        )

        allIdiom = allIdiom.plus(
            LoadUtils.loadJSONFromAsset(
                context,
                huren("LwcAKS4bHhoXByofWAk8WA=="),
                ColumnIdiom::class.java
            )
        )

        // 随机取5个成语
        idiomList = allIdiom.shuffled().take(5)

        // Runs after sampling because the adapter is built from idiomList; take(5) keeps fewer
        // when the assets hold fewer.
        initView()
    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onDestroy() {

    }

    override fun setViewJson(viewJson: String) {

    }

    override fun setDataListJson(dataListJson: String) {

    }

    override fun setDataJson(dataJson: String) {
        val gson = Gson()
        viewData = gson.fromJson(dataJson, IdiomBannerViewData::class.java)
    }

}
