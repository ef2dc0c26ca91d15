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

        // area games

        // area music

        // area planning

        // area records

        // area tools
        widgetMap["geometric_toolkit_view"] = com.torrerix.education.view.GeometricToolkitView::class.java.name
        widgetMap["step_by_english_view"] = com.torrerix.education.view.StepByEnglishView::class.java.name
        widgetMap["search_questions_view"] = com.torrerix.education.view.SearchQuestionsView::class.java.name
        widgetMap["search_questions_style2_view"] = com.torrerix.education.view.SearchQuestionsStyle2View::class.java.name

    }
}
