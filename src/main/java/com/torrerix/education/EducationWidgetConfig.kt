package com.torrerix.education

import com.torrerix.component.base.InterWidgetConfig
import unnamed.ZhiZhiMusicView

/** The education module's widgets, by the names that JSON pages give them. */
class EducationWidgetConfig : InterWidgetConfig {
    override fun init(widgetMap: MutableMap<String, String>) {
        widgetMap["zhizhi_music_view"] = ZhiZhiMusicView::class.java.name

        // area exam-core

        // area exam-entries

        // area notes

        // area idiom

        // area genius
        widgetMap["gold_genius_math_view"] = com.torrerix.education.view.GoldGeniusMathView::class.java.name
        widgetMap["gold_genius_text_view"] = com.torrerix.education.view.GoldGeniusTextView::class.java.name
        widgetMap["gold_top_timer_view"] = com.torrerix.education.view.GoldTopTimerView::class.java.name
        widgetMap["step_great_view"] = com.torrerix.education.view.StepGreatView::class.java.name
        widgetMap["top_genius_game_view"] = com.torrerix.education.view.TopGeniusGameView::class.java.name
        widgetMap["top_genius_iq_view"] = com.torrerix.education.view.TopGeniusIQView::class.java.name
        widgetMap["top_genius_two_game_view"] = com.torrerix.education.view.TopGeniusTwoGameView::class.java.name

        // area games

        // area music

        // area planning

        // area records

        // area tools

    }
}
