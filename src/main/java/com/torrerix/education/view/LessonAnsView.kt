/*
 * Shows a question-count picker with choices of 10, 20, 40 and 60, and opens
 * ComputeQuestionActivity with the chosen count once the start button is tapped. The count lives
 * in `number`, which the four choice buttons set and the start button reads. setDataJson fills
 * `data`, but the background URL is copied into `bg` only during onCreate, so JSON must arrive
 * before onCreate for that URL to be passed on. The type extra is read from `data` at click time
 * instead.
 */
package com.torrerix.education.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torrerix.component.activity.ComputeQuestionActivity
import com.torrerix.component.data.LessonAnsData
import com.torrerix.component.databinding.ComponentActivityComputechooseBinding
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.R

import unnamed.StringDecoder

class LessonAnsView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null
) : JsonBaseView(context, attr), View.OnClickListener {

    /**
     * Stays null when setDataJson receives blank JSON, and then the type extra is sent as null.
     */
    var data: LessonAnsData? = null

    /**
     * Zero means no choice has been made yet, and the start button refuses to launch while it is
     * zero.
     */
    private var number = 0
    val binding: ComponentActivityComputechooseBinding =
        ComponentActivityComputechooseBinding.inflate(LayoutInflater.from(context))

    /**
     * Starts empty and is overwritten only by a non-blank URL, so a blank URL in the data leaves
     * an empty string in the extra.
     */
    private var bg = "" //背景图片

    private var type = 1

    /**
     * Runs once from initView, so data parsed after onCreate does not change `bg` or the title.
     */
    private fun initData() {
        data?.apply {
            if (bgImgUrl.isNullOrBlank().not()) {
                bg = bgImgUrl ?: ""
            }
            // Runs only inside the null-safe apply, so with no data the title stays visible with
            // the text set in initView.
            binding.computeTitle.visibility = View.INVISIBLE
        }
    }

    private fun initView() {
        binding.computeTen.setOnClickListener(this)
        binding.computeTwenty.setOnClickListener(this)
        binding.computeFour.setOnClickListener(this)
        binding.computeSixty.setOnClickListener(this)
        binding.computeStart.setOnClickListener(this)
        binding.computeBack.setOnClickListener(this)
        // The fixed image request uses the application context, so it is not bound to this view's
        // lifecycle.
        Glide.with(context.applicationContext).load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEAS2MZJAhRc0YQQ0NLX24DBhwyU39bXiRAShkWHVlpCQIZZQ5pGQIjAQ==")).into(binding.computeStatement)

        binding.computeTitle.text = StringDecoder.huren("oMDwp+3dnPr1j/Sh")
        // The back button gets a listener above but is hidden here, and onClick has no branch for
        // its id.
        binding.computeBack.visibility = View.GONE
        binding.bg.visibility = View.GONE
        // Called last so that hiding the title happens after the title text has been assigned.
        initData()
    }

    /**
     * Clears every check mark and restores every plain background so that only the option applied
     * next looks selected.
     */
    private fun viewGone() {
        binding.computeClick.visibility = View.GONE
        binding.computeClick2.visibility = View.GONE
        binding.computeClick3.visibility = View.GONE
        binding.computeClick4.visibility = View.GONE
        binding.computeTen.setBackgroundResource(R.drawable.round10_white)
        binding.computeTwenty.setBackgroundResource(R.drawable.round10_white)
        binding.computeFour.setBackgroundResource(R.drawable.round10_white)
        binding.computeSixty.setBackgroundResource(R.drawable.round10_white)
    }

    /**
     * Builds the intent on every click, but only the start branch launches it. For example,
     * tapping the twenty button and then start sends 20 together with the current `bg`.
     */
    override fun onClick(v: View) {
        val intent = Intent(context, ComputeQuestionActivity::class.java)
        intent.putExtra(StringDecoder.huren("MxcXJA=="), data?.type)
        when (v.id) {
            R.id.compute_ten -> {
                number = 10
                viewGone()
                binding.computeClick.visibility = View.VISIBLE
                binding.computeTen.setBackgroundResource(R.drawable.round10_deffde_3_43cf7c)
            }
            R.id.compute_twenty -> {
                number = 20
                viewGone()
                binding.computeClick2.visibility = View.VISIBLE
                binding.computeTwenty.setBackgroundResource(R.drawable.round10_deffde_3_43cf7c)
            }
            R.id.compute_four -> {
                number = 40
                viewGone()
                binding.computeClick3.visibility = View.VISIBLE
                binding.computeFour.setBackgroundResource(R.drawable.round10_deffde_3_43cf7c)
            }
            R.id.compute_sixty -> {
                number = 60
                viewGone()
                binding.computeClick4.visibility = View.VISIBLE
                binding.computeSixty.setBackgroundResource(R.drawable.round10_deffde_3_43cf7c)
            }
            R.id.compute_start -> {
                // Shows a toast and returns without launching until one of the four options has
                // been picked.
                if (number == 0) {
                    Toast.makeText(context, StringDecoder.huren("r8HQqPH7nPjRg/up1eH90NLejsb+l+PR"), Toast.LENGTH_SHORT).show()
                    return
                }
                intent.putExtra(StringDecoder.huren("KRsKIxQA"), number)
                intent.putExtra(StringDecoder.huren("JQk="), bg)
                context.startActivity(intent)
            }
        }
    }

    /**
     * The root must be attached before initView, which wires listeners on views inside it.
     */
    override fun onCreate() {
        addView(binding.root)
        initView()
    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onDestroy() {

    }

    override fun setDataJson(dataJson: String) {
        // Blank input keeps the previous `data`, while malformed JSON makes Gson throw out of this
        // call.
        if (dataJson.isNullOrBlank().not()) {
            data = Gson().fromJson(dataJson, LessonAnsData::class.java)
        }
    }

    override fun setViewJson(viewJson: String) {

    }

    override fun setDataListJson(dataListJson: String) {

    }


}
