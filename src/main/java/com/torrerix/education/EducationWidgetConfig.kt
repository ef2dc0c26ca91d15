package com.torrerix.education

import com.torrerix.component.base.InterWidgetConfig
import com.torrerix.education.view.ConsultSearchView
import com.torrerix.education.view.GoldTopExmView
import com.torrerix.education.view.MusicExamView2
import com.torrerix.education.view.StepMusicExmView
import com.torrerix.education.view.SpringCloudExercisesView
import com.torrerix.education.view.XianFengExamComputerView
import com.torrerix.education.view.XianFengExamTeacherView
import com.torrerix.education.view.XianFengLianXiExamView
import com.torrerix.education.view.QuizAnsView
import com.torrerix.education.view.ZhengDaAnswersView
import com.torrerix.education.view.HYXTestView
import com.torrerix.education.view.AnswerScaffoldView
import com.torrerix.education.view.ZhuangYuanAnswerView
import unnamed.ZhiZhiMusicView

/** The education module's widgets, by the names that JSON pages give them. */
class EducationWidgetConfig : InterWidgetConfig {
    override fun init(widgetMap: MutableMap<String, String>) {
        widgetMap["zhizhi_music_view"] = ZhiZhiMusicView::class.java.name

        // area exam-core
        widgetMap["consult_search_view"] = ConsultSearchView::class.java.name

        // area exam-entries
        widgetMap["gold_top_exm_view"] = GoldTopExmView::class.java.name
        widgetMap["music_exam_view2"] = MusicExamView2::class.java.name
        widgetMap["step_music_exm_view"] = StepMusicExmView::class.java.name
        widgetMap["spring_cloud_exercises_view"] = SpringCloudExercisesView::class.java.name
        widgetMap["xian_feng_exam_computer_view"] = XianFengExamComputerView::class.java.name
        widgetMap["xian_feng_exam_teacher_view"] = XianFengExamTeacherView::class.java.name
        widgetMap["xian_feng_lian_xi_exam_view"] = XianFengLianXiExamView::class.java.name
        widgetMap["quiz_ans_view"] = QuizAnsView::class.java.name
        widgetMap["zheng_da_answers_view"] = ZhengDaAnswersView::class.java.name
        widgetMap["hyx_test_view"] = HYXTestView::class.java.name
        widgetMap["answer_scaffold_view"] = AnswerScaffoldView::class.java.name
        widgetMap["zhuang_yuan_answer_view"] = ZhuangYuanAnswerView::class.java.name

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
