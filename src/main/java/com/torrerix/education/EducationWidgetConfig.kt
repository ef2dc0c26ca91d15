package com.torrerix.education

import com.torrerix.component.base.InterWidgetConfig
import com.torrerix.education.view.ConsultSearchView
import unnamed.ZhiZhiMusicView

/** The education module's widgets, by the names that JSON pages give them. */
class EducationWidgetConfig : InterWidgetConfig {
    override fun init(widgetMap: MutableMap<String, String>) {
        widgetMap["zhizhi_music_view"] = ZhiZhiMusicView::class.java.name

        // area exam-core
        widgetMap["consult_search_view"] = ConsultSearchView::class.java.name

        // area exam-entries

        // area notes

        // area idiom

        // area genius

        // area games

        // area music

        // area planning

        // area records

        // area tools

    }
}
