/*
 * Shows a music-study panel built from a JSON data payload: a horizontal strip of nine icons, five
 * titled knowledge rows, two document images and a "more" button. setDataJson parses the payload
 * into data. onCreate then attaches the inflated layout, wires the list, titles and clicks in
 * initView, and applies the payload's images and theme color in initData. The icon strip, the more
 * button and each knowledge row open an activity, passing an index under the same encoded extra
 * key.
 */
package com.torrerix.education.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.activity.StepMusicIconActivity
import com.torrerix.education.activity.StepMusicKnowledgeActivity
import com.torrerix.education.adapter.StepMusicIconAdapter
import com.torrerix.education.data.StepMusicStudyViewData
import com.torrerix.education.databinding.EducationItemMusicKnowledegeBinding
import com.torrerix.education.databinding.EducationViewStepMusicStudyBinding

import unnamed.StringDecoder

class StepMusicStuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : JsonBaseView(context, attrs) {

    /**
     * Stays null until setDataJson runs, so the payload must arrive before onCreate for initData
     * to see it.
     */
    private var data: StepMusicStudyViewData? = null
    /**
     * Inflated without a parent; the view tree is attached only in onCreate.
     */
    private val binding = EducationViewStepMusicStudyBinding.inflate(LayoutInflater.from(context))
    private val adapter = StepMusicIconAdapter()
    /**
     * Nine entries, giving adapter positions 0 to 8.
     */
    private val imgList = mutableListOf(
        StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2MZcFpRJEBGTREZX25TBhk1AiVeVnAQQEhASF07VAJCYgdpHgkm"),
        StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2MZJlYEJBQUQhcdCWEHBhhlVyZXXncUQx9FTQ5sAQIZMldpHgkm"),
        StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2MZdlZTJUQRT0dKCzsJBkpqUiVdViRGRxtLTl1sBgIeMQRpHgkm"),
        StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2MZfloFdRBKSBdIWz8FBhxnVX8KUnREERtLQFo7VARCY1BpHgkm"),
        StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2MZIlxQcEZGHhBODmAEBhxkBiUKUncVQ0hBSww6VwBJZAJpHgkm"),
        StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2MZIQ9UeBRKHBYdXW8IBhgyBH5XBiMTE0hGSlphCAAbYVdpHgkm"),
        StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2MZJgoBc0QTQ0oeUjwGBhxiUH8KAiVHQENHQFJhV1NMZlNpHgkm"),
        StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2MZJVwFI0RDTEJIXWlSBk0xAyYLBHhEFh8QSA84B1FKNgNpHgkm"),
        StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2MZJA9QJBBES0BLDjoGBkw1D39dUnREExxATw47BVEfNQVpHgkm")
    )

    /**
     * Stays empty until initView fills it, and both initClick and initData index positions 0 to 4,
     * so initView must run first.
     */
    private var items = listOf<EducationItemMusicKnowledegeBinding>()

    /**
     * Every listener built here calls startActivity on the view's own context.
     */
    private fun initClick() {
        binding.more.setOnClickListener {
            Intent(context, StepMusicIconActivity::class.java).apply {
                // 9 is one past the last icon position (0 to 8); only this intent also carries the
                // parsed data, under a second key.
                putExtra(StringDecoder.huren("JAEDJA=="), 9)
                putExtra(StringDecoder.huren("Iw8TIA=="), this@StepMusicStuView.data)
                this@StepMusicStuView.context.startActivity(this)
            }
        }

        // Passes the tapped position, 0 to 8, but not data.
        adapter.setOnItemClickListener { adapter, view, position ->
            Intent(context, StepMusicIconActivity::class.java).apply {
                putExtra(StringDecoder.huren("JAEDJA=="), position)
                this@StepMusicStuView.context.startActivity(this)
            }
        }

        // i is captured per iteration, so row 0 sends 0 and row 4 sends 4.
        for (i in 0..4) {
            items[i].btn.setOnClickListener {
                Intent(context, StepMusicKnowledgeActivity::class.java).apply {
                    putExtra(StringDecoder.huren("JAEDJA=="), i)
                    this@StepMusicStuView.context.startActivity(this)
                }
            }
        }


    }

    private fun initData() {
        // Each of the five rows gets the same point image.
        for (i in 0..4) {
            Glide.with(context).load(data?.pointImgUrl).into(items[i].point)
        }
        Glide.with(context).load(data?.docImgUrl).into(binding.img1)
        Glide.with(context).load(data?.docImgUrl).into(binding.img2)
        // The one parsed color is applied to the five rows' buttons, the same bindings as items.
        val color = Color.parseColor(data?.themeColor)
        binding.ver11.btn.setBackgroundColor(color)
        binding.ver2.btn.setBackgroundColor(color)
        binding.ver3.btn.setBackgroundColor(color)
        binding.ver4.btn.setBackgroundColor(color)
        binding.ver5.btn.setBackgroundColor(color)
    }

    private fun initView() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        binding.recycler.layoutManager = layoutManager
        adapter.setList(imgList)
        binding.recycler.adapter = adapter

        // Row order here fixes the index each row's button sends.
        items = listOf(binding.ver11, binding.ver2, binding.ver3, binding.ver4, binding.ver5)
        binding.ver11.title.text = StringDecoder.huren("ovHdptDynezdgva3")
        binding.ver2.title.text = StringDecoder.huren("r+TlpNT9n+H0jNK819fD")
        binding.ver3.title.text = StringDecoder.huren("o9TzpsvNksPJj8u92srQ08jZ")
        binding.ver4.title.text = StringDecoder.huren("rvHUptn5")
        binding.ver5.title.text = StringDecoder.huren("ovzrpM3U")
        initClick()
    }


    /**
     * Order matters: the layout is attached first, and initView fills items before initData reads
     * it.
     */
    override fun onCreate() {


        addView(binding.root)

        initView()
        initData()

    }

    /**
     * onDestroy, onResume and onPause are left empty, so the view holds no lifecycle work.
     */
    override fun onDestroy() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    /**
     * The view JSON is ignored; only the data payload affects this view.
     */
    override fun setViewJson(viewJson: String) {
    }

    override fun setDataJson(dataJson: String) {
        // Replaces data but does not redraw; only a later onCreate applies it.
        data = Gson().fromJson(dataJson, StepMusicStudyViewData::class.java)
    }

    /**
     * List payloads are ignored.
     */
    override fun setDataListJson(dataListJson: String) {
    }
}
