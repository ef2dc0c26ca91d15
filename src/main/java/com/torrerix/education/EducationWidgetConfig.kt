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
        widgetMap["good_deeds_record_view"] = com.torrerix.education.view.GoodDeedsRecordView::class.java.name
        widgetMap["planning_note_view"] = com.torrerix.education.view.PlanningNoteView::class.java.name
        widgetMap["excellence_plan_view"] = com.torrerix.education.view.ExcellencePlanView::class.java.name
        widgetMap["zhizhi_planning_view"] = com.torrerix.education.view.ZhiZhiPlanningView::class.java.name

        // area records

        // area tools

    }
}
