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
        widgetMap["rhythm_practice_view"] = com.torrerix.education.view.RhythmPracticeView::class.java.name
        widgetMap["music_theory_view"] = com.torrerix.education.view.MusicTheoryView::class.java.name
        widgetMap["step_music_stu_view"] = com.torrerix.education.view.StepMusicStuView::class.java.name
        widgetMap["music_charts_view"] = com.torrerix.education.view.MusicChartsView::class.java.name
        widgetMap["lesson_ans_view"] = com.torrerix.education.view.LessonAnsView::class.java.name
        widgetMap["step_music_piano_view"] = com.torrerix.education.view.StepMusicPianoView::class.java.name
        widgetMap["step_music_sheet_view"] = com.torrerix.education.view.StepMusicSheetView::class.java.name

        // area planning

        // area records

        // area tools

    }
}
