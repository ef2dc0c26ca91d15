package com.torrerix.education.data

import com.torrerix.component.data.BaseJsonViewData

/** GoldTopExmView's data: which exam (1 or other) and the code handed to the exam screen. */
class GoldTopExmViewData : BaseJsonViewData() {
    /**
     * Only 1 is told apart. 0, the default, and any other value pick the other exam.
     */
    var classType: Int = 0
    /**
     * Nullable, so unset stays null rather than any code.
     */
    var isDetail: Int? = null
}

/** MusicExamView2's data: the text shown, also the exam's title. */
class MusicExamView2Data : BaseJsonViewData() {
    /**
     * Also used as the exam's title, so changing the text renames the exam.
     */
    var str: String = ""
}

/** StepMusicExmView's data: the pictures of the history, starred and wrong buttons. */
class StepMusicExmViewData : BaseJsonViewData() {
    var history: String = ""
    var collect: String = ""
    var mistakes: String = ""
}

/** A two-choice quiz question; ans is the text of the right item. */
class QuizAnsData(val question: String, val item1: String, val item2: String, val ans: String)

/** QuizAnsView's data: card title and colours. */
class QuizAnsViewData {
    /**
     * Colours are nullable strings, null when not given.
     */
    var cardTitle: String = ""
    var themeColor: String? = null
    var titleColor: String? = null
}

class ZhengDaAnswersViewData : BaseJsonViewData()

/** An item of the zheng-da list: the page at pageUrl opens on a tap. */
class ZhengDaMainItemData(val title: String, val subtitle: String, val iconUrl: String?, val pageUrl: String)

/** XianFengLianXiExamView's data: the page of each of the four tabs, and whether the title images show. */
class XianFengLianXiExamViewData : BaseJsonViewData() {
    var computerTabUrl: String = ""
    var teacherTabUrl: String = ""
    var englishTabUrl: String = ""
    var driverTabUrl: String = ""
    /**
     * A nullable Int flag, so unset (null) differs from 0.
     */
    var isShowTitle: Int? = null
}

/** A question of a bank (asset or content server): the right options among the options. */
class JsonExamQuestion(val question: String, val answers: List<String>, val options: List<String>, val imgUrl: String? = null)

/** AnswerScaffoldView's data: title, the data code of its questions, the top bar and padding. */
class AnswerScaffoldViewData : AnswerViewData() {
    var title: String = ""
    /**
     * Null when no question code is set.
     */
    var answersKey: String? = null
    var hasBack: Boolean = false
    /**
     * A Float, unlike the Int flags. 0 means no extra padding.
     */
    var paddingTop: Float = 0f
}

/** An answer set of ZhuangYuanAnswerView: its label, questions, pictures and button colour. */
class ZhuangYuanAnswersSet(
    val label: String,
    val answers: List<JsonExamQuestion>,
    val itemBgImgUrl: String? = null,
    val finishBadgeImgUrl: String? = null,
    val color: String,
) : java.io.Serializable

/** ZhuangYuanAnswerView's data; hasNumber goes to the answer screen. */
class ZhuangYuanAnswerViewData : BaseJsonViewData() {
    /**
     * Null when unset.
     */
    var hasNumber: Int? = null
}
