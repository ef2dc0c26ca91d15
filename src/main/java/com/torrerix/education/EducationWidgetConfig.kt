package com.torrerix.education

import com.torrerix.component.base.InterWidgetConfig
import com.torrerix.education.view.ConsultSearchView
import com.torrerix.education.view.HappyPlayScoreView
import com.torrerix.education.view.JiXiangRedBagPackageView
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
import com.torrerix.education.view.WrongNotesView
import com.torrerix.education.view.ErrorNoteBooksView
import com.torrerix.education.view.IdiomErrorNoteView
import com.torrerix.education.view.KnowledgeParkourView
import com.torrerix.education.view.WordPearView
import com.torrerix.education.view.PhotoGuessIdiomView
import com.torrerix.education.view.WrongBookView
import com.torrerix.education.view.DragIdiomView
import com.torrerix.education.view.DynastyIdiomView
import com.torrerix.education.view.EverydayIdiomPoemView
import com.torrerix.education.view.EverydayLearnIdiomView
import com.torrerix.education.view.IdiomAdjustView
import com.torrerix.education.view.IdiomBannerView
import com.torrerix.education.view.IdiomDataStatisticsView
import com.torrerix.education.view.IdiomLineView
import com.torrerix.education.view.InkBindBoxView
import com.torrerix.education.view.InkImgIdiomView
import com.torrerix.education.view.InkPieceIdiomView
import com.torrerix.education.view.SayingTestView
import com.torrerix.education.view.StudyColumnView
import com.torrerix.education.view.StudyColumnView2
import com.torrerix.education.view.GoldGeniusMathView
import com.torrerix.education.view.GoldGeniusTextView
import com.torrerix.education.view.GoldTopTimerView
import com.torrerix.education.view.StepGreatView
import com.torrerix.education.view.TopGeniusGameView
import com.torrerix.education.view.TopGeniusIQView
import com.torrerix.education.view.TopGeniusTwoGameView
import com.torrerix.education.view.RhythmPracticeView
import com.torrerix.education.view.MusicTheoryView
import com.torrerix.education.view.StepMusicStuView
import com.torrerix.education.view.MusicChartsView
import com.torrerix.education.view.LessonAnsView
import com.torrerix.education.view.StepMusicPianoView
import com.torrerix.education.view.StepMusicSheetView
import com.torrerix.education.view.GoodDeedsRecordView
import com.torrerix.education.view.PlanningNoteView
import com.torrerix.education.view.ExcellencePlanView
import com.torrerix.education.view.ZhiZhiPlanningView
import com.torrerix.education.view.CheckInDiaryView
import com.torrerix.education.view.EmotionTestView
import com.torrerix.education.view.GuestsSeatedView
import com.torrerix.education.view.StepActiveView
import com.torrerix.education.view.ExtraTodoView
import com.torrerix.education.view.GeometricToolkitView
import com.torrerix.education.view.StepByEnglishView
import com.torrerix.education.view.SearchQuestionsView
import com.torrerix.education.view.SearchQuestionsStyle2View
import unnamed.ZhiZhiMusicView

/** The education module's widgets, by the names that JSON pages give them. */
class EducationWidgetConfig : InterWidgetConfig {
    override fun init(widgetMap: MutableMap<String, String>) {
        widgetMap["zhizhi_music_view"] = ZhiZhiMusicView::class.java.name

        widgetMap["consult_search_view"] = ConsultSearchView::class.java.name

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

        widgetMap["wrong_notes_view"] = WrongNotesView::class.java.name
        widgetMap["error_note_books_view"] = ErrorNoteBooksView::class.java.name
        widgetMap["idiom_error_note_view"] = IdiomErrorNoteView::class.java.name
        widgetMap["knowledge_parkour_view"] = KnowledgeParkourView::class.java.name
        widgetMap["word_pear_view"] = WordPearView::class.java.name
        widgetMap["photo_guess_idiom_view"] = PhotoGuessIdiomView::class.java.name
        widgetMap["wrong_book_view"] = WrongBookView::class.java.name

        widgetMap["drag_idiom_view"] = DragIdiomView::class.java.name
        widgetMap["dynasty_idiom_view"] = DynastyIdiomView::class.java.name
        widgetMap["everyday_idiom_poem_view"] = EverydayIdiomPoemView::class.java.name
        widgetMap["everyday_learn_idiom_view"] = EverydayLearnIdiomView::class.java.name
        widgetMap["idiom_adjust_view"] = IdiomAdjustView::class.java.name
        widgetMap["idiom_banner_view"] = IdiomBannerView::class.java.name
        widgetMap["idiom_data_statistics_view"] = IdiomDataStatisticsView::class.java.name
        widgetMap["idiom_line_view"] = IdiomLineView::class.java.name
        widgetMap["ink_bind_box_view"] = InkBindBoxView::class.java.name
        widgetMap["ink_img_idiom_view"] = InkImgIdiomView::class.java.name
        widgetMap["ink_piece_idiom_view"] = InkPieceIdiomView::class.java.name
        widgetMap["saying_test_view"] = SayingTestView::class.java.name
        widgetMap["study_column_view"] = StudyColumnView::class.java.name
        widgetMap["study_column_view2"] = StudyColumnView2::class.java.name

        widgetMap["gold_genius_math_view"] = GoldGeniusMathView::class.java.name
        widgetMap["gold_genius_text_view"] = GoldGeniusTextView::class.java.name
        widgetMap["gold_top_timer_view"] = GoldTopTimerView::class.java.name
        widgetMap["step_great_view"] = StepGreatView::class.java.name
        widgetMap["top_genius_game_view"] = TopGeniusGameView::class.java.name
        widgetMap["top_genius_iq_view"] = TopGeniusIQView::class.java.name
        widgetMap["top_genius_two_game_view"] = TopGeniusTwoGameView::class.java.name

        widgetMap["happy_play_score_view"] = HappyPlayScoreView::class.java.name
        widgetMap["ji_xiang_red_bag_package_view"] = JiXiangRedBagPackageView::class.java.name

        widgetMap["rhythm_practice_view"] = RhythmPracticeView::class.java.name
        widgetMap["music_theory_view"] = MusicTheoryView::class.java.name
        widgetMap["step_music_stu_view"] = StepMusicStuView::class.java.name
        widgetMap["music_charts_view"] = MusicChartsView::class.java.name
        widgetMap["lesson_ans_view"] = LessonAnsView::class.java.name
        widgetMap["step_music_piano_view"] = StepMusicPianoView::class.java.name
        widgetMap["step_music_sheet_view"] = StepMusicSheetView::class.java.name

        widgetMap["good_deeds_record_view"] = GoodDeedsRecordView::class.java.name
        widgetMap["planning_note_view"] = PlanningNoteView::class.java.name
        widgetMap["excellence_plan_view"] = ExcellencePlanView::class.java.name
        widgetMap["zhizhi_planning_view"] = ZhiZhiPlanningView::class.java.name

        widgetMap["check_in_diary_view"] = CheckInDiaryView::class.java.name
        widgetMap["emotion_test_view"] = EmotionTestView::class.java.name
        widgetMap["guests_seated_view"] = GuestsSeatedView::class.java.name
        widgetMap["step_active_view"] = StepActiveView::class.java.name
        widgetMap["extra_todo_view"] = ExtraTodoView::class.java.name

        widgetMap["geometric_toolkit_view"] = GeometricToolkitView::class.java.name
        widgetMap["step_by_english_view"] = StepByEnglishView::class.java.name
        widgetMap["search_questions_view"] = SearchQuestionsView::class.java.name
        widgetMap["search_questions_style2_view"] = SearchQuestionsStyle2View::class.java.name

    }
}
