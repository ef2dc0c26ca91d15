/*
 * Runs a two-team scoreboard whose state lives in teamList, which initView reads from a Gson JSON
 * extra. Every change updates both the list entry and the matching text view. A tap on a team
 * panel adds a point up to 99, and a horizontal drag over it takes one away down to -99;
 * handleTouchEvent decides this from the down and up positions. The image button starts and pauses
 * a counting-up timer shown as minutes and seconds. Reset and save open dialogs, and edit hands
 * the teams to HappyPlayEditActivity. The listeners need teamList to hold at least two entries.
 */
package com.torrerix.education.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.util.TimeFormatUtils
import com.torrerix.education.databinding.EducationViewHappyScore2Binding
import com.torrerix.education.dialog.HappyResetDialog
import com.torrerix.education.dialog.HappySaveDialog
import com.torrerix.education.dialog.HappyScoreTo0Dialog
import com.torrerix.education.view.HappyPlayScoreView
import com.torrerix.education.viewmodel.HappyPlayViewModel
import com.relax.game.utils.util.KVUtil

import unnamed.StringDecoder

/** Scoreboard for two teams, in the shape of HappyPlay3Activity: tap adds, swipe takes away, timer, reset, save and edit. */
class HappyPlay2Activity : BaseActivity<EducationViewHappyScore2Binding>() {

    /**
     * Tells the image button whether its tap should pause or start the timer. The start, pause and
     * timer-reset paths all set it.
     */
    var isTiming = false

    /**
     * Elapsed seconds. Starting at -1 makes the first tick, which CountDownTimer delivers as soon
     * as it starts, show zero.
     */
    var time = -1
    /**
     * Long.MAX_VALUE as the length means the timer does not finish on its own. It serves as a
     * one-second ticker that only cancel stops.
     */
    val timer = object : CountDownTimer(Long.MAX_VALUE, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            time++
            var m=time / 60
            var s=time % 60
            // Values below 10 get the decoded prefix in front, and 10 or more are shown as they
            // are. Example: time 75 gives m 1 and s 15, so only the minute gets the prefix.
            var mm=if(m >= 10) m.toString() else StringDecoder.huren("dw==") + m
            var ss=if(s >= 10) s.toString() else StringDecoder.huren("dw==") + s
            binding.timer.text="${mm}:${ss}"
        }

        override fun onFinish() {
        }
    }

    /**
     * Filled from the intent in initView. Index 0 is team1 and index 1 is team2, and every score
     * change mutates these same objects in place.
     */
    var teamList: List<HappyPlayScoreView.teamData> = mutableListOf()

    /**
     * Set in onViewInflate. handleTouchEvent feeds it the down and move events.
     */
    private lateinit var gestureDetector: GestureDetector
    private var startX = 0f
    private var startY = 0f
    /**
     * A swipe needs more than 50 px of horizontal travel, and the horizontal travel must exceed
     * the vertical travel.
     */
    private val SWIPE_THRESHOLD = 50
    private val SWIPE_VELOCITY_THRESHOLD = 50
    /**
     * Each panel's touch listener sets this before calling handleTouchEvent, so the up event knows
     * which team to decrement.
     */
    private var currentTouchView: View? = null

    /**
     * Returns false on down so the panel's own click handling still sees the press. On up, a
     * horizontal drag past the threshold takes one point from the touched team and returns true.
     * That consumes the up event, so the click listener does not also add a point. A short tap
     * returns false, and the click listener then adds one.
     */
    private fun handleTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
                gestureDetector.onTouchEvent(event)
                return false
            }

            MotionEvent.ACTION_MOVE -> {
                return gestureDetector.onTouchEvent(event)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val diffX = event.x - startX
                val diffY = event.y - startY
                // Example: a drag from x 100 to x 180 with a y change of 20 gives diffX 80, which
                // is over 50 and over 20, so it counts as a swipe.
                if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(diffX) > Math.abs(diffY)) {
                    if (currentTouchView == binding.team1) {
                        // -99 is the floor, matching the ceiling of 99 in initTeamClick.
                        if (teamList[0].score != -99) {
                            teamList[0].score -= 1
                            binding.score1.text = teamList[0].score.toString()
                        }
                    } else if (currentTouchView == binding.team2) {
                        if (teamList[1].score != -99) {
                            teamList[1].score -= 1
                            binding.score2.text = teamList[1].score.toString()
                        }
                    }
                    return true
                }
                return false
            }
        }
        return gestureDetector.onTouchEvent(event)
    }

    private fun initClick() {
        binding.img.setOnClickListener {
            if (!isTiming) {
                Glide.with(this).load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2UZclcGIBMUH0IeXG5TBhgxBSVcBCMSR0IXSlw6U1QbYQBpHgkm"))
                    .into(binding.img)
                // time is not reset here, so starting again continues the count from where it was
                // paused.
                timer.start()
                isTiming = true
            } else {
                Glide.with(this).load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2UZI1tXdxRCShAeWTwJBko3ACVZUSATFh9DTg5qAFFIalBpHgkm"))
                    .into(binding.img)
                timer.cancel()
                // On the next start the immediate tick adds this second back, so the label resumes
                // at the second it showed when paused.
                time--
                isTiming = false
            }
        }
        binding.refresh.setOnClickListener {
            HappyResetDialog(this, object : HappyResetDialog.clickTask {
                override fun bigClick() {
                    // The lambda runs on confirm and clears both teams' big values, both on screen
                    // and in teamList.
                    HappyScoreTo0Dialog(this@HappyPlay2Activity, 2) {
                        binding.big1.text = StringDecoder.huren("dw==")
                        binding.big2.text = StringDecoder.huren("dw==")
                        teamList[0].big = 0
                        teamList[1].big = 0
                    }.show()
                }

                override fun scoreClick() {
                    HappyScoreTo0Dialog(this@HappyPlay2Activity, 1) {
                        binding.score1.text = StringDecoder.huren("dw==")
                        binding.score2.text = StringDecoder.huren("dw==")
                        teamList[0].score = 0
                        teamList[1].score = 0
                    }.show()
                }

                override fun timerClick() {
                    HappyScoreTo0Dialog(this@HappyPlay2Activity, 3) {
                        // The label is set directly because no tick runs until the timer starts
                        // again.
                        binding.timer.text = StringDecoder.huren("d15dcUE=")
                        timer.cancel()
                        Glide.with(this@HappyPlay2Activity)
                            .load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2UZI1tXdxRCShAeWTwJBko3ACVZUSATFh9DTg5qAFFIalBpHgkm"))
                            .into(binding.img)
                        isTiming = false
                        // Back to -1 so that the next start counts from zero, as it does on first
                        // launch.
                        time = -1
                    }.show()
                }

            }).show()
        }
        binding.save.setOnClickListener {
            HappySaveDialog(this) {
                val currentTimeMillis = System.currentTimeMillis()
                val saveTime = TimeFormatUtils.timesFormatTimeToYMDMMmmSS(currentTimeMillis)
                // A counter kept in KVUtil numbers the record names. It starts at 1 and goes up by
                // one on each confirmed save.
                val saveNumber = KVUtil.getInstance(this).getInt(StringDecoder.huren("Lw8XMQgtCh8ZEwZCUww2aS4AAyQJ"), 1)
                KVUtil.getInstance(this).putInt(StringDecoder.huren("Lw8XMQgtCh8ZEwZCUww2aS4AAyQJ"), saveNumber + 1)
                val name = StringDecoder.huren("ocHzqcTp") + saveNumber
                val record = HappyPlayScoreView.countData(name, saveTime, teamList)
                HappyPlayViewModel().saveLikeList(this, record)
            }.show()
        }
        binding.edit.setOnClickListener {
            val intent = Intent(this, HappyPlayEditActivity::class.java)
            // The teams are sent as JSON under the same key that initView reads, and this screen
            // closes.
            intent.putExtra(StringDecoder.huren("KwcUNQ=="), Gson().toJson(teamList))
            startActivity(intent)
            finish()
        }
    }

    private fun initData() {
        Glide.with(this).load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2UZI1tXdxRCShAeWTwJBko3ACVZUSATFh9DTg5qAFFIalBpHgkm"))
            .into(binding.img)
        Glide.with(this).load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2UZcg9TJBQQHBEZUmkCBklqBX9aX3hCQh5CSQxvVQYbMQBpHgkm"))
            .into(binding.refresh)
        Glide.with(this).load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2UZIVYFcBIUQhIaXzwDBh4wVCVaVHZJEBtKTVw9BAYYYVJpHgkm"))
            .into(binding.save)
        Glide.with(this).load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2UZJlYCeRBASxBBDGsJBh9jAiVbASASFE5HHQg4VFZLagdpHgkm"))
            .into(binding.edit)
        Glide.with(this)
            .load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2UZI1pReBdDSkdKX2EFBkIyUyUKXycXQRsWTF1uA1EcYgNpHgkm"))
            .into(binding.big1Img)
        Glide.with(this)
            .load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2UZI1pReBdDSkdKX2EFBkIyUyUKXycXQRsWTF1uA1EcYgNpHgkm"))
            .into(binding.big2Img)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initTeamClick() {
        binding.team1.setOnClickListener {
            // 99 is the ceiling, and taps there are ignored.
            if (teamList[0].score == 99) return@setOnClickListener
            teamList[0].score++
            binding.score1.text = teamList[0].score.toString()
        }
        // The touch listener runs before the click listener. It records which panel is touched so
        // handleTouchEvent can act on the right team.
        binding.team1.setOnTouchListener { v, event ->
            currentTouchView = v;
            handleTouchEvent(event)
        }

        binding.team2.setOnClickListener {
            if (teamList[1].score == 99) return@setOnClickListener
            teamList[1].score++
            binding.score2.text = teamList[1].score.toString()
        }
        binding.team2.setOnTouchListener { v, event ->
            currentTouchView = v;
            handleTouchEvent(event)
        }
    }

    private fun initView() {
        // A missing or blank extra gives an empty list, and the lookup of index 0 below then
        // throws. The opener must therefore send at least two teams.
        val teamJson=intent.getStringExtra(StringDecoder.huren("KwcUNQ==")) ?: ""
        teamList = if(teamJson.isNotBlank()){
            val type = object : TypeToken<MutableList<HappyPlayScoreView.teamData>>() {}.type
            Gson().fromJson(teamJson, type)
        }else{
            mutableListOf()
        }
        binding.name1.setText(teamList[0].name);
        binding.score1.setText(teamList[0].score.toString());
        binding.big1.setText(teamList[0].big.toString());
        // Color.parseColor throws on a colour string it cannot parse.
        binding.team1.setBackgroundColor(Color.parseColor(teamList[0].color));
        binding.name2.setText(teamList[1].name);
        binding.score2.setText(teamList[1].score.toString());
        binding.big2.setText(teamList[1].big.toString());
        binding.team2.setBackgroundColor(Color.parseColor(teamList[1].color));
        initClick()
        initTeamClick()

    }

    inner class MyGestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            if (e1 != null && e2 != null) {
                try {
                    val diffX = e2.x - e1.x
                    val diffY = e2.y - e1.y

                    if (Math.abs(diffX) > Math.abs(diffY) && Math.abs(diffX) > 30 && Math.abs(
                            velocityX
                        ) > 30
                    ) {
                        val currentFocus = currentFocus
                        if (currentFocus == binding.team1) {
                            if (teamList[0].score > 0) {
                                teamList[0].score -= 1
                                binding.score1.text = teamList[0].score.toString()
                            }

                        } else if (currentFocus == binding.team2) {
                            if (teamList[1].score > 0) {
                                teamList[1].score -= 1
                                binding.score2.text = teamList[1].score.toString()
                            }
                        }
                        return true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return false
        }
    }


    /**
     * initView fills teamList and wires all listeners; initData then loads the button images.
     * gestureDetector is created before any touch can reach handleTouchEvent.
     */
    override fun onViewInflate() {
        initView()
        initData()
        gestureDetector = GestureDetector(this, MyGestureListener())
    }

    /**
     * Cancelling stops the ticks, which would otherwise keep writing to binding after the activity
     * is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
    }

    override fun createViewBinding(): EducationViewHappyScore2Binding {
        return EducationViewHappyScore2Binding.inflate(layoutInflater)
    }
}
