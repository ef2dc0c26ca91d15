/*
 * Runs the step game from a StepActiveViewData passed in the intent: four unlit and lit image
 * pairs go to nodeView, and the done button stops nodeView's animation and opens StepActiveDialog
 * with nodeView's checked count. The dialog's listener either closes the screen or recreates it
 * for another round.
 */
package com.torrerix.education.activity

import android.graphics.Color
import com.torrerix.education.data.StepActiveViewData
import com.torrerix.component.activity.BaseActivity
import com.torrerix.education.databinding.EducationActivityStepActiveBinding
import com.torrerix.education.dialog.StepActiveDialog
import unnamed.StringDecoder

/** The step game: tap the falling icons to light them; done shows the count, with finish and again. */
class StepActiveActivity : BaseActivity<EducationActivityStepActiveBinding>() {
    override fun createViewBinding() = EducationActivityStepActiveBinding.inflate(layoutInflater)

    override fun onViewInflate() {
        // The extra key comes from StringDecoder; if the extra is absent or of another type, the
        // cast throws and the screen fails to open.
        val viewData = intent.getSerializableExtra(StringDecoder.huren("")) as StepActiveViewData
        // Each pair is given as the unlit image first, then the lit one, in the order the four
        // pairs appear in the view data.
        binding.nodeView.addImagePair(viewData.unImgUrl1, viewData.imgUrl1)
        binding.nodeView.addImagePair(viewData.unImgUrl2, viewData.imgUrl2)
        binding.nodeView.addImagePair(viewData.unImgUrl3, viewData.imgUrl3)
        binding.nodeView.addImagePair(viewData.unImgUrl4, viewData.imgUrl4)
        binding.back.setOnClickListener { finish() }
        // Color.parseColor throws IllegalArgumentException if themeColor is not a colour string it
        // can parse.
        binding.done.setBackgroundColor(Color.parseColor(viewData.themeColor))
        binding.done.setOnClickListener {
            // The animation is stopped before checkedNumber is read, so the count shown in the
            // dialog cannot change while the dialog is open.
            binding.nodeView.stopAnimation()
            StepActiveDialog(this, viewData, binding.nodeView.checkedNumber, object : StepActiveDialog.ClickListener {
                override fun onFinish() = finish()

                // recreate() rebuilds the activity with the same intent, so the new round starts
                // again from the same view data.
                override fun onAgain() = recreate()
            }).show()
        }
    }
}
