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
        widgetMap["drag_idiom_view"] = com.torrerix.education.view.DragIdiomView::class.java.name
        widgetMap["dynasty_idiom_view"] = com.torrerix.education.view.DynastyIdiomView::class.java.name
        widgetMap["everyday_idiom_poem_view"] = com.torrerix.education.view.EverydayIdiomPoemView::class.java.name
        widgetMap["everyday_learn_idiom_view"] = com.torrerix.education.view.EverydayLearnIdiomView::class.java.name
        widgetMap["idiom_adjust_view"] = com.torrerix.education.view.IdiomAdjustView::class.java.name
        widgetMap["idiom_banner_view"] = com.torrerix.education.view.IdiomBannerView::class.java.name
        widgetMap["idiom_data_statistics_view"] = com.torrerix.education.view.IdiomDataStatisticsView::class.java.name
        widgetMap["idiom_line_view"] = com.torrerix.education.view.IdiomLineView::class.java.name
        widgetMap["ink_bind_box_view"] = com.torrerix.education.view.InkBindBoxView::class.java.name
        widgetMap["ink_img_idiom_view"] = com.torrerix.education.view.InkImgIdiomView::class.java.name
        widgetMap["ink_piece_idiom_view"] = com.torrerix.education.view.InkPieceIdiomView::class.java.name
        widgetMap["saying_test_view"] = com.torrerix.education.view.SayingTestView::class.java.name
        widgetMap["study_column_view"] = com.torrerix.education.view.StudyColumnView::class.java.name
        widgetMap["study_column_view2"] = com.torrerix.education.view.StudyColumnView2::class.java.name

        // area genius

        // area games

        // area music

        // area planning

        // area records

        // area tools

    }
}
