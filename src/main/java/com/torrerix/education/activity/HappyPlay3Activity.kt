/*
 * Runs a three-team scoreboard screen with a stopwatch. Team data arrives as JSON in the launching
 * intent, is parsed into teamList in initView, and every later handler changes those same three
 * entries and copies the new values into the bound text views. Tapping a team panel adds a point
 * through its click listener. Its touch listener sends events to handleTouchEvent, which takes a
 * point away on a horizontal swipe and consumes the release so that no click follows. The image
 * button starts and pauses a one-second timer, and the reset, save and edit buttons open dialogs
 * or pass teamList to other screens.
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
import com.torrerix.education.databinding.EducationViewHappyScore3Binding
import com.torrerix.education.dialog.HappyResetDialog
import com.torrerix.education.dialog.HappySaveDialog
import com.torrerix.education.dialog.HappyScoreTo0Dialog
import com.torrerix.education.view.HappyPlayScoreView
import com.torrerix.education.viewmodel.HappyPlayViewModel
import com.relax.game.utils.util.KVUtil

import unnamed.StringDecoder

class HappyPlay3Activity : BaseActivity<EducationViewHappyScore3Binding>() {

    /**
     * True while the stopwatch runs; the image click reads it to choose between starting and
     * pausing.
     */
    var isTiming = false

    /**
     * Elapsed seconds shown on the stopwatch. It starts at -1 because CountDownTimer.start() fires
     * onTick at once, so the first tick shows 0.
     */
    var time = -1
    /**
     * Long.MAX_VALUE gives a timer that in practice never finishes, so onFinish stays empty and
     * only cancel() stops it.
     */
    val timer = object : CountDownTimer(Long.MAX_VALUE, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Splits the seconds into minutes and seconds. For example, time 75 gives m = 1 and s
            // = 15, so ss is "15" and mm is the decoded prefix followed by "1".
            time++
            var m=time / 60
            var s=time % 60
            // Values below 10 get the decoded prefix; values of 10 and above are shown as they
            // are.
            var mm=if(m >= 10) m.toString() else StringDecoder.huren("dw==") + m
            var ss=if(s >= 10) s.toString() else StringDecoder.huren("dw==") + s
            binding.timer.text="${mm}:${ss}"
        }

        override fun onFinish() {
        }
    }

    /**
     * Starts empty and is replaced in initView. Indexes 0, 1 and 2 belong to team1, team2 and
     * team3, and the handlers change the elements in place rather than replacing the list.
     */
    var teamList: List<HappyPlayScoreView.teamData> = mutableListOf()

    private lateinit var gestureDetector: GestureDetector
    /**
     * Press position saved on ACTION_DOWN; the release position is measured against it.
     */
    private var startX = 0f
    private var startY = 0f
    private val SWIPE_THRESHOLD = 50 // 设置滑动距离阈值
    private val SWIPE_VELOCITY_THRESHOLD = 50 // 设置滑动速度阈值
    /**
     * Set by each team's touch listener just before handleTouchEvent runs, so the swipe branch
     * knows which panel to decrement.
     */
    private var currentTouchView: View? = null

    /**
     * The returned value decides whether the team view also handles the event itself. Returning
     * false on a plain tap lets the view's own handling fire its click listener, which adds a
     * point.
     */
    private fun handleTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
                gestureDetector.onTouchEvent(event)
                // Returns false so that the view still sees the press; without it, the later click
                // would not be detected.
                return false
            }

            MotionEvent.ACTION_MOVE -> {
                return gestureDetector.onTouchEvent(event)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // 检查是否是滑动操作
                val diffX = event.x - startX
                val diffY = event.y - startY
                // A swipe needs more than 50 px of horizontal travel, and more horizontal than
                // vertical travel. For example, diffX -80 and diffY 20 counts as a swipe, while
                // diffX 40 does not.
                if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(diffX) > Math.abs(diffY)) {
                    // 水平滑动
                    if (currentTouchView == binding.team1) {
                        // Decrements stop at -99, matching the 99 ceiling in initTeamClick.
                        if (teamList[0].score != -99) {
                            teamList[0].score -= 1
                            binding.score1.text = teamList[0].score.toString()
                        }
                    } else if (currentTouchView == binding.team2) {
                        if (teamList[1].score != -99) {
                            teamList[1].score -= 1
                            binding.score2.text = teamList[1].score.toString()
                        }
                    } else if (currentTouchView == binding.team3) {
                        if (teamList[2].score != -99) {
                            teamList[2].score -= 1
                            binding.score3.text = teamList[2].score.toString()
                        }
                    }
                    // Consuming the release stops the view from also firing its click, which would
                    // add the point straight back.
                    return true
                }
                return false
            }
        }
        // Actions not handled above are passed to the gesture detector.
        return gestureDetector.onTouchEvent(event)
    }

    private fun initClick() {
        binding.img.setOnClickListener {
            // Toggles between running and paused; pausing cancels the timer and steps time back one,
            // so the next start, which ticks at once, resumes from the same second.
            if (!isTiming) {
                Glide.with(this).load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2UZclcGIBMUH0IeXG5TBhgxBSVcBCMSR0IXSlw6U1QbYQBpHgkm"))
                    .into(binding.img)
                timer.start()
                isTiming = true
            } else {
                Glide.with(this).load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2UZI1tXdxRCShAeWTwJBko3ACVZUSATFh9DTg5qAFFIalBpHgkm"))
                    .into(binding.img)
                timer.cancel()
                time-- // start() ticks at once, so resuming shows this second again
                isTiming = false
            }
        }
        // Opens a reset chooser. Each of its three options opens a confirm dialog whose callback
        // resets only one group: big values, scores or the stopwatch.
        binding.refresh.setOnClickListener {
            HappyResetDialog(this, object : HappyResetDialog.clickTask {
                override fun bigClick() {
                    HappyScoreTo0Dialog(this@HappyPlay3Activity, 2) {
                        binding.big1.text = StringDecoder.huren("dw==")
                        binding.big2.text = StringDecoder.huren("dw==")
                        binding.big3.text = StringDecoder.huren("dw==")
                        // Resets the model as well as the text, so that later increments, saves
                        // and edits start from 0.
                        teamList[2].big = 0
                        teamList[0].big = 0
                        teamList[1].big = 0
                    }.show()
                }

                override fun scoreClick() {
                    HappyScoreTo0Dialog(this@HappyPlay3Activity, 1) {
                        binding.score1.text = StringDecoder.huren("dw==")
                        binding.score2.text = StringDecoder.huren("dw==")
                        binding.score3.text = StringDecoder.huren("dw==")
                        teamList[2].score = 0
                        teamList[0].score = 0
                        teamList[1].score = 0
                    }.show()
                }

                override fun timerClick() {
                    HappyScoreTo0Dialog(this@HappyPlay3Activity, 3) {
                        binding.timer.text = StringDecoder.huren("d15dcUE=")
                        // Cancels the timer and sets time back to -1 and isTiming to false, so the
                        // next image click starts a fresh count whose immediate tick shows 0.
                        timer.cancel()
                        Glide.with(this@HappyPlay3Activity)
                            .load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2UZI1tXdxRCShAeWTwJBko3ACVZUSATFh9DTg5qAFFIalBpHgkm"))
                            .into(binding.img)
                        isTiming = false
                        time = -1
                    }.show()
                }

            }).show()
        }
        binding.save.setOnClickListener {
            HappySaveDialog(this) {
                val currentTimeMillis = System.currentTimeMillis()
                val saveTime = TimeFormatUtils.timesFormatTimeToYMDMMmmSS(currentTimeMillis)
                // Reads a running save counter that starts at 1, then stores the next value so
                // that each save gets a new numbered name.
                val saveNumber = KVUtil.getInstance(this).getInt(StringDecoder.huren("Lw8XMQgtCh8ZEwZCUww2aS4AAyQJ"), 1)
                KVUtil.getInstance(this).putInt(StringDecoder.huren("Lw8XMQgtCh8ZEwZCUww2aS4AAyQJ"), saveNumber + 1)
                val name = StringDecoder.huren("ocHzqcTp") + saveNumber
                // The record is built from the live teamList, with the current scores, big values,
                // names and colors at the moment the save is confirmed.
                val record = HappyPlayScoreView.countData(name, saveTime, teamList)
                HappyPlayViewModel().saveLikeList(this, record)
            }.show()
        }
        binding.edit.setOnClickListener {
            val intent = Intent(this, HappyPlayEditActivity::class.java)
            // Sends the teams as JSON under the same extra key that initView reads, then finishes
            // this screen so that the editor takes its place.
            intent.putExtra(StringDecoder.huren("KwcUNQ=="), Gson().toJson(teamList))
            startActivity(intent)
            finish()
        }
    }

    /**
     * Only loads images into the control and icon views; all state setup is in initView.
     */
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
        Glide.with(this)
            .load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2UZI1pReBdDSkdKX2EFBkIyUyUKXycXQRsWTF1uA1EcYgNpHgkm"))
            .into(binding.big3Img)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initTeamClick() {
        binding.team1.setOnClickListener {
            // Increments stop at 99; a click at 99 is ignored.
            if (teamList[0].score == 99) return@setOnClickListener
            teamList[0].score++
            binding.score1.text = teamList[0].score.toString()
        }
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
        binding.team3.setOnClickListener {
            if (teamList[2].score == 99) return@setOnClickListener
            teamList[2].score++
            binding.score3.text = teamList[2].score.toString()
        }
        binding.team3.setOnTouchListener { v, event ->
            currentTouchView = v;
            handleTouchEvent(event)
        }
    }

    private fun initView() {
        // A missing or blank extra gives an empty list. The lines below then index positions 0 to
        // 2, so the caller must pass at least three teams.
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
        // Color.parseColor throws IllegalArgumentException on a color string it cannot parse.
        binding.team1.setBackgroundColor(Color.parseColor(teamList[0].color));
        binding.name2.setText(teamList[1].name);
        binding.score2.setText(teamList[1].score.toString());
        binding.big2.setText(teamList[1].big.toString());
        binding.team2.setBackgroundColor(Color.parseColor(teamList[1].color));
        binding.name3.setText(teamList[2].name);
        binding.score3.setText(teamList[2].score.toString());
        binding.big3.setText(teamList[2].big.toString());
        binding.team3.setBackgroundColor(Color.parseColor(teamList[2].color));
        // The listeners are attached only after teamList is filled, because every handler indexes
        // into it.
        initClick()
        initTeamClick()

    }

    // 手势监听器：横向快速滑动时减分
    inner class MyGestureListener : GestureDetector.SimpleOnGestureListener() {

        /**
         * Counts a fling as horizontal when travel and velocity both exceed 30 and horizontal
         * travel is larger than vertical travel. It then decrements the team whose view holds the
         * activity's focus.
         */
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
                        // 水平滑动
                        val currentFocus = currentFocus
                        if (currentFocus == binding.team1) {
                            // The first two teams stop at 0 here, while the third team stops at
                            // -99.
                            if (teamList[0].score > 0) {
                                teamList[0].score -= 1
                                binding.score1.text = teamList[0].score.toString()
                            }

                        } else if (currentFocus == binding.team2) {
                            if (teamList[1].score > 0) {
                                teamList[1].score -= 1
                                binding.score2.text = teamList[1].score.toString()
                            }
                        } else if (currentFocus == binding.team3) {
                            if (teamList[2].score != -99) {
                                teamList[2].score -= 1
                                binding.score3.text = teamList[2].score.toString()
                            }
                        }
                        return true
                    }
                } catch (e: Exception) {
                    // Any exception is printed and the method falls through to return false.
                    e.printStackTrace()
                }
            }
            return false
        }
    }


    /**
     * initView must run before the listeners are used. gestureDetector is set on the same call,
     * before any touch event can reach handleTouchEvent.
     */
    override fun onViewInflate() {
        initView()
        initData()
        gestureDetector = GestureDetector(this, MyGestureListener())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the ticking timer so that it does not keep updating the binding after the screen
        // is gone.
        timer.cancel()
    }

    override fun createViewBinding(): EducationViewHappyScore3Binding {
        return EducationViewHappyScore3Binding.inflate(layoutInflater)
    }
}
