/*
 * Runs a card-matching grid in which two flipped cards form a pair when their type values sum to
 * 10. Each card's state drives its look: 0, 1 and 2 each load a different image, and 3 hides the
 * card. A click in onBindViewHolder goes to handleClick, which changes states and calls
 * notifyItemChanged, so the cards are rebound and redrawn. The fields flag, lastClick,
 * isClickEnabled and winFlag hold the turn state shared by click handling and the main-thread
 * coroutine that settles each pair. After 18 matched pairs, checkWin runs and fresh resets the
 * turn state.
 */
package com.torrerix.education.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.torrerix.education.R
import com.torrerix.education.activity.TopGeniusTwoGamesActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.StringDecoder

class TopGeniusIn10Adapter(
    val context: Context,
    var list: List<TopGeniusTwoGamesActivity.Item>,
    val checkWin: () -> Unit
) :
    RecyclerView.Adapter<TopGeniusIn10Adapter.ViewHolder>() {
    // 定义ViewHolder类
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val container: ImageView // 卡牌容器（用于显示正面/背面图像）
        val number: TextView     // 数字显示TextView
        val card: ViewGroup // 卡牌整体布局（用于控制显示/隐藏）

        // 初始化ViewHolder
        init {
            container = view.findViewById<ImageView>(R.id.in10_container)!!
            number = view.findViewById<TextView>(R.id.in10_number)!!
            card = view.findViewById<ViewGroup>(R.id.in10_card)!!
        }
    }

    // 协程作用域，绑定到主线程
    private val scope = CoroutineScope(Dispatchers.Main)

    // 当前动画任务的Job
    private var animationJob: Job? = null

    // 已消除的配对数，达到18时判定胜利
    var winFlag = 0

    // 最后一次点击的卡片位置
    private var lastClick = -1
    // 点击计数：奇数表示翻第一张牌，偶数表示翻第二张牌
    private var flag = 1
    // 是否允许点击卡片
    private var isClickEnabled = true

    // 创建ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(
                R.layout.education_top_genius_in10_item,
                parent,
                false
            )
        return ViewHolder(view)
    }

    /**
     * Uses the parity of flag to tell the first card of a pair from the second. Clicks are turned
     * off at the start, and turned back on only at the end of each branch, so a third card cannot
     * be flipped while a pair is pending.
     */
    private fun handleClick(holder: ViewHolder, position: Int) {
        isClickEnabled = false
        if (flag % 2 == 0) {
            val lastPosition = lastClick
            val currentPosition = position

            list[currentPosition].state = 1
            notifyItemChanged(currentPosition)

            if (currentPosition == -1 || lastPosition == -1) {
                return
            } else {
                // 取消之前的动画任务
                animationJob?.cancel()
                // The pair is settled in a coroutine so the 500 ms pauses do not block the main
                // thread. Types 3 and 7 sum to 10: both cards go to state 2, then to state 3 and
                // winFlag goes up by one. Types 3 and 6 do not: after the pause both cards go back
                // to state 0.
                animationJob =
                    scope.launch {
                        if (list[lastPosition].type + list[currentPosition].type != 10) {
                            delay(500) // 延迟500毫秒
                            list[lastPosition].state = 0
                            list[currentPosition].state = 0
                            notifyItemChanged(lastPosition)
                            notifyItemChanged(currentPosition)
                        } else {
                            list[lastPosition].state = 2
                            list[currentPosition].state = 2
                            notifyItemChanged(lastPosition)
                            notifyItemChanged(currentPosition)

                            delay(500) // 延迟500毫秒
                            list[lastPosition].state = 3
                            list[currentPosition].state = 3
                            notifyItemChanged(lastPosition)
                            notifyItemChanged(currentPosition)
                            // Each match adds one, so the win check fires on the 18th matched
                            // pair.
                            winFlag++
                            if (winFlag == 18) {
                                checkWin()
                                fresh()
                                return@launch
                            }
                        }

                        // Resetting lastClick and advancing flag to odd makes the next click the
                        // first card of a new pair; after a win fresh() has already done so.
                        lastClick = -1
                        flag++
                        isClickEnabled = true
                    }
            }
        } else {
            // Remembers the first card and moves flag from odd to even, so the next allowed click
            // takes the second-card branch.
            lastClick = position
            flag++

            list[position].state = 1
            notifyItemChanged(position)

            isClickEnabled = true
        }
    }

    // 更新卡片外观
    private fun updateCardAppearance(holder: ViewHolder, position: Int) {
        // The number is set for every state, including state 3 where the card is hidden.
        when (list[position].state){
            0 -> {
                holder.card.visibility = View.VISIBLE
                Glide.with(context)
                    .load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFSmEZcAwBJxQQT0tICztQBhtlDn8PA3VES0tHQA9sBQRIYAdpHgkm")) // 加载背景图像
                    .into(holder.container) // 显示到容器
            }
            1 -> {
                holder.card.visibility = View.VISIBLE
                Glide.with(context)
                    .load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFSmEZdQpedEUXQhBMDzoDBk9iA35ZVHMXE0wVHF5gU1EcZARpHgkm")) // 加载背景图像
                    .into(holder.container) // 显示到容器
            }
            2 -> {
                holder.card.visibility = View.VISIBLE

                Glide.with(context)
                    .load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFSmEZf1kFJ0dHTBIeDG5XBhhhUCZeU3JCRk1HSlM6CQZNYwRpHgkm")) // 加载背景图像
                    .into(holder.container) // 显示到容器
            }
            3 -> {
                // INVISIBLE keeps the cell's space in the layout, so removed cards do not shift
                // the grid.
                holder.card.visibility = View.INVISIBLE
            }
            else -> {
                holder.card.visibility = View.VISIBLE
            }
        }
        // 设置数字显示
            holder.number.text = list[position].type.toString()

    }

    /**
     * Resets only the counters. The list and each card's state stay as they are, so callers must
     * supply new items, for example through setList2.
     */
    fun fresh() {
        winFlag = 0
        lastClick = -1
        flag = 1
        isClickEnabled = true
    }

    // 获取数据项数量
    override fun getItemCount(): Int = list.size

    /**
     * The flag parameter sets winFlag, which lets a caller start from a given number of pairs
     * already matched. It does not change the turn-parity field of the same name.
     * notifyDataSetChanged rebinds every card from the new list.
     */
    fun setList2(newlist: List<TopGeniusTwoGamesActivity.Item>, flag: Int) {
        winFlag = flag
        list = newlist
        notifyDataSetChanged()
    }

    // 绑定数据到ViewHolder
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // 更新卡片外观
        updateCardAppearance(holder, position)
        // 设置卡片点击监听器
        holder.itemView.setOnClickListener {
            // Clicks are ignored while a pair is being settled, on removed cards, and on the card
            // already flipped as the first of the pair, so a card cannot be paired with itself.
            // Each branch still reports the click to the tracking helper.
            if (!isClickEnabled || (list[position].state == 3)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)

            } else if (lastClick == position) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            } else {
                handleClick(holder, position)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

}
