/*
 * Shows a user's planning notebooks in a RecyclerView that switches between a two-column grid and
 * a single-column list when the type icon is tapped. Both adapters are built from the parsed view
 * data and share the one bookList. That list is loaded from the view model on resume and saved
 * back on pause. Taps on the first row open a name dialog that inserts a new notebook. Taps on
 * other rows open PlanningNote1Activity. The name child offers copy and delete. setDataJson must
 * run before onCreate, and onCreate before onResume, because viewData and both adapters are
 * lateinit.
 */
package com.torrerix.education.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.R
import com.torrerix.education.activity.PlanningNote1Activity
import com.torrerix.education.adapter.PlanningNoteGridAdapter
import com.torrerix.education.adapter.PlanningNoteLineAdapter
import com.torrerix.education.data.PlanNoteBookData
import com.torrerix.education.data.PlanningNoteViewData
import com.torrerix.education.databinding.EducationViewPlanningNoteBinding
import com.torrerix.education.dialog.InputStringDialog
import com.torrerix.education.dialog.NoteBookDetailedDialog
import com.torrerix.education.dialog.NoteBookTipDialog
import com.torrerix.education.viewmodel.PlanningNoteViewModel
import unnamed.StringDecoder

class PlanningNoteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : JsonBaseView(context, attrs) {
    private val binding = EducationViewPlanningNoteBinding.inflate(LayoutInflater.from(context))
    private val viewModel = PlanningNoteViewModel()
    /**
     * Backing list shared by both adapters. Index 0 acts as the add-notebook row, so inserts go to
     * index 1 and every handler ignores position 0 for child clicks.
     */
    var bookList: MutableList<PlanNoteBookData> = mutableListOf()
    /**
     * False means the grid is showing. Each tap on the type icon flips it, and onResume uses it to
     * choose the layout again.
     */
    private var isLine = false

    override fun setViewJson(viewJson: String) {

    }

    override fun setDataListJson(dataListJson: String) {

    }

    lateinit var viewData: PlanningNoteViewData
    /**
     * Only the data JSON is used; the view and data-list JSON are ignored. viewData feeds both
     * adapters, the icon URLs and every dialog, so this must be called first.
     */
    override fun setDataJson(dataJson: String) {
        viewData = Gson().fromJson(dataJson, PlanningNoteViewData::class.java)
    }

    /**
     * Adapters are created here before initView, which registers listeners on them.
     */
    override fun onCreate() {
        addView(binding.root)
        gridAdapter = PlanningNoteGridAdapter(viewData)
        lineAdapter = PlanningNoteLineAdapter(viewData)
        initView()
        initData()

    }

    lateinit var gridAdapter: PlanningNoteGridAdapter
    lateinit var lineAdapter: PlanningNoteLineAdapter

    /**
     * The grid icon is loaded first because isLine starts false, so the grid layout is what
     * onResume shows.
     */
    private fun initData() {
        Glide.with(context).load(viewData.gridImgUrl).into(binding.type)
    }

    private fun initView() {
        // Worked case: isLine is false, so the else branch runs. The view switches to a
        // LinearLayoutManager with lineAdapter and the line icon, then isLine becomes true. The
        // next tap goes back to a two-column grid with the grid icon.
        binding.type.setOnClickListener {
            //方格笔记
            if (isLine) {
                binding.recycler.layoutManager = GridLayoutManager(context, 2)
                binding.recycler.adapter = gridAdapter
                Glide.with(context).load(viewData.gridImgUrl).into(binding.type)
            } else {
                //简洁笔记
                binding.recycler.layoutManager = LinearLayoutManager(context)
                binding.recycler.adapter = lineAdapter
                Glide.with(context).load(viewData.lineImgUrl).into(binding.type)
            }
            isLine = !isLine
        }
        // Positions index bookList directly, since both adapters hold that same list.
        gridAdapter.setOnItemClickListener { adapter, view, position ->
            if (position == 0) {
                InputStringDialog(context, viewData, StringDecoder.huren("ofjXpMrInd/sgveB1Ob/")) {
                    // Inserting at 1 keeps the new notebook just after the fixed first row. Both
                    // adapters are refreshed so the hidden layout stays in step.
                    bookList.add(1, PlanNoteBookData(it, mutableListOf()))
                    gridAdapter.setList(bookList)
                    lineAdapter.setList(bookList)
                }.show()
            } else {
                val intent = Intent(context, PlanningNote1Activity::class.java)
                // The whole viewData and the tapped position are passed on, so the activity works
                // by index into the notebooks.
                intent.putExtra(StringDecoder.huren("MQcCNjUTDhI="), viewData)
                intent.putExtra(StringDecoder.huren("NwEUKAUbFR0="), position)
                context.startActivity(intent)
            }
        }
        // Position 0 is the add row and has no copy or delete actions.
        gridAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (position == 0)
                return@setOnItemChildClickListener
            val data = adapter.getItem(position) as PlanNoteBookData
            when (view.id) {
                R.id.note_name -> {
                    //弹出复制和删除框
                    NoteBookDetailedDialog(
                        context,
                        viewData,
                        data.name,
                        object : NoteBookDetailedDialog.clickListener {
                            override fun copyClick() {
                                // The copy is built from bookList[position] at the moment of the
                                // click and placed at index 1. It reuses the same name and
                                // noteList values.
                                bookList.add(
                                    1,
                                    PlanNoteBookData(
                                        bookList[position].name,
                                        bookList[position].noteList
                                    )
                                )
                                gridAdapter.setList(bookList)
                                lineAdapter.setList(bookList)
                            }

                            override fun delClick() {
                                // The confirmation shows the name at position, but removal is by
                                // the item object taken from the adapter. This deletes that entry
                                // even if indices have changed.
                                NoteBookTipDialog(context, viewData, bookList[position].name) {
                                    bookList.remove(data)
                                    gridAdapter.setList(bookList)
                                    lineAdapter.setList(bookList)
                                }.show()
                            }
                        }).show()
                }
            }
        }

        // Same handling as the grid adapter, so either layout behaves identically on the shared
        // list.
        lineAdapter.setOnItemClickListener { adapter, view, position ->
            if (position == 0) {
                InputStringDialog(context, viewData, StringDecoder.huren("ofjXpMrInd/sgveB1Ob/")) {
                    bookList.add(1, PlanNoteBookData(it, mutableListOf()))
                    gridAdapter.setList(bookList)
                    lineAdapter.setList(bookList)
                }.show()
            } else {
                val intent = Intent(context, PlanningNote1Activity::class.java)
                intent.putExtra(StringDecoder.huren("MQcCNjUTDhI="), viewData)
                intent.putExtra(StringDecoder.huren("NwEUKAUbFR0="), position)
                context.startActivity(intent)
            }
        }
        lineAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (position == 0)
                return@setOnItemChildClickListener
            val data = adapter.getItem(position) as PlanNoteBookData
            when (view.id) {
                R.id.note_name -> {
                    //弹出复制和删除框
                    NoteBookDetailedDialog(
                        context,
                        viewData,
                        data.name,
                        object : NoteBookDetailedDialog.clickListener {
                            override fun copyClick() {
                                bookList.add(
                                    1,
                                    PlanNoteBookData(
                                        bookList[position].name,
                                        bookList[position].noteList
                                    )
                                )
                                gridAdapter.setList(bookList)
                                lineAdapter.setList(bookList)
                            }

                            override fun delClick() {
                                NoteBookTipDialog(context, viewData, bookList[position].name) {
                                    bookList.remove(data)
                                    gridAdapter.setList(bookList)
                                    lineAdapter.setList(bookList)
                                }.show()
                            }
                        }).show()
                }
            }
        }
    }

    override fun onDestroy() {
    }

    override fun onPause() {
        // Persists the current list, including any adds, copies and deletes made since resume.
        viewModel.saveAllNoteBook(context, bookList)
    }

    override fun onResume() {
        // Replaces the list object. The listeners read the bookList property each time, so they
        // pick up the new list.
        bookList = viewModel.getNoteBooks(context)
        // When nothing is stored, three default notebooks are seeded, and the first becomes the
        // fixed add row at index 0.
        if (bookList.size == 0) {
            bookList.add(PlanNoteBookData(StringDecoder.huren("ofjXpMrInd/sgveB1Ob/"), mutableListOf()))
            bookList.add(PlanNoteBookData(StringDecoder.huren("osPBpcjSnd/sgveB"), mutableListOf()))
            bookList.add(PlanNoteBookData(StringDecoder.huren("ofnCpMnKnd/sgveB"), mutableListOf()))
        }
        // Both adapters get the fresh list, so switching layouts later shows the same data.
        gridAdapter.setList(bookList)
        lineAdapter.setList(bookList)


        // Each resume shows the layout that isLine names, so the icon and the next tap still match.
        binding.recycler.layoutManager = if (isLine) LinearLayoutManager(context) else GridLayoutManager(context, 2)
        binding.recycler.adapter = if (isLine) lineAdapter else gridAdapter


    }
}
