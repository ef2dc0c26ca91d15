package com.torrerix.education.activity

import android.graphics.Color
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.activity.BaseActivity
import com.torrerix.education.databinding.EducationActivityHappyPlay2Binding
import com.torrerix.education.view.HappyPlayScoreView
import unnamed.StringDecoder

/** Scoreboard for two teams: shows the teams it is sent (JSON under the same key as HappyPlay3/4). */
class HappyPlay2Activity : BaseActivity<EducationActivityHappyPlay2Binding>() {
    override fun createViewBinding() = EducationActivityHappyPlay2Binding.inflate(layoutInflater)

    override fun onViewInflate() {
        val type = object : TypeToken<List<HappyPlayScoreView.teamData>>() {}.type
        val teams: List<HappyPlayScoreView.teamData> =
            Gson().fromJson(intent.getStringExtra(StringDecoder.huren("KwcUNQ==")) ?: "[]", type)
        listOf(binding.name1 to binding.score1, binding.name2 to binding.score2).forEachIndexed { i, (name, score) ->
            name.text = teams[i].name
            score.text = teams[i].score.toString()
            (name.parent as android.view.View).setBackgroundColor(Color.parseColor(teams[i].color))
        }
    }
}
