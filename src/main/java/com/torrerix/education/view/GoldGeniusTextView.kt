/*
 * Shows two image buttons inside a JSON-configured view. onCreate inflates the layout, loads both
 * images with Glide and wires each button to open either a text activity or a record activity,
 * passing along the BaseJsonViewData parsed in setDataJson. When the key-value store has nothing
 * under the cached key, initHttp requests the list and hands each delivered list, turned back into
 * JSON, to GoldGeniusTextViewModel for saving. setDataJson has to run before either button is
 * tapped, because both click handlers read the lateinit data field.
 */
package com.torrerix.education.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.activity.GoldGeniusRecordActivity
import com.torrerix.education.activity.GoldGeniusTextActivity
import com.torrerix.education.data.GoldGeniusTextData
import com.torrerix.education.databinding.EducationViewGoldGeniusTextBinding
import com.torrerix.education.viewmodel.GoldGeniusTextViewModel
import com.torrerix.education.viewmodel.JsonEducationViewModel
import com.relax.game.utils.util.KVUtil

import unnamed.StringDecoder

class GoldGeniusTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    JsonBaseView(context, attrs) {
    /**
     * The binding is inflated without a parent, so nothing appears until onCreate adds its root to
     * this view.
     */
    private val binding: EducationViewGoldGeniusTextBinding = EducationViewGoldGeniusTextBinding.inflate(LayoutInflater.from(context))
    private lateinit var data: BaseJsonViewData

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onCreate() {
        addView(binding.root)
        Glide.with(context).load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2QZdFxWdhBGH0JMU24EBktqUyZcX3dDRhhLGlk6CFAfMQ5pHgkm")).into(binding.history)
        Glide.with(context).load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2QZdgwEcBJHGEpKXz0BBk02UCZbVHFBRBhLTg9rVVBIY1NpHgkm")).into(binding.study)

        // Only fetch the text list when nothing is cached yet
        val json = KVUtil.getInstance(context).getString(StringDecoder.huren("IAELJS4VHx0RHypuRh8rQhgCDjIF"), "")
        if (json.isNullOrBlank()) {
            initHttp()
        }

        binding.study.setOnClickListener {
            val intent = Intent(context, GoldGeniusTextActivity::class.java)
            // Both screens get the same extra key and the same parsed data object, so they start
            // from identical configuration.
            intent.putExtra(StringDecoder.huren("Iw8TIA=="), data)
            context.startActivity(intent)
        }

        binding.history.setOnClickListener {
            val intent = Intent(context, GoldGeniusRecordActivity::class.java)
            intent.putExtra(StringDecoder.huren("Iw8TIA=="), data)
            context.startActivity(intent)
        }
    }

    private fun initHttp() {
        // Observing with this view as lifecycle owner ties delivery of the fetched list to the
        // view's lifecycle. The request below writes into this instance's LiveData even though it
        // is issued from a separate JsonEducationViewModel.
        val model = JsonEducationViewModel().also { it ->
            it.goldGeniusTextLiveData.observe(this) {
                val viewModel = GoldGeniusTextViewModel()
                val json = Gson().toJson(it)
                viewModel.saveTextList(context = context, json)
            }
        }

        JsonEducationViewModel().requestSplitData(
            StringDecoder.huren("AAELJTYXFBoNGQ1USg4XVzMP"), 1, 500, GoldGeniusTextData::class.java, model.goldGeniusTextLiveData
        )
    }

    override fun onDestroy() {

    }

    override fun setDataJson(dataJson: String) {
        data = Gson().fromJson(dataJson, BaseJsonViewData::class.java)
    }

    override fun setViewJson(viewJson: String) {

    }

    override fun setDataListJson(dataListJson: String) {

    }
}
