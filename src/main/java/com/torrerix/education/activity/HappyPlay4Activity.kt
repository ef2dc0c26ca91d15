/*
 * Runs a four-team scoreboard screen. Team data arrives as JSON in the launching Intent, fills
 * four panels, and is then changed in place in teamList: taps add a point up to 99, and horizontal
 * swipes take one off down to -99. Each team panel's touch listener records itself in
 * currentTouchView and sends events to handleTouchEvent, which compares the release position with
 * the press position to tell a swipe from a tap. A CountDownTimer counts elapsed seconds into the
 * timer text while isTiming is set, and a reset dialog can zero the scores, the big values or the
 * clock. Save stores a numbered, timestamped record through HappyPlayViewModel, and edit hands the
 * current list as JSON to HappyPlayEditActivity and closes this screen.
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
import com.torrerix.education.databinding.EducationViewHappyScore4Binding
import com.torrerix.education.dialog.HappyResetDialog
import com.torrerix.education.dialog.HappySaveDialog
import com.torrerix.education.dialog.HappyScoreTo0Dialog
import com.torrerix.education.view.HappyPlayScoreView
import com.torrerix.education.viewmodel.HappyPlayViewModel
import com.relax.game.utils.util.KVUtil
import unnamed.StringDecoder
import kotlin.math.abs

class HappyPlay4Activity : BaseActivity<EducationViewHappyScore4Binding>() {
    /**
     * Assigned at the end of onViewInflate; handleTouchEvent feeds it the DOWN event and every
     * action other than UP and CANCEL.
     */
    private lateinit var gestureDetector: GestureDetector
    /**
     * Press position of the current gesture in the panel's own pixel coordinates; ACTION_UP
     * measures the swipe against it.
     */
    private var startX = 0f
    private var startY = 0f
    /**
     * Set by each team panel's touch listener just before handleTouchEvent runs, so the swipe
     * branch knows which team to lower.
     */
    private var currentTouchView: View? = null

    // A horizontal swipe on a team lowers its score by one
    private fun handleTouchEvent(event: MotionEvent): Boolean {
        // DOWN returns false so the panel still gets the press and can later fire its click
        // listener. UP returns true only for a swipe, which keeps the panel from also turning the
        // gesture into a click that adds a point. Example: a press at x=100,y=40 and a release at
        // x=170,y=60 give deltaX 70 > 50 and 70 > 20, so the touched team loses one point.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
                gestureDetector.onTouchEvent(event)
                return false
            }
            // CANCEL is handled like UP, so a cancelled gesture that moved far enough sideways
            // also counts as a swipe.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val deltaX = event.x - startX
                val deltaY = event.y - startY
                if (abs(deltaX) > SWIPE_THRESHOLD && abs(deltaX) > abs(deltaY)) {
                    if (currentTouchView == binding.team1){
                        // -99 is the floor. A swipe at the floor is still consumed (true), so it
                        // does not fall through as a click, but the score stays unchanged.
                        if (teamList[0].score == -99){
                            return true
                        }
                        teamList[0].score--
                        binding.score1.text = teamList[0].score.toString()
                    } else if (currentTouchView == binding.team2){
                        if (teamList[1].score == -99){
                            return true
                        }
                        teamList[1].score--
                        binding.score2.text = teamList[1].score.toString()
                    } else if (currentTouchView == binding.team3){
                        if (teamList[2].score == -99){
                            return true
                        }
                        teamList[2].score--
                        binding.score3.text = teamList[2].score.toString()
                    } else if (currentTouchView == binding.team4){
                        if (teamList[3].score == -99){
                            return true
                        }
                        teamList[3].score--
                        binding.score4.text = teamList[3].score.toString()
                    }
                    return true
                }
                // A short or mostly vertical move returns false, letting the panel handle the
                // release normally and fire its click.
                return false
            }
        }
        // MOVE and other actions go to the gesture detector, and its result decides whether they
        // are consumed.
        return gestureDetector.onTouchEvent(event)
    }
    /**
     * Minimum sideways travel, in pixels, for handleTouchEvent to treat a release as a swipe.
     */
    private val SWIPE_THRESHOLD = 50
    private val SWIPE_VELOCITY_THRESHOLD = 50

    /**
     * Fling handling keyed on the focused view rather than currentTouchView. It acts only when
     * horizontal travel exceeds vertical travel, horizontal travel is over 30 pixels and
     * horizontal speed is over 30 pixels per second. For team1 and team2 it stops at 0 rather than
     * at -99.
     */
    inner class MyGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            return try {
                if (e1 == null || e2 == null) return false
                val diffX = e2.x - e1.x
                val diffY = e2.y - e1.y
                if (abs(diffX) > abs(diffY)) {
                    if (abs(diffX) > 30 && abs(velocityX) > 30) {
                        val focusedView = this@HappyPlay4Activity.currentFocus
                        if (focusedView === binding.team1) {
                            if (teamList[0].score <= 0){
                                return true
                            }
                            teamList[0].score--
                            binding.score1.text = teamList[0].score.toString()
                        } else if (focusedView === binding.team2) {
                            if (teamList[1].score <= 0){
                                return true
                            }
                            teamList[1].score--
                            binding.score2.text = teamList[1].score.toString()
                        } else if (focusedView === binding.team3) {
                            if (teamList[2].score != -99){
                                return true
                            }
                            teamList[2].score--
                            binding.score3.text = teamList[2].score.toString()
                        }
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }
    /**
     * True while the clock runs; the image click reads it to choose between starting and pausing.
     */
    var isTiming = false
    /**
     * Elapsed whole seconds. It starts at -1 so that the immediate first tick after start() shows
     * zero elapsed seconds.
     */
    var time = -1
    /**
     * A Long.MAX_VALUE duration makes the countdown effectively endless, so only cancel() stops
     * it. The 1000 ms interval makes each onTick one elapsed second.
     */
    val timer: CountDownTimer = object : CountDownTimer(Long.MAX_VALUE, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            time++
            val minutes = time / 60
            val seconds = time % 60
            val minuteText = if (minutes >= 10) minutes.toString() else StringDecoder.huren("dw==") + minutes
            val secondText = if (seconds >= 10) seconds.toString() else StringDecoder.huren("dw==") + seconds
            binding.timer.text = "$minuteText:$secondText"
        }

        // Left empty because, with a Long.MAX_VALUE duration, the countdown does not finish in any
        // real session.
        override fun onFinish() {}
    }
    /**
     * Shared state for every handler. It starts empty, is replaced in initView from the Intent
     * JSON, and handlers change its entries in place at indexes 0 to 3.
     */
    var teamList: MutableList<HappyPlayScoreView.teamData> = ArrayList()
    private fun initClick() {
        // Toggles the clock. The first branch starts counting and swaps the image. The second
        // pauses and loads the same image that is shown on first display and after a clock reset.
        binding.img.setOnClickListener {
            if (!isTiming) {
                Glide.with(this)
                    .load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2UZclcGIBMUH0IeXG5TBhgxBSVcBCMSR0IXSlw6U1QbYQBpHgkm"))
                    .into(binding.img)
                timer.start()
                isTiming = true
            } else {
                Glide.with(this)
                    .load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2UZI1tXdxRCShAeWTwJBko3ACVZUSATFh9DTg5qAFFIalBpHgkm"))
                    .into(binding.img)
                // cancel() keeps time and time-- undoes the tick a later start() fires at once, so
                // counting resumes from where it stopped. Only timerClick sets time back to -1.
                timer.cancel()
                time-- // start() ticks at once, so resuming shows this second again
                isTiming = false
            }
        }
        binding.refresh.setOnClickListener {
            // Each of the three reset choices opens a HappyScoreTo0Dialog. Its mode number (2 for
            // big values, 1 for scores, 3 for clock) is paired with the block that clears that
            // part.
            HappyResetDialog(this, object: HappyResetDialog.clickTask{
                override fun bigClick() {
                    HappyScoreTo0Dialog(this@HappyPlay4Activity, 2) {
                        binding.big1.text = StringDecoder.huren("dw==")
                        binding.big2.text = StringDecoder.huren("dw==")
                        binding.big3.text = StringDecoder.huren("dw==")
                        binding.big4.text = StringDecoder.huren("dw==")
                        // Both the labels and the teamList entries are reset, so a later save or
                        // edit carries the zeroed values.
                        teamList[0].big = 0
                        teamList[2].big = 0
                        teamList[3].big = 0
                        teamList[1].big = 0
                    }.show()
                }

                override fun scoreClick() {
                    HappyScoreTo0Dialog(this@HappyPlay4Activity, 1) {
                        binding.score1.text = StringDecoder.huren("dw==")
                        binding.score2.text = StringDecoder.huren("dw==")
                        binding.score3.text = StringDecoder.huren("dw==")
                        binding.score4.text = StringDecoder.huren("dw==")
                        teamList[0].score = 0
                        teamList[1].score = 0
                        teamList[2].score = 0
                        teamList[3].score = 0
                    }.show()
                }

                override fun timerClick() {
                    HappyScoreTo0Dialog(this@HappyPlay4Activity, 3) {
                        // Unlike the pause branch, this sets time back to -1, so the next start
                        // counts again from zero. Setting isTiming to false makes the next image
                        // click start the clock rather than pause it.
                        binding.timer.text = StringDecoder.huren("d15dcUE=")
                        timer.cancel()
                        Glide.with(this@HappyPlay4Activity)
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
                val saveTime = TimeFormatUtils.timesFormatTimeToYMDMMmmSS(System.currentTimeMillis())
                // Save counter kept through KVUtil, defaulting to 1. It is read and then stored
                // plus one before the record is built, so the first save is numbered 1 and leaves
                // 2 for the next.
                val saveNumber = KVUtil.getInstance(this).getInt(StringDecoder.huren("Lw8XMQgtCh8ZEwZCUww2aS4AAyQJ"), 1)
                KVUtil.getInstance(this).putInt(StringDecoder.huren("Lw8XMQgtCh8ZEwZCUww2aS4AAyQJ"), saveNumber + 1)
                val name = StringDecoder.huren("ocHzqcTp") + saveNumber
                // The record bundles the numbered name, the formatted timestamp and the current
                // teamList, and HappyPlayViewModel stores it.
                val record = HappyPlayScoreView.countData(name, saveTime, teamList)
                HappyPlayViewModel().saveLikeList(this, record)
            }.show()
        }
        binding.edit.setOnClickListener {
            val intent = Intent(this, HappyPlayEditActivity::class.java)
            // Uses the same extra key that initView reads, so the edit screen receives the list in
            // the format this screen parses. finish() then removes this screen from the back
            // stack.
            intent.putExtra(StringDecoder.huren("KwcUNQ=="), Gson().toJson(teamList))
            startActivity(intent)
            finish()
        }
    }

    private fun initData() {
        // Same image as the paused state, so the clock button first appears ready to start. The
        // four big icons below share one image.
        Glide.with(this)
            .load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2UZI1tXdxRCShAeWTwJBko3ACVZUSATFh9DTg5qAFFIalBpHgkm"))
            .into(binding.img)
        Glide.with(this)
            .load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2UZcg9TJBQQHBEZUmkCBklqBX9aX3hCQh5CSQxvVQYbMQBpHgkm"))
            .into(binding.refresh)
        Glide.with(this)
            .load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2UZIVYFcBIUQhIaXzwDBh4wVCVaVHZJEBtKTVw9BAYYYVJpHgkm"))
            .into(binding.save)
        Glide.with(this)
            .load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2UZJlYCeRBASxBBDGsJBh9jAiVbASASFE5HHQg4VFZLagdpHgkm"))
            .into(binding.edit)
        Glide.with(this)
            .load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2UZf14BIkNETUUaXmpVBkw3VH4PUSVAEU5BTF5hV1dMMVJpHgkm"))
            .into(binding.big1Img)
        Glide.with(this)
            .load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2UZf14BIkNETUUaXmpVBkw3VH4PUSVAEU5BTF5hV1dMMVJpHgkm"))
            .into(binding.big2Img)
        Glide.with(this)
            .load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2UZf14BIkNETUUaXmpVBkw3VH4PUSVAEU5BTF5hV1dMMVJpHgkm"))
            .into(binding.big3Img)
        Glide.with(this)
            .load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2UZf14BIkNETUUaXmpVBkw3VH4PUSVAEU5BTF5hV1dMMVJpHgkm"))
            .into(binding.big4Img)
    }

    /**
     * Lint flags touch listeners that do not call performClick. Here, clicks still come from the
     * panels' own handling whenever handleTouchEvent returns false.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initTeamClick() {
        binding.team1.setOnClickListener {
            // 99 is the ceiling for taps, matching the -99 floor of swipes; taps past it are
            // ignored.
            if (teamList[0].score == 99){
                return@setOnClickListener
            }
            teamList[0].score++
            binding.score1.text = teamList[0].score.toString()
        }
        // The touch listener sees events before the click logic does. It records which panel is
        // touched and lets handleTouchEvent decide whether the release becomes a click or a swipe.
        binding.team1.setOnTouchListener { v, event ->
            currentTouchView = v
            handleTouchEvent(event)
        }
        binding.team2.setOnClickListener {
            if (teamList[1].score == 99){
                return@setOnClickListener
            }
            teamList[1].score++
            binding.score2.text = teamList[1].score.toString()
        }
        binding.team2.setOnTouchListener { v, event ->
            currentTouchView = v
            handleTouchEvent(event)
        }
        binding.team3.setOnClickListener {
            if (teamList[2].score == 99){
                return@setOnClickListener
            }
            teamList[2].score++
            binding.score3.text = teamList[2].score.toString()
        }
        binding.team3.setOnTouchListener { v, event ->
            currentTouchView = v
            handleTouchEvent(event)
        }
        binding.team4.setOnClickListener {
            if (teamList[3].score == 99){
                return@setOnClickListener
            }
            teamList[3].score++
            binding.score4.text = teamList[3].score.toString()
        }
        binding.team4.setOnTouchListener { v, event ->
            currentTouchView = v
            handleTouchEvent(event)
        }
    }

    private fun initView() {
        // A missing extra becomes an empty string and then an empty list. The lines below read
        // indexes 0 to 3, so the extra must hold at least four teams, each with a color that
        // Color.parseColor accepts, such as #RRGGBB.
        val teamJson = intent.getStringExtra(StringDecoder.huren("KwcUNQ==")) ?: ""
        teamList = if (teamJson.isNotBlank()) {
            Gson().fromJson(teamJson, object : TypeToken<MutableList<HappyPlayScoreView.teamData>>() {}.type)
        } else {
            mutableListOf()
        }
        binding.name1.text = teamList[0].name
        binding.score1.text = teamList[0].score.toString()
        binding.big1.text = teamList[0].big.toString()
        binding.team1.setBackgroundColor(Color.parseColor(teamList[0].color))
        binding.name2.text = teamList[1].name
        binding.score2.text = teamList[1].score.toString()
        binding.big2.text = teamList[1].big.toString()
        binding.team2.setBackgroundColor(Color.parseColor(teamList[1].color))
        binding.name3.text = teamList[2].name
        binding.score3.text = teamList[2].score.toString()
        binding.big3.text = teamList[2].big.toString()
        binding.team3.setBackgroundColor(Color.parseColor(teamList[2].color))
        binding.name4.text = teamList[3].name
        binding.score4.text = teamList[3].score.toString()
        binding.big4.text = teamList[3].big.toString()
        binding.team4.setBackgroundColor(Color.parseColor(teamList[3].color))
        // Listeners are attached only after teamList is filled, because every handler indexes it.
        initClick()
        initTeamClick()
    }

    /**
     * Cancels the endless timer so that ticks stop writing into the binding once the screen is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
    }

    /**
     * initView runs first because it fills teamList and attaches the listeners. gestureDetector is
     * assigned afterwards, and handleTouchEvent reads it once touches arrive.
     */
    override fun onViewInflate() {
        initView()
        initData()
        gestureDetector = GestureDetector(this, MyGestureListener())
    }

    override fun createViewBinding(): EducationViewHappyScore4Binding {
        return EducationViewHappyScore4Binding.inflate(layoutInflater)

    }

}
