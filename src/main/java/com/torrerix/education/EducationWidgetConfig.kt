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
        widgetMap["check_in_diary_view"] = com.torrerix.education.view.CheckInDiaryView::class.java.name
        widgetMap["emotion_test_view"] = com.torrerix.education.view.EmotionTestView::class.java.name
        widgetMap["guests_seated_view"] = com.torrerix.education.view.GuestsSeatedView::class.java.name
        widgetMap["step_active_view"] = com.torrerix.education.view.StepActiveView::class.java.name
        widgetMap["extra_todo_view"] = com.torrerix.education.view.ExtraTodoView::class.java.name

        // area tools

    }
}
