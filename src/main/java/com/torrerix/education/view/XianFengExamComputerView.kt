/*
 * Shows a computer-skills exam screen: three question banks read from bundled JSON assets and
 * listed as cards, plus history entries that rebuild an exam from stored notes, stars or wrong
 * answers. The host must call setDataJson before onCreate, because onCreate inflates the layout
 * and initView at once reads viewData for the background, colours and visibility flags. initView
 * parses the assets on the IO dispatcher, then switches to Main to wire the history entries and
 * hand the cards to the adapter. Every card click and history click ends in ExamActivity.startExam
 * with the same viewData and its isDetail flag.
 */
package com.torrerix.education.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.util.GlideUtils
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.R
import com.torrerix.education.activity.ExamActivity
import com.torrerix.education.adapter.BindingAdapter
import com.torrerix.education.data.AnswerViewData
import com.torrerix.education.data.Exam
import com.torrerix.education.data.ExamAction
import com.torrerix.education.data.ExamQuestion
import com.torrerix.education.data.ExamTableData
import com.torrerix.education.data.ExamType
import com.torrerix.education.data.JsonExamQuestion
import com.torrerix.education.data.TitleType
import com.torrerix.education.databinding.EducationItemXianFengExamComputerBinding
import com.torrerix.education.databinding.EducationViewXianFengExamComputerBinding
import com.torrerix.education.db.exam.ExamDao
import com.torrerix.education.db.exam.ExamDatabase
import com.torrerix.education.utils.setSingleClickable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.StringDecoder

/**
 * The suppression covers the subtitle, which is built from a string template instead of a
 * resource.
 */
@SuppressLint("SetTextI18n")
class XianFengExamComputerView : JsonBaseView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    // view Data
    lateinit var viewData: AnswerViewData

    // views
    private val binding by requireActivity().let { activity ->
        lazy { EducationViewXianFengExamComputerBinding.inflate(LayoutInflater.from(activity)) }
    }

    /**
     * Lazy, so the database is first opened when a history entry is clicked, not when the view is
     * created.
     */
    private val dao: ExamDao by lazy { ExamDatabase.getInstance(context).dao() }

    /**
     * One Gson instance serves both the view data in setDataJson and the question banks parsed in
     * initView.
     */
    private val gson = Gson()

    /**
     * Reading binding here triggers its lazy inflation against the hosting activity; initView then
     * fills that layout, so viewData must already be set or the lateinit read throws.
     */
    override fun onCreate() {
        addView(binding.root)
        initView()
    }

    /**
     * Replaces viewData as a whole; a call after onCreate changes only what is read later (card
     * rebinds and clicks), not the background or the visibility already applied.
     */
    override fun setDataJson(dataJson: String) {
        viewData = gson.fromJson(dataJson, AnswerViewData::class.java)
    }

    /**
     * This hook and the lifecycle hooks below do nothing; all setup happens in onCreate.
     */
    override fun setDataListJson(dataListJson: String) {
    }

    override fun setViewJson(viewJson: String) {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onDestroy() {
    }

    /**
     * One card in the list: its drawable icon, the exam built from an asset, and the TitleType
     * passed to startExam for that card (history entries pass TitleType.None instead).
     */
    data class ExamBody(
        @DrawableRes
        val icon: Int,
        val exam: Exam,
        val type: TitleType,
    )

    /**
     * The binder runs each time an item is bound and reads viewData at that moment, so colours and
     * isDetail follow the current viewData.
     */
    private val adapter by lazy {
        BindingAdapter<ExamBody, EducationItemXianFengExamComputerBinding>(
            EducationItemXianFengExamComputerBinding::inflate
        ) { _, binding, body, _ ->
            binding.icon.setImageResource(body.icon)
            binding.title.text = body.exam.title
            // The count comes from the parsed asset; a bank of 40 questions shows "共40题".
            binding.subtitle.text = "共${body.exam.questions.size}题"
            binding.toAnswer.setOnClickListener {
                ExamActivity.startExam(context, body.exam, viewData, body.type, viewData.isDetail!!)
            }
            // parseColor accepts forms such as "#3366FF"; the button gets that colour at alpha 25
            // of 255 (about 10%) as a light tint, and the same colour at full strength for its
            // text.
            val themeColor = Color.parseColor(viewData.themeColor)
            binding.toAnswer.setBackgroundColor(
                ColorUtils.setAlphaComponent(
                    themeColor,
                    25
                )
            )
            binding.toAnswer.setTextColor(themeColor)
        }
    }

    private fun initView() {
        // Transparent so that the image Glide loads onto the root is not covered by a view
        // background.
        setBackgroundColor(Color.TRANSPARENT)
        GlideUtils.setBackgroundImg(viewData.bgImgUrl, binding.root)
        // Asset reading and JSON parsing stay on IO; views are touched only inside the
        // withContext(Main) block below.
        lifecycleScope.launch(Dispatchers.IO) {
            // All three banks are built the same way: the asset is read as UTF-8, parsed to a
            // JsonExamQuestion list, and each option is paired with null as the second element.
            // Each exam has shuffle and canTip set to true.
            val dataList = listOf(
                ExamBody(
                    R.drawable.ic_word,
                    Exam(
                        StringDecoder.huren("ofjgp+3enOX/jPiS"),
                        ExamType.Computer,
                        ExamAction.Answer,
                        gson.fromJson<List<JsonExamQuestion>>(
                            context.assets.open(StringDecoder.huren("IhYGLC4RFR4IHy1UQCUkWTUKODAEFwkHEQU3QhwQIFkp")).use {
                                // use closes the asset stream once its bytes are read; Gson parses
                                // the string after the stream is closed.
                                it.readBytes().toString(charset = Charsets.UTF_8)
                            },
                            object : TypeToken<List<JsonExamQuestion>>() {}.type
                        ).map { json ->
                            ExamQuestion(
                                json.question, json.answers, json.options.map { it to null },
                                json.imgUrl
                            )
                        },
                        shuffle = true,
                        canTip = true,
                    ),
                    TitleType.TextDocuments
                ),
                ExamBody(
                    R.drawable.ic_excel,
                    Exam(
                        StringDecoder.huren("oPrSpNziktLQjPmN"),
                        ExamType.Computer,
                        ExamAction.Answer,
                        gson.fromJson<List<JsonExamQuestion>>(
                            context.assets.open(StringDecoder.huren("IhYGLC4RFR4IHy1UQCU2TiQLCx4ABx8ADAM2X0FUOUUoAA==")).use {
                                // Same pipeline as the first bank, with its own asset, title and
                                // icon.
                                it.readBytes().toString(charset = Charsets.UTF_8)
                            },
                            object : TypeToken<List<JsonExamQuestion>>() {}.type
                        ).map { json ->
                            ExamQuestion(
                                json.question, json.answers, json.options.map { it to null },
                                json.imgUrl
                            )
                        },
                        shuffle = true,
                        canTip = true,
                    ),
                    TitleType.SpreadSheet
                ),
                ExamBody(
                    R.drawable.ic_ppt,
                    Exam(
                        StringDecoder.huren("odLzptXInOX/jfGO"),
                        ExamType.Computer,
                        ExamAction.Answer,
                        gson.fromJson<List<JsonExamQuestion>>(
                            context.assets.open(StringDecoder.huren("IhYGLC4RFR4IHy1UQCUjRjMxFjQUAQ4aFwQqH1gJPFg=")).use {
                                it.readBytes().toString(charset = Charsets.UTF_8)
                            },
                            object : TypeToken<List<JsonExamQuestion>>() {}.type
                        ).map { json ->
                            ExamQuestion(
                                json.question, json.answers, json.options.map { it to null },
                                json.imgUrl
                            )
                        },
                        shuffle = true,
                        canTip = true,
                    ),
                    TitleType.Presentations
                )
            )

            // Listener setup and adapter updates need the main thread, so they wait here until all
            // three banks are parsed.
            withContext(Dispatchers.Main) {
                // A child's position in historyContainer picks its history kind: 0 notes, 1 stars,
                // any other wrong answers. Reordering the layout's children changes which kind
                // each entry opens.
                binding.historyContainer.children.forEachIndexed { index, child ->
                    child.setSingleClickable {
                        // load() and complete() bracket the query and the launch of the exam.
                        load()
                        // No dispatcher is given, so this runs on lifecycleScope's default, the
                        // main thread.
                        lifecycleScope.launch {
                            // History mixes the banks, so stars here are filed under no bank.
                            val titleType = TitleType.None
                            // Rows are gathered as ExamTableData first and mapped to ExamQuestion
                            // when the exam is built.
                            val historyList = mutableListOf<ExamTableData>()
                            // Example: a question stored once as Note and once as Star sorts to
                            // [Note, Star], since false sorts before true and sortedBy is stable;
                            // distinctBy keeps the Note row.
                            if (index == 0) {
                                // starred notes sort last, so the first entry per question wins
                                dao.getExamNoteQuestions(ExamType.Computer)
                                    .sortedBy { it.action == ExamAction.Star }.distinctBy { it.question }
                                    .forEach {
                                        historyList.add(
                                            ExamTableData(
                                                it.id,
                                                it.type,
                                                it.action,
                                                it.question,
                                                it.answer,
                                                it.option,
                                                it.imageUrl,
                                                it.createdAt
                                            )
                                        )
                                    }
                            } else {
                                // Stars and wrong answers come straight from the DAO with no
                                // de-duplication, unlike the notes branch.
                                when (index) {
                                    1 -> dao.getExamQuestions(ExamType.Computer, ExamAction.Star)
                                    else -> dao.getExamQuestions(ExamType.Computer, ExamAction.Wrong)
                                }.forEach {
                                    historyList.add(
                                        ExamTableData(
                                            it.id,
                                            it.type,
                                            it.action,
                                            it.question,
                                            it.answer,
                                            it.option,
                                            it.imageUrl,
                                            it.createdAt
                                        )
                                    )
                                }
                            }
                            // The title and action below are chosen from the same
                            // index, so the two when blocks must stay in step with the branch
                            // above.
                            ExamActivity.startExam(
                                context,
                                Exam(
                                    when (index) {
                                        // Each title is decoded at runtime; the index picks which
                                        // one.
                                        0 -> StringDecoder.huren("ou/9qNPqkt3Ij+Sk")
                                        1 -> StringDecoder.huren("oeb2puv2nOfOgs6+")
                                        else -> StringDecoder.huren("oeb2puv2k+fhg/up")
                                    },
                                    ExamType.Computer,
                                    when (index) {
                                        // These actions match the DAO query chosen for each index
                                        // above: 1 read Star rows, any other non-zero index read
                                        // Wrong rows.
                                        0 -> ExamAction.Note
                                        1 -> ExamAction.Star
                                        else -> ExamAction.Wrong
                                    },
                                    historyList.map {
                                        // Only question, answers, options and image URL are
                                        // carried over; id, action and createdAt are dropped.
                                        ExamQuestion(
                                            it.question,
                                            it.answers,
                                            it.options,
                                            it.imageUrl
                                        )
                                    },
                                    shuffle = true,
                                    canTip = true,
                                ),
                                viewData,
                                titleType,
                                viewData.isDetail!!
                            )
                            // Runs after startExam returns.
                            complete()
                        }
                    }
                }
                // A staggered grid with one vertical span lays the cards out as a single column.
                binding.list.layoutManager = StaggeredGridLayoutManager(1, LinearLayout.VERTICAL)
                binding.list.adapter = adapter
                // The list is set after the adapter is attached, so the three cards bind at once.
                adapter.setDataList(dataList)
            }
        }
        // These run right after the IO launch starts, without waiting for the banks to load. A
        // hidden entry still gets a click listener later and keeps its index in historyContainer.
        binding.note.isVisible = viewData.hasNote
        binding.star.isVisible = viewData.hasStar
        binding.wrong.isVisible = viewData.hasWrong
    }
}
