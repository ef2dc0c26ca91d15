package com.torrerix.education.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.activity.viewModels
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torrerix.component.util.GlideUtils
import com.torrerix.component.util.SizeUtils
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.activity.KnowledgeParkourAnswerActivity
import com.torrerix.education.data.KnowledgeParkourViewData
import com.torrerix.education.databinding.EducationViewKnowledgeParkourBinding
import com.torrerix.education.viewmodel.KnowledgeParkourViewModel
import com.relax.game.utils.util.KVUtil
import com.tencent.mmkv.MMKV
import unnamed.StringDecoder

class KnowledgeParkourView : JsonBaseView {
    companion object {
        const val ANSWER_STATE_WRONG = 0
        const val ANSWER_STATE_CORRECT = 1
        const val ANSWER_STATE_NONE = 2

        /**
         * 0 : wrong
         * 1 : correct
         * 2 : exit
         */
        var resultCode = -1
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private lateinit var data: KnowledgeParkourViewData
    private lateinit var shared: MMKV

    private val binding by lazy {
        EducationViewKnowledgeParkourBinding.inflate(
            LayoutInflater.from(
                context
            )
        )
    }
    private val viewModel: KnowledgeParkourViewModel by requireActivity().viewModels()
    private val handler = Handler(Looper.getMainLooper())
    private var tick = 3
    private val tickFun = object : Runnable {
        override fun run() {
            binding.tickText.text = "$tick"
            if (tick < 0) {
                binding.tickBox.visibility = GONE
                viewModel.startGame()
            } else {
                tick--
                handler.postDelayed(this, 1000)
            }
        }
    }

    private val animatorSet = AnimatorSet()
    private val moveDuration = 2500L
    private val crashX = SizeUtils.dp2px(110)
    private var isCrash = false

    private fun initAnimation(width: Int) {
        binding.bg2.translationX = -width.toFloat()
        binding.ice1.translationX = -width.toFloat()
        Glide.with(this).clear(binding.player)
        Glide.with(binding.player).asBitmap()
            .load(data.playerMove)
            .into(binding.player)

        val bgAnimator =
            ObjectAnimator.ofFloat(binding.bg, StringDecoder.decode(""), 0f, -width.toFloat())
        bgAnimator.duration = moveDuration
        bgAnimator.interpolator = LinearInterpolator()
        bgAnimator.repeatCount = ObjectAnimator.INFINITE

        val bgAnimator2 =
            ObjectAnimator.ofFloat(binding.bg2, StringDecoder.decode(""), width.toFloat(), 0f)
        bgAnimator2.duration = moveDuration
        bgAnimator2.interpolator = LinearInterpolator()
        bgAnimator2.repeatCount = ObjectAnimator.INFINITE

        val iceAnimator =
            ObjectAnimator.ofFloat(binding.ice1, StringDecoder.decode(""), width.toFloat(), 0f)
        iceAnimator.duration = moveDuration
        iceAnimator.interpolator = LinearInterpolator()
        iceAnimator.repeatCount = ObjectAnimator.INFINITE
        iceAnimator.addUpdateListener { valueAnimator ->
            val nextPos = valueAnimator.animatedValue as Float

            if (nextPos >= width * 0.8f && isCrash) {
                isCrash = false
                binding.ice1.alpha = 1F
            }

            if (isCrash) {
                return@addUpdateListener
            }

            if (nextPos <= crashX) {
                viewModel.stopGame()

                context.startActivity(
                    Intent(
                        context,
                        KnowledgeParkourAnswerActivity::class.java
                    )
                        .putExtra(StringDecoder.decode(""), viewModel.gameLevel.value ?: 0)
                        .putExtra(StringDecoder.decode(""), this.data)
                        .putExtra(StringDecoder.decode(""), ANSWER_STATE_WRONG)
                )

                isCrash = true
            }

        }

        animatorSet.playTogether(bgAnimator, bgAnimator2, iceAnimator)

        viewModel.gameState.observe(this.requireActivity()) {
            when (it) {
                KnowledgeParkourViewModel.GameState.START -> {
                    animatorSet.cancel()
                    animatorSet.start()
                    Glide.with(this).clear(binding.player)
                    Glide.with(this).asGif()
                        .load(data.playerMove)
                        .into(binding.player)
                }

                KnowledgeParkourViewModel.GameState.RESUME -> {
                    animatorSet.resume()
                    Glide.with(this).clear(binding.player)
                    Glide.with(this).asGif()
                        .load(data.playerMove)
                        .into(binding.player)
                }

                KnowledgeParkourViewModel.GameState.STOP -> {
                    animatorSet.pause()
                    Glide.with(this).clear(binding.player)
                    Glide.with(binding.player).asBitmap()
                        .load(data.playerMove)
                        .into(binding.player)
                }

                else -> {
                }
            }
        }

        handler.post(tickFun)
    }

    private fun initView() {
        resultCode = -1

        shared = KVUtil.getInstance(context, StringDecoder.decode(""))

        GlideUtils.load(context, binding.bg, data.gameBg)
        GlideUtils.load(context, binding.bg2, data.gameBg)
        GlideUtils.load(context, binding.ice1, data.obstacle)

        binding.root.post {
            initAnimation(binding.root.measuredWidth)
        }

        binding.backNav.setOnClickListener {
            requireActivity().finish()
        }
        binding.tickBox.setOnClickListener {

        }

        val text =
            context.assets.open(StringDecoder.decode("")).use { it.readBytes() }
                .let { String(it) }
        viewModel.loadGameLevelData(text)

        // 加载游戏
        viewModel.loadGameSave { shared.getString(StringDecoder.decode(""), null) }
    }

    override fun onCreate() {
        addView(binding.root)
        initView()
    }

    override fun onResume() {
        when (resultCode) {
            ANSWER_STATE_CORRECT -> {
                startIceAlphaAnimation(binding.ice1, true) {
                    viewModel.nextLevel()
                    viewModel.resumeGame()
                }
            }

            ANSWER_STATE_WRONG -> {
                startIceAlphaAnimation(binding.ice1, false) {
                    viewModel.resumeGame()
                }
            }

            ANSWER_STATE_NONE -> {
                requireActivity().finish()
            }
        }

        resultCode = -1
    }

    /**
     * 开始隐藏/显示 动画
     */
    private fun startIceAlphaAnimation(
        target: View,
        isCorrect: Boolean,
        onEnd: () -> Unit
    ) {
        /**
         * alpha 属性
         */
        val a = if (isCorrect) {
            ObjectAnimator.ofFloat(target, StringDecoder.decode(""), 1F, 0F)
        } else {
            ObjectAnimator.ofFloat(target, StringDecoder.decode(""), 1F, 0F, 1F, 0F, 1F, 0F)
        }
        a.duration = 1000
        a.interpolator = LinearInterpolator()

        a.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                onEnd()
            }
        })

        a.start()
    }

    override fun onDestroy() {
        animatorSet.cancel()
        viewModel.stopGame()
        handler.removeCallbacks(tickFun)
        viewModel.saveGameSave {
            shared.putString(StringDecoder.decode(""), it)
        }
    }

    override fun onPause() {
    }

    override fun setViewJson(viewJson: String) = Unit

    override fun setDataJson(dataJson: String) {
        this.data = Gson().fromJson(dataJson, KnowledgeParkourViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {

    }
}
