package com.torrerix.education.activity

import android.content.Intent
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.activity.BaseActivity
import com.torrerix.education.R
import com.torrerix.education.adapter.HappyPlayEditAdapter
import com.torrerix.education.databinding.EducationActivityHappyPlayEditBinding
import com.torrerix.education.dialog.HappyEditTipDialog
import com.torrerix.education.dialog.HappyStringDialog
import com.torrerix.education.view.HappyPlayScoreView
import com.page.travel.util.GlideUtils
import kotlin.random.Random
import unnamed.StringDecoder

class HappyPlayEditActivity : BaseActivity<EducationActivityHappyPlayEditBinding>() {
    override fun createViewBinding(): EducationActivityHappyPlayEditBinding {
        return EducationActivityHappyPlayEditBinding.inflate(layoutInflater)
    }

    override fun onViewInflate() {
        GlideUtils.setBackgroundImg(
            StringDecoder.huren(""),
            binding.root
        )
        Glide.with(this)
            .load(StringDecoder.huren(""))
            .into(binding.back)
        val teamJson = intent.getStringExtra(StringDecoder.huren("")) ?: ""
        val teamList: MutableList<HappyPlayScoreView.teamData> = if (teamJson.isNotBlank()) {
            Gson().fromJson(teamJson, object : TypeToken<MutableList<HappyPlayScoreView.teamData>>() {}.type)
        } else {
            mutableListOf()
        }
        val adapter = HappyPlayEditAdapter()
        binding.recycler.layoutManager = LinearLayoutManager(this)
        adapter.setList(teamList)
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.color -> {
                    teamList[position].color = generateRandomHexColor()
                    adapter.setList(teamList)
                }
                R.id.change -> {
                    HappyStringDialog(this, teamList[position].name) {
                        teamList[position].name = it
                        adapter.setList(teamList)
                    }.show()
                }
                R.id.delete -> {
                    if(teamList.size == 2) {
                        Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
                        return@setOnItemChildClickListener
                    }
                    teamList.removeAt(position)
                    for (i in 0..teamList.size - 1) {
                        val data = teamList[i]
                        val name = data.name
                        if(name.matches(Regex(StringDecoder.huren("")))) {
                            data.name = StringDecoder.huren("") + (i + 1)
                        }
                    }
                    adapter.setList(teamList)
                }
                R.id.score_min -> {
                    if (teamList[position].score == -99) {
                        return@setOnItemChildClickListener
                    }
                    teamList[position].score -= 1
                    adapter.setList(teamList)
                }
                R.id.score_plus -> {
                    if (teamList[position].score == 99) {
                        return@setOnItemChildClickListener
                    }
                    teamList[position].score += 1
                    adapter.setList(teamList)
                }
                R.id.big_min -> {
                    if (teamList[position].big == 0) {
                        return@setOnItemChildClickListener
                    }
                    teamList[position].big -= 1
                    adapter.setList(teamList)
                }
                R.id.big_plus -> {
                    if (teamList[position].big == 99) {
                        return@setOnItemChildClickListener
                    }
                    teamList[position].big += 1
                    adapter.setList(teamList)
                }
            }
        }
        binding.recycler.adapter = adapter
        binding.add.setOnClickListener {
            if (teamList.size == 4) {
                HappyEditTipDialog(this).show()
            } else if (teamList.size == 2){
                teamList.add(HappyPlayScoreView.teamData(StringDecoder.huren(""), 0, 0, StringDecoder.huren("")))
            } else if (teamList.size == 3){
                teamList.add(HappyPlayScoreView.teamData(StringDecoder.huren(""), 0, 0, StringDecoder.huren("")))
            }
            adapter.setList(teamList)
        }
        binding.back.setOnClickListener {
            finish()
            when (teamList.size) {
                2 -> HappyPlay2Activity::class.java
                3 -> HappyPlay3Activity::class.java
                4 -> HappyPlay4Activity::class.java
                else -> null
            }?.let {
                val intent = Intent(this, it)
                intent.putExtra(StringDecoder.huren(""), Gson().toJson(teamList))
                startActivity(intent)
            }
        }
    }

    fun generateRandomHexColor(): String {
        val randomColor = Random.nextInt(0x1000000)
        return String.format(StringDecoder.huren(""), randomColor)
    }
}
