/*
 * Maps the widget type strings used by JSON layout descriptions to the class names of the views
 * that render them. On first access the object fills one mutable map: each module listed in
 * ModuleType is loaded by reflection and may add its own entries, and the core widgets are then
 * written on top. Callers only read the map through getWidgetClassName, which returns the stored
 * class name or null. Because the core entries are written last, a module cannot replace a core
 * widget type by reusing its key.
 */
package com.torrerix.component.jsonview.consts

import android.view.View

import com.blankj.utilcode.util.ReflectUtils
import com.torrerix.component.base.InterWidgetConfig
import com.torrerix.component.view.BannerTurnView
import com.torrerix.component.view.ChestCrashView
import com.torrerix.component.view.CleverSmartSayingView
import com.torrerix.component.view.ClickScoreView
import com.torrerix.component.view.ComputeChallengeView
import com.torrerix.component.view.DateTextView
import com.torrerix.component.view.EveryDaySaysView
import com.torrerix.component.view.EverydaySignView
import com.torrerix.component.view.EverydayWorkView
import com.torrerix.component.view.FindGoodDay
import com.torrerix.component.view.FloatingRedPacketView
import com.torrerix.component.view.FortuneCaculateDialogView
import com.torrerix.component.view.FortuneCaculateSecondView
import com.torrerix.component.view.FortuneCaculateView
import com.torrerix.component.view.GameTimeView
import com.torrerix.component.view.GreetingCardTemplateView
import com.torrerix.component.view.GreetingCardView
import com.torrerix.component.view.GreetingFixedTempleView
import com.torrerix.component.view.HorizontalImgStyle1View
import com.torrerix.component.view.HorizontalImgView
import com.torrerix.component.view.HorizontalTabFragmentView
import com.torrerix.component.view.IdiomCardGameView
import com.torrerix.component.view.IdiomLearnDailyView
import com.torrerix.component.view.IdiomQuestionView
import com.torrerix.component.view.JourneyWestQueView
import com.torrerix.component.view.JsonBannerView
import com.torrerix.component.view.JsonListView
import com.torrerix.component.view.LetterNavigationListView
import com.torrerix.component.view.MBTITestView
import com.torrerix.component.view.MuFishView
import com.torrerix.component.view.PhotosView
import com.torrerix.component.view.PressureTestView
import com.torrerix.component.view.PuzzleView
import com.torrerix.component.view.ReadBookSecond
import com.torrerix.component.view.RecordAccountView
import com.torrerix.component.view.RoundConstraintLayout
import com.torrerix.component.view.RoundEditText
import com.torrerix.component.view.RoundFrameLayout
import com.torrerix.component.view.RoundImageView
import com.torrerix.component.view.RoundLinearLayout
import com.torrerix.component.view.RoundRelativeLayout
import com.torrerix.component.view.RoundTextView
import com.torrerix.component.view.ScrollTextView
import com.torrerix.component.view.SignInView
import com.torrerix.component.view.StepFiveChessView
import com.torrerix.component.view.StepFiveGuideView
import com.torrerix.component.view.StepPointGameView
import com.torrerix.component.view.StepPointsMoneyView
import com.torrerix.component.view.StepStyleView
import com.torrerix.component.view.TextShowView
import com.torrerix.component.view.ThreeImgEntryView
import com.torrerix.component.view.TimeTextView
import com.torrerix.component.view.TitleBarView
import com.torrerix.component.view.TodayChouQianView
import com.torrerix.component.view.TopPayoutsView
import com.torrerix.component.view.TranslationView
import com.torrerix.component.view.UnderlineTextView
import com.torrerix.component.view.WalkEasilyBMIView
import com.torrerix.component.view.WalkEasilyDrinkView
import com.torrerix.component.view.WinScoreKeepingTimerView
import com.torrerix.component.view.WinScoreKeepingView

/**
 * As a Kotlin object, this is set up once, when it is first accessed. The JVM class initialisation
 * that runs the init block below is serialised, so every caller sees the fully filled map.
 */
object WidgetConfig {

    /**
     * Keys are WidgetType values or module-defined strings, and values are class canonical names.
     * This property must stay declared above the init block, because Kotlin runs property
     * initialisers and init blocks in source order, and the block would otherwise write into a map
     * that does not exist yet.
     */
    private val widgetMap = mutableMapOf<String, String>()


    /**
     * Each assignment replaces any earlier value for the same key, so within this block the last
     * write for a key wins.
     */
    init {
        // Module entries go in first, so that any core assignment below that shares a key
        // overwrites them. Moving this call to the end would instead let modules override core
        // widget types.
        getModuleWidgetMap()
        // This is the only core entry that maps to a plain android.view.View. The other core
        // entries map to classes in com.torrerix.component.view.
        widgetMap[WidgetType.VIEW.value] = View::class.java.canonicalName
        // The four layout types and the image and edit-text types resolve to the Round* subclasses
        // rather than the plain Android widgets. For example, WidgetType.LINEARLAYOUT.value
        // resolves to com.torrerix.component.view.RoundLinearLayout.
        widgetMap[WidgetType.LINEARLAYOUT.value] = RoundLinearLayout::class.java.canonicalName!!
        widgetMap[WidgetType.RELATIVELAYOUT.value] = RoundRelativeLayout::class.java.canonicalName!!
        widgetMap[WidgetType.CONSTRAINTLAYOUT.value] =
            RoundConstraintLayout::class.java.canonicalName!!
        widgetMap[WidgetType.FRAMELAYOUT.value] = RoundFrameLayout::class.java.canonicalName!!
        // The text widget types each map to a specialised text view. For example, a lookup of
        // WidgetType.ROUND_TEXTVIEW.value returns "com.torrerix.component.view.RoundTextView".
        widgetMap[WidgetType.ROUND_TEXTVIEW.value] = RoundTextView::class.java.canonicalName!!
        widgetMap[WidgetType.SCROLL_TEXTVIEW.value] = ScrollTextView::class.java.canonicalName!!
        widgetMap[WidgetType.UNDERLINE_TEXTVIEW.value] = UnderlineTextView::class.java.canonicalName!!
        widgetMap[WidgetType.DATE_TEXTVIEW.value] = DateTextView::class.java.canonicalName!!
        widgetMap[WidgetType.TIME_TEXTVIEW.value] = TimeTextView::class.java.canonicalName!!
        widgetMap[WidgetType.EDITTEXT.value] = RoundEditText::class.java.canonicalName!!
        widgetMap[WidgetType.IMAGEVIEW.value] = RoundImageView::class.java.canonicalName!!
        // From here to the end of the block, each entry is a composite or feature view. Every one
        // of them is reachable by its WidgetType key, even if no module is loaded.
        widgetMap[WidgetType.SCROLL_BANNER.value] = JsonBannerView::class.java.canonicalName!!
        widgetMap[WidgetType.LISTVIEW.value] = JsonListView::class.java.canonicalName!!
        widgetMap[WidgetType.GREETING_CARD.value] = GreetingCardView::class.java.canonicalName!!
        widgetMap[WidgetType.HORIZONTAL_TAB_FRAGMENT.value] = HorizontalTabFragmentView::class.java.canonicalName!!
        widgetMap[WidgetType.PHOTOS.value] = PhotosView::class.java.canonicalName!!
        widgetMap[WidgetType.DAILY_SAY.value] = EveryDaySaysView::class.java.canonicalName!!
        widgetMap[WidgetType.MBTI_TEST.value] = MBTITestView::class.java.canonicalName!!
        widgetMap[WidgetType.MU_FISH.value] = MuFishView::class.java.canonicalName!!
        widgetMap[WidgetType.PRESSURE_TEST.value] = PressureTestView::class.java.canonicalName!!
        widgetMap[WidgetType.RECORD_ACCOUNT.value] = RecordAccountView::class.java.canonicalName!!
        widgetMap[WidgetType.LETTER_NAVIGATION_LIST.value] = LetterNavigationListView::class.java.canonicalName!!
        widgetMap[WidgetType.FORTUNE_CACULATE_VIEW.value] = FortuneCaculateView::class.java.canonicalName!!
        widgetMap[WidgetType.FORTUNE_CACULATE_SECOND_VIEW.value] = FortuneCaculateSecondView::class.java.canonicalName!!
        widgetMap[WidgetType.FORTUNE_CACULATE_DIALOG_VIEW.value] = FortuneCaculateDialogView::class.java.canonicalName!!
        widgetMap[WidgetType.CLICK_SCORE_VIEW.value] = ClickScoreView::class.java.canonicalName!!
        widgetMap[WidgetType.TEXT_SHOW_VIEW.value] = TextShowView::class.java.canonicalName!!
        widgetMap[WidgetType.CHOU_QIAN_VIEW.value] = TodayChouQianView::class.java.canonicalName!!
        widgetMap[WidgetType.FIND_GOOD_DAY.value] = FindGoodDay::class.java.canonicalName!!
        widgetMap[WidgetType.HORIZONTAL_IMG_VIEW.value] = HorizontalImgView::class.java.canonicalName!!
        widgetMap[WidgetType.EVERYDAY_SIGN_VIEW.value] = EverydaySignView::class.java.canonicalName!!
        widgetMap[WidgetType.READ_BOOK_SECOND.value] = ReadBookSecond::class.java.canonicalName!!
        widgetMap[WidgetType.TRANSLATION_VIEW.value] = TranslationView::class.java.canonicalName!!
        widgetMap[WidgetType.TITLE_BAR_VIEW.value] = TitleBarView::class.java.canonicalName!!
        widgetMap[WidgetType.GREETING_CARD_TEMPLATE_VIEW.value] = GreetingCardTemplateView::class.java.canonicalName!!
        widgetMap[WidgetType.GREETING_FIXED_TEMPLE_VIEW.value] = GreetingFixedTempleView::class.java.canonicalName!!
        widgetMap[WidgetType.WIN_SCORE_KEEPING_VIEW.value] = WinScoreKeepingView::class.java.canonicalName!!
        widgetMap[WidgetType.STEP_FIVE_CHESS_VIEW.value] = StepFiveChessView::class.java.canonicalName!!
        widgetMap[WidgetType.WIN_SCORE_KEEPING_TIMER_VIEW.value] = WinScoreKeepingTimerView::class.java.canonicalName!!
        widgetMap[WidgetType.IDIOM_QUESTION_VIEW.value] = IdiomQuestionView::class.java.canonicalName!!
        widgetMap[WidgetType.IDIOM_LEARN_DAILY_VIEW.value] = IdiomLearnDailyView::class.java.canonicalName!!
        widgetMap[WidgetType.IDIOM_CARD_GAME_VIEW.value] = IdiomCardGameView::class.java.canonicalName!!
        widgetMap[WidgetType.COMPUTE_CHALLENGE_VIEW.value] = ComputeChallengeView::class.java.canonicalName!!
        widgetMap[WidgetType.STEP_FIVE_GUIDE_VIEW.value] = StepFiveGuideView::class.java.canonicalName!!
        widgetMap[WidgetType.CLEVER_SMART_SAYING_VIEW.value] = CleverSmartSayingView::class.java.canonicalName!!
        widgetMap[WidgetType.JOURNEY_WEST_QUE_VIEW.value] = JourneyWestQueView::class.java.canonicalName!!
        widgetMap[WidgetType.BANNER_TURN_VIEW.value] = BannerTurnView::class.java.canonicalName!!
        widgetMap[WidgetType.STEP_POINTS_MONEY_VIEW.value] = StepPointsMoneyView::class.java.canonicalName!!
        widgetMap[WidgetType.WALK_EASILY_DRINK_VIEW.value] = WalkEasilyDrinkView::class.java.canonicalName!!
        widgetMap[WidgetType.WALK_EASILY_BMI_VIEW.value] = WalkEasilyBMIView::class.java.canonicalName!!
        widgetMap[WidgetType.HORIZONTAL_IMG_STYLE1_VIEW.value] = HorizontalImgStyle1View::class.java.canonicalName!!

        // The entries in this group and the next are registered the same way as the ones above.
        // The blank lines separate them only visually and have no effect on lookup.
        widgetMap[WidgetType.TOP_PAYOUTS_VIEW.value] = TopPayoutsView::class.java.canonicalName!!
        widgetMap[WidgetType.FLOATING_RED_PACKET_VIEW.value] = FloatingRedPacketView::class.java.canonicalName!!
        widgetMap[WidgetType.CHEST_CRASH_VIEW.value] = ChestCrashView::class.java.canonicalName!!
        widgetMap[WidgetType.SIGN_IN_VIEW.value] = SignInView::class.java.canonicalName!!

        widgetMap[WidgetType.EVERYDAY_WORK_VIEW.value] = EverydayWorkView::class.java.canonicalName!!
        widgetMap[WidgetType.GAME_TIME_VIEW.value] = GameTimeView::class.java.canonicalName!!
        widgetMap[WidgetType.STEP_POINT_GAME_VIEW.value] = StepPointGameView::class.java.canonicalName!!
        widgetMap[WidgetType.STEP_STYLE_VIEW.value] = StepStyleView::class.java.canonicalName!!
        widgetMap[WidgetType.PUZZLE_VIEW.value] = PuzzleView::class.java.canonicalName!!
        widgetMap[WidgetType.THREE_IMG_ENTRY_VIEW.value] = ThreeImgEntryView::class.java.canonicalName!!
    }

    /**
     * This runs inside the init block, before any core entry is written. It visits modules in
     * ModuleType.values() declaration order, so if two modules put the same key, the later
     * module's value stays.
     */
    private fun getModuleWidgetMap() {
        for (moduleType in ModuleType.values()) {
            // Each module has its own try block, so one failing module does not stop the loop. The
            // failure can come from a class name that cannot be loaded, the lack of a no-argument
            // constructor, or an object that is not an InterWidgetConfig. Such a module is skipped
            // and the remaining modules still register.
            try {
                // Each module contributes its own widgets to the shared map
                val interWidgetConfig : InterWidgetConfig =
                    ReflectUtils.reflect(moduleType.value).newInstance().get<InterWidgetConfig>()
                // The module receives the live map rather than a copy, so it writes its entries
                // directly. If init throws partway through, whatever that module had already put
                // remains in the map.
                interWidgetConfig.init(widgetMap = widgetMap)
            } catch (e: Exception) {
                // The failure is only printed. The object finishes initialising without that
                // module's widgets, so lookups for its keys later return null rather than
                // throwing.
                e.printStackTrace()
            }

        }
    }

    /**
     * Lookup is an exact, case-sensitive key match with no fallback. An unknown or misspelled
     * widget name returns null, and the caller must handle that. The returned string is a class
     * name only: instantiating the view is left to the caller.
     */
    fun getWidgetClassName(widgetName: String): String? {
        return widgetMap[widgetName]
    }
}
