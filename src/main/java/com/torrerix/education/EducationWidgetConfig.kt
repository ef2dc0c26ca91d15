package com.torrerix.education

import com.torrerix.component.base.InterWidgetConfig
import com.torrerix.education.view.HappyPlayScoreView
import com.torrerix.education.view.JiXiangRedBagPackageView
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
        widgetMap["happy_play_score_view"] = HappyPlayScoreView::class.java.name
        widgetMap["ji_xiang_red_bag_package_view"] = JiXiangRedBagPackageView::class.java.name

        // area music

        // area planning

        // area records

        // area tools

    }
}
