package com.torrerix.education.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.torrerix.education.view.TopGeniusTwoGameView
import unnamed.StringDecoder

/** Shows the game the hub picked (mode 1 memory pairs, 2 make ten) in a TopGeniusTwoGameView. */
class TopGeniusTwoGamesActivity : AppCompatActivity() {
    /** A card: its number (type) and state. */
    data class Item(var state: Int, val type: Int)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * Gson turns the serializable extra into a JSON object so a "tips" field can be added; an
         * extra that is not an object makes asJsonObject throw.
         */
        val data = Gson().toJsonTree(intent.getSerializableExtra(StringDecoder.huren("Iw8TIA=="))).asJsonObject
        /**
         * tips is 1 when the opener sends none.
         */
        data.addProperty("tips", intent.getIntExtra(StringDecoder.huren("IQIGJg=="), 1))
        val view = TopGeniusTwoGameView(this)
        view.setDataJson(data.toString())
        setContentView(view)
        lifecycle.addObserver(view)
    }
}
