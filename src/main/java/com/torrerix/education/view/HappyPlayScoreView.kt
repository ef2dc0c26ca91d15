/*
 * Shows a team-score screen and, when its start button is tapped, opens a play screen that matches
 * the number of teams. The team list arrives as a JSON string through setDataListJson and is kept
 * as is; the tap parses it only to count the teams, then passes the raw string on. onCreate adds
 * the layout, may show an entry dialog depending on a stored flag, and wires the button.
 */
package com.torrerix.education.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.activity.HappyPlay2Activity
import com.torrerix.education.activity.HappyPlay3Activity
import com.torrerix.education.activity.HappyPlay4Activity
import com.torrerix.education.databinding.EducationViewHappyPlayScoreBinding
import com.torrerix.education.dialog.HappyEntryDialog
import com.relax.game.utils.util.KVUtil
import unnamed.StringDecoder

/** Team scoreboard entry: the page's teams (data list) open the scoreboard for their count. */
class HappyPlayScoreView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    JsonBaseView(context, attrs) {

    /**
     * One team's entry as it is parsed from and written back to JSON; all fields are mutable.
     */
    data class teamData(var name: String, var score: Int, var big: Int, var color: String)

    /**
     * A saved scoreboard: a name, a time string and the teams.
     */
    data class countData(val name: String, val time: String, val teamList: List<teamData>)

    /**
     * Inflated with no parent; onCreate attaches its root.
     */
    val binding = EducationViewHappyPlayScoreBinding.inflate(LayoutInflater.from(context))
    /**
     * Holds the last JSON given to setDataListJson; the start tap reads it.
     */
    private var teams = ""

    override fun onCreate() {
        addView(binding.root)
        // The dialog shows unless the stored flag is true; when the key is absent, the default
        // false shows it.
        if (!KVUtil.getInstance(context).getBoolean(StringDecoder.huren("Lw8XMQgtCh8ZEwZHWx8kaSIAEzMI"), false)) HappyEntryDialog(context).show()
        binding.start.setOnClickListener {
            // Parsed on every tap, so whatever setDataListJson stored most recently decides the
            // count.
            val count = Gson().fromJson<List<teamData>>(teams, object : TypeToken<List<teamData>>() {}.type).size
            // Two, three and four teams each have their own screen.
            when (count) {
                2 -> HappyPlay2Activity::class.java
                3 -> HappyPlay3Activity::class.java
                4 -> HappyPlay4Activity::class.java
                else -> null
            }?.let {
                // The raw JSON is passed, so the opened screen receives exactly the team list this
                // view holds.
                context.startActivity(Intent(context, it).putExtra(StringDecoder.huren("KwcUNQ=="), teams))
            }
        }
    }

    override fun setDataListJson(dataListJson: String) {
        teams = dataListJson
    }
}
