/*
 * Drives a card-matching memory grid in which each row is a DoubleSidedCard showing its Item's
 * type, with the visible side chosen by the Item's state. A tap flips the card, and when the
 * card's turn-back callback fires, judgeSelection reads the parity of flag: odd starts a pair,
 * even completes it. Completing a pair runs a main-thread coroutine that either resets both cards
 * after 500 ms or shows them as matched and then hides them, counting matches in winFlag up to
 * checkWin.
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
import com.torrerix.component.view.DoubleSidedCard
import com.torrerix.education.R
import com.torrerix.education.activity.TopGeniusTwoGamesActivity.Item

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.StringDecoder

class TopGeniusRememberAdapter(
    val context: Context,
    list: MutableList<Item>,
    val checkWin: () -> Unit
) :
    RecyclerView.Adapter<TopGeniusRememberAdapter.ViewHolder>() {


    /**
     * Position of the pending first pick, or -1 when none is waiting.
     */
    private var lastClick = -1

    /**
     * Pick counter whose parity selects the branch in judgeSelection. It starts at 1, and
     * onBindViewHolder resets unselected cards only after it has moved past 1.
     */
    private var flag = 1

    /**
     * Main dispatcher, so the delayed notifyItemChanged calls run on the UI thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    private var animationJob: Job? = null

    /**
     * Matched pairs so far; reaching 8 calls checkWin and restarts the count at 0.
     */
    var winFlag = 0

    private var isAnimationRunning = false
    var isMatching = false

    var list: MutableList<Item>

    init {
        this.list = list
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Seeds the match counter, so checkWin runs after 8 minus that many further matches: for flag
     * 3, five more pairs.
     */
    fun setList1(newlist: MutableList<Item>, flag: Int) {
        winFlag = flag
        list = newlist
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.number.text = list[position].type.toString()
        // Each image address is an encoded string passed through StringDecoder.huren before Glide
        // loads it.
        Glide.with(context)
            .load(
                StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFSmAZfwhUd0ZLTxFBDGhVBhkyByZdViNCF05GTwthAlBJMVVpHgkm")
            )
            .into(holder.front)

        Glide.with(context)
            .load(
                StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFSmAZf1cEcUFBQkpOC2wJBkg1AX4MUiUURxtEGw9oA1FPMgJpHgkm")
            )
            .into(holder.backRed)

        Glide.with(context)
            .load(
                StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFSmAZd10FcUVDQhBIDGwHBktlB38KBHMSFk9HHgtvCFQfagVpHgkm")
            )
            .into(holder.backGreen)

        //  state ：1隐藏，2选定，3不选定
        if (list[position].state == 1) {
            holder.card.visibility = View.GONE
        } else if (list[position].state == 2) {//被选定
            holder.backRed.visibility = View.INVISIBLE
            holder.backGreen.visibility = View.VISIBLE
        } else {//不选定
            holder.card.visibility = View.VISIBLE

            // After the first pick, rebinding an unselected card turns it to its front and
            // restores the red back, which is how a mismatched pair is reset.
            if (flag != 1) {
                holder.card.turnPageToFrontImmediately()
                holder.backGreen.visibility = View.INVISIBLE
                holder.backRed.visibility = View.VISIBLE
            }
        }

        holder.itemView.setOnClickListener ()  {
            if (isMatching || position == lastClick || isAnimationRunning) return@setOnClickListener

            // State 1 cards are the ones already answered and hidden, per the state note above, so
            // tapping them does nothing.
            if (list[position].state == 1) {

                return@setOnClickListener
            }

            handleClick(holder, position)


        }
    }

    private fun handleClick(holder: ViewHolder, position: Int) {
        // Flipping and taps stay locked until the turn-back callback fires, which is registered
        // before the turn is started.
        holder.card.isEnableFlip = false
        isAnimationRunning = true

        holder.card.setOnTurnBack {
            holder.card.isEnableFlip = true
            isAnimationRunning = false

            judgeSelection(holder, position)
        }
        holder.card.turnPageToBackImmediately()
    }

    private fun judgeSelection(holder: TopGeniusRememberAdapter.ViewHolder, position: Int) {
        if (flag % 2 == 0) {

            isMatching = true
            // Drops any earlier pair coroutine still held before starting this one.
            animationJob?.cancel()

            animationJob = scope.launch {
                // Example: picks at 3 (type 5) and 7 (type 2) mismatch, so both rows rebind after
                // 500 ms and turn to their front. With equal types both show the green back, then
                // turn GONE as state 1 after 500 ms.
                if (list[lastClick].type != list[position].type
                    || position == lastClick
                ) {
                    delay(500)
                    notifyItemChanged(lastClick)
                    notifyItemChanged(position)
                } else {
                    list[lastClick].state = 2
                    list[position].state = 2
                    notifyItemChanged(lastClick)
                    notifyItemChanged(position)

                    delay(500)
                    list[lastClick].state = 1
                    list[position].state = 1
                    notifyItemChanged(lastClick)
                    notifyItemChanged(position)

                    winFlag++
                    if (winFlag == 8) {
                        checkWin()
                        winFlag = 0
                    }
                }
                // flag goes back to odd and taps reopen only after the delay has finished.
                flag++
                lastClick = -1
                isMatching = false
            }

        } else {
            // First pick: remember it and make flag even so the next judged pick completes the
            // pair.
            lastClick = position

            flag++
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {


        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.education_top_genius_remenber_item, parent, false)
        )
    }

    inner class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val front: ImageView
        val backRed: ImageView
        val backGreen:ImageView
        val number: TextView

        val card: DoubleSidedCard

        init {

            this.front = view.findViewById<ImageView>(R.id.remember_front)!!
            this.backRed = view.findViewById<ImageView>(R.id.remember_back_red)!!
            this.backGreen = view.findViewById<ImageView>(R.id.remember_back_green)!!
            this.number = view.findViewById<TextView>(R.id.remember_back_number)!!
            this.card = view.findViewById<DoubleSidedCard>(R.id.remember_card)!!
        }

    }

}
