/*
 * Draws (level + 1)² random dot counts once and shows them through the adapter for the level. On
 * start, one handler callback per die fires (i + 1) · speed ms later; it marks the beat and
 * outlines the die. Taps count only on the current beat, and the adapter reports each die's filled
 * dots through onCheckPointUpdate into filled. One beat after the last die, end() sends level,
 * accuracy and speed to RhythmPracticeEndActivity. The handler drives all timing and is cleared on
 * each start and on destroy.
 */
package com.torrerix.education.activity

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.component.activity.BaseActivity
import com.torrerix.education.R
import com.torrerix.education.adapter.RhythmPracticeAdapter1
import com.torrerix.education.adapter.RhythmPracticeAdapter2
import com.torrerix.education.adapter.RhythmPracticeAdapter3
import com.torrerix.education.data.RhythmPracticeViewData
import com.torrerix.education.databinding.EducationActivityRhythmPracticeBinding
import com.torrerix.education.dialog.RhythmPracticeDialog
import com.torrerix.education.view.DiceView
import unnamed.StringDecoder

/**
 * The rhythm game of one level: 4, 9 or 16 dice of 1 to 4 dots, one die a beat of `speed` ms after one
 * beat of count-in. The die of the beat is outlined; tapping it fills its dots. The accuracy is the share of dots filled in time.
 */
class RhythmPracticeActivity : BaseActivity<EducationActivityRhythmPracticeBinding>() {
    private lateinit var viewData: RhythmPracticeViewData
    private var level = 1
    /**
     * Beat length in ms. The speed dialog replaces it, and start reads it when scheduling.
     */
    private var speed = 1000L
    private val points = mutableListOf<Int>()
    /**
     * Maps a die's position to the number of dots filled, as the adapter last reported it.
     */
    private val filled = mutableMapOf<Int, Int>()
    /**
     * Index of the die whose beat is running. It is -1 before the first beat and after end.
     */
    private var beat = -1
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var adapter: BaseQuickAdapter<Int, out BaseViewHolder>
    private lateinit var stroke: (Int) -> Unit

    override fun createViewBinding(): EducationActivityRhythmPracticeBinding {
        return EducationActivityRhythmPracticeBinding.inflate(layoutInflater)
    }

    override fun onViewInflate() {
        viewData = intent.getSerializableExtra(StringDecoder.huren("")) as RhythmPracticeViewData
        level = intent.getIntExtra(StringDecoder.huren(""), 1)
        // Level 1 gives 4 dice, level 2 gives 9 and level 3 gives 16. The dots are drawn once, so
        // a restart replays the same pattern.
        repeat((level + 1) * (level + 1)) { points.add((1..4).random()) }
        // Each branch wires the same three hooks onto a differently typed adapter. Any level other
        // than 2 or 3 uses RhythmPracticeAdapter1, and the grid still gets level + 1 columns.
        adapter = when (level) {
            2 -> RhythmPracticeAdapter2(viewData).apply {
                onCheckPointUpdate = { pos, step -> filled[pos] = step }
                setStrokeShowListener(object : RhythmPracticeAdapter2.OnStrokeShowListener {
                    override fun onShowStroke(holder: RhythmPracticeAdapter2.ViewHolder, position: Int, stayTime: Long) = showStroke(holder.binding.stroke, stayTime)
                })
                // If the die has no holder laid out, the beat passes without an outline. speed is
                // read when the beat fires.
                stroke = { i -> holder<RhythmPracticeAdapter2.ViewHolder>(i)?.let { triggerStroke(it, i, speed) } }
            }
            3 -> RhythmPracticeAdapter3(viewData).apply {
                onCheckPointUpdate = { pos, step -> filled[pos] = step }
                setStrokeShowListener(object : RhythmPracticeAdapter3.OnStrokeShowListener {
                    override fun onShowStroke(holder: RhythmPracticeAdapter3.ViewHolder, position: Int, stayTime: Long) = showStroke(holder.binding.stroke, stayTime)
                })
                stroke = { i -> holder<RhythmPracticeAdapter3.ViewHolder>(i)?.let { triggerStroke(it, i, speed) } }
            }
            else -> RhythmPracticeAdapter1(viewData).apply {
                onCheckPointUpdate = { pos, step -> filled[pos] = step }
                setStrokeShowListener(object : RhythmPracticeAdapter1.OnStrokeShowListener {
                    override fun onShowStroke(holder: RhythmPracticeAdapter1.ViewHolder, position: Int, stayTime: Long) = showStroke(holder.binding.stroke, stayTime)
                })
                stroke = { i -> holder<RhythmPracticeAdapter1.ViewHolder>(i)?.let { triggerStroke(it, i, speed) } }
            }
        }
        // Taps on any other die are ignored, and so is every tap outside a run, because beat is
        // then -1.
        adapter.setOnItemClickListener { _, view, position ->
            if (position == beat) view.findViewById<DiceView>(R.id.dice_view)!!.fillDot()
        }
        binding.recycler.layoutManager = GridLayoutManager(this, level + 1)
        binding.recycler.adapter = adapter
        adapter.setList(points)
        binding.back.setOnClickListener { finish() }
        binding.speed.setOnClickListener {
            RhythmPracticeDialog(this, speed, viewData) { speed = it }.show()
        }
        binding.start.setOnClickListener { start() }
    }

    /**
     * Returns null when the position has no holder or the holder is of another type.
     */
    private inline fun <reified VH> holder(position: Int): VH? = binding.recycler.findViewHolderForAdapterPosition(position) as? VH

    private fun showStroke(view: View, stayTime: Long) {
        view.visibility = View.VISIBLE
        // Posted on the same handler, so start and onDestroy also drop any pending hide.
        handler.postDelayed({ view.visibility = View.INVISIBLE }, stayTime)
    }

    private fun start() {
        // Clearing all callbacks first makes a second tap on start restart the run instead of
        // overlapping it.
        handler.removeCallbacksAndMessages(null)
        filled.clear()
        adapter.setList(points)
        for (i in points.indices) {
            handler.postDelayed({
                beat = i
                stroke(i)
            }, (i + 1) * speed)
        }
        handler.postDelayed({ end() }, (points.size + 1) * speed)
    }

    private fun end() {
        beat = -1
        val intent = Intent(this, RhythmPracticeEndActivity::class.java)
        intent.putExtra(StringDecoder.huren(""), viewData)
        intent.putExtra(StringDecoder.huren(""), level)
        // Accuracy is total filled dots over total dots, so 7 filled out of 10 gives 0.7. filled
        // keeps only the latest count per die, so repeated reports for one die do not add up.
        intent.putExtra(StringDecoder.huren(""), filled.values.sum().toFloat() / points.sum())
        intent.putExtra(StringDecoder.huren(""), speed)
        startActivity(intent)
        finish()
    }

    override fun onDestroy() {
        // Drops pending beats and the end callback so no activity is started after this one is
        // gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
