/*
 * Shows two scratch panels over a background image and, once both are fully cleared, offers a
 * button that opens a DragIdiomDialog with a random idiom. setDataJson must run before onCreate,
 * because onCreate binds anything only when viewData is non-null. The scratch listeners set
 * scratchLeft and scratchRight and call initTitle, which reveals the check button once both are
 * set. Clicking the button resets the panels and the flags. A guide finger animates only while a
 * persisted flag is still true.
 */
package com.torrerix.education.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import com.google.gson.Gson
import com.torrerix.component.data.IdiomStoreDataList
import com.torrerix.component.util.GlideUtils
import com.torrerix.component.util.LoadUtils
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.data.DragIdiomViewData
import com.torrerix.education.databinding.EducationViewDragIdiomBinding
import com.torrerix.education.dialog.DragIdiomDialog
import com.relax.game.utils.util.KVUtil
import unnamed.StringDecoder

class DragIdiomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : JsonBaseView(context, attrs) {
    private val binding: EducationViewDragIdiomBinding =
        EducationViewDragIdiomBinding.inflate(LayoutInflater.from(context))
    private var viewData: DragIdiomViewData? = null
    /**
     * Filled in init from a JSON asset. The check button takes its dialog idiom from this list.
     */
    private var idiomList: IdiomStoreDataList = IdiomStoreDataList()
    private var isFirst: Boolean = true
    internal var scratchLeft = false
    internal var scratchRight = false
    private var fingerAnimator: AnimatorSet? = null

    init {
        addView(binding.root)
        idiomList = LoadUtils.loadJSONFromAsset(
            context, StringDecoder.huren("IxwGJi4bHhoXB3dbQRU9"), IdiomStoreDataList::class.java
        )
        // Defaults to true when nothing is stored, so the guide appears on first use. onCreate
        // writes false under the same key.
        isFirst =
            KVUtil.getInstance(context).getBoolean(StringDecoder.huren("Lh04JxgACQcnDitQVSU6Ui4BCg=="), true)

    }

    override fun setDataListJson(dataListJson: String) {
    }

    override fun setViewJson(viewJson: String) {
    }

    override fun onCreate() {
        viewData?.let {
            // The flag is saved as false at once, so later views skip the guide even if the user
            // never scratches.
            if (isFirst) {
                binding.ivGuide.visibility = VISIBLE
                startFingerAnimation(binding.ivGuide)
                KVUtil.getInstance(context)
                    .putBoolean(StringDecoder.huren("Lh04JxgACQcnDitQVSU6Ui4BCg=="), false)
            }
            binding.scLeft.setTopImage(it.leftEyeImg)
            binding.scRight.setTopImage(it.rightEyeImg)
            binding.scLeft.setScratchWidth(20f)
            binding.scRight.setScratchWidth(20f)
            binding.scLeft.setClearThreshold(0.7f)
            binding.scRight.setClearThreshold(0.7f)
            GlideUtils.setBackgroundImg(it.dragImg, binding.ivDrag)
            GlideUtils.setBackgroundImg(it.dragBgImg, binding.scContainer)
            GlideUtils.setBackgroundImg(it.dragBgImg, binding.scContainer)
            GlideUtils.setBackgroundImg(it.guideFinger, binding.ivGuide)
            binding.tvTitle.text = StringDecoder.huren("o9bdptTsk83hjduI1efI2fvij+bSm+7ynuLJ2Z3XtpPiicDZ")
            binding.tvTitle.setTextColor(Color.WHITE)
            binding.tvTitle.strokeColor = Color.parseColor(it.themeColor)
            binding.tvTitle.strokeWidth = 8f
            binding.tvCheck.setBackgroundColor(Color.parseColor(it.themeColor))
            // Any scratch progress hides the guide and stops its animation. Only a progress of
            // exactly 1F marks the panel as done.
            binding.scLeft.onScratchListener = { p ->
                binding.ivGuide.visibility = GONE
                fingerAnimator?.cancel()
                if (p == 1F) {
                    scratchLeft = true
                    initTitle()
                }
            }
            binding.scRight.onScratchListener = { p ->
                binding.ivGuide.visibility = GONE
                fingerAnimator?.cancel()
                if (p == 1F) {
                    scratchRight = true
                    initTitle()
                }
            }
            // Opens the dialog, then restores the panels, the flags, the title and the hidden
            // button, so the next round starts from the same state onCreate set up.
            binding.tvCheck.setOnClickListener { view ->
                DragIdiomDialog(
                    context, idiomList.shuffled().random(), themeColor = it.themeColor
                ).show()
                binding.scLeft.reset()
                binding.scRight.reset()
                scratchLeft = false
                scratchRight = false
                binding.tvTitle.text = StringDecoder.huren("o9bdptTsk83hjduI1efI2fvij+bSm+7ynuLJ2Z3XtpPiicDZ")
                binding.tvCheck.visibility = GONE
            }
        }
    }

    /**
     * Runs after each panel finishes. It changes nothing until both flags are true.
     */
    internal fun initTitle() {
        if (scratchLeft && scratchRight) {
            binding.tvTitle.text = StringDecoder.huren("oOzepuzpnPvoj9Ou3cbf0MbDgtftmt3Qkf7Y")
            binding.tvCheck.visibility = VISIBLE
            binding.ivGuide.visibility = GONE
        }
    }

    /**
     * 启动手指晃动动画
     */
    private fun startFingerAnimation(imageView: ImageView) {
        // Swings the property named by StringDecoder.huren between -15 and 15, taking 300ms per
        // direction.
        val animator = ObjectAnimator.ofFloat(imageView, StringDecoder.huren("NQETIAUbFR0="), -15f, 15f)
        animator.duration = 300  // 动画持续时间
        // The animator runs without end until a scratch hides ivGuide or the view is destroyed.
        animator.repeatCount = ObjectAnimator.INFINITE  // 无限循环
        animator.repeatMode = ObjectAnimator.REVERSE  // 反向循环
        // 组合动画并开始播放
        val animatorSet = AnimatorSet()
        animatorSet.play(animator)
        animatorSet.start()
        // Kept so that the scratch listeners and onDestroy can cancel it.
        fingerAnimator = animatorSet
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onDestroy() {
        fingerAnimator?.cancel()
    }

    override fun setDataJson(dataJson: String) {
        // Only stores the parsed data. Nothing is shown until onCreate runs.
        viewData = Gson().fromJson(dataJson, DragIdiomViewData::class.java)
    }

}
