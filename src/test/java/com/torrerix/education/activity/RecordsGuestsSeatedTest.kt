/*
 * Robolectric tests for guest seating. They cover the event list widget on the records page; the
 * add-event, guest and table screens; and GuestsSeatedViewModel, which stores the event list all
 * of them share. Tests save or read events through the view model and open screens with the open
 * helper; when no intent is passed, the helper attaches the shared view data under the empty key.
 * Order matters: what the model holds before a screen opens is what the screen shows, and a
 * screen's edits reach the model when its done button is pressed or it is paused. The intents
 * started from list rows are opened too, and the tests assert that they throw ClassCastException.
 */
package com.torrerix.education.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.torrerix.component.PageTest
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.education.R
import com.torrerix.education.data.People
import com.torrerix.education.data.TableInfo
import com.torrerix.education.view.GuestsSeatedView
import com.torrerix.education.viewmodel.GuestsSeatedViewModel
import com.torrerix.education.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Guest seating. Every extra of these screens is put under "", so an Int put after viewData stops
 * each receiver; the screens past the event list are opened here the one way that key still works,
 * with viewData alone (position and index read as 0).
 */
@RunWith(RobolectricTestRunner::class)
class RecordsGuestsSeatedTest : PageTest() {
    private val context = RuntimeEnvironment.getApplication()
    private val viewData = BaseJsonViewData().apply { themeColor = "#C2185B" }
    private val model = GuestsSeatedViewModel()

    /**
     * Points any given intent, including one captured from a click, at the requested class and
     * runs setup; the controller is returned so a test can pause or resume it later.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent = Intent(context, type).putExtra("", viewData)) =
        Robolectric.buildActivity(type, intent.setClass(context, type)).setup()

    /**
     * Casts the recycler's adapter to a BaseQuickAdapter of the given row type; the cast is
     * unchecked, so a wrong T fails only when a row is read.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Activity.list(id: Int = R.id.recycler) = findViewById<RecyclerView>(id)!!.adapter as BaseQuickAdapter<T, *>

    private fun View.click(id: Int) = findViewById<View>(id)!!.performClick()

    private fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick()

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

    @Test
    fun eventsAreSeededDeletedWithConfirmationAndAdded() {
        // The records page seeds five events into the widget's list.
        val page = openPage("pages/records.json")
        val view = page.widget<GuestsSeatedView>()
        val recycler = view.findViewById<RecyclerView>(R.id.recycler)!!
        @Suppress("UNCHECKED_CAST")
        val events = recycler.adapter as BaseQuickAdapter<Any, *>
        assertEquals(5, events.data.size)

        // The recycler is given a size and laid out before the delete callback, since Robolectric
        // does not do this by itself.
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1000, 2000)
        events.getOnItemChildClickListener()!!.onItemChildClick(events, View(page).apply { id = R.id.delete }, 0)
        // Delete only asks first: the count stays at five until the dialog's yes is pressed, then
        // drops to four.
        assertEquals(5, events.data.size)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yes)!!.performClick()
        assertEquals(4, events.data.size)

        view.click(R.id.add)
        // The add click only records an intent, which is opened here as the add-event screen; its
        // done button appends the new event to the stored list.
        val add = open(GuestsSeatedAddEventActivity::class.java, shadowOf(page).nextStartedActivity).get()
        add.type(R.id.name, "Wedding")
        add.click(R.id.done)
        assertEquals("Wedding", model.getEventList(context).last().name)

        // The edit and open intents end with an Int under "" (GuestsSeatedView:118-136).
        events.getOnItemChildClickListener()!!.onItemChildClick(events, View(page).apply { id = R.id.edit }, 0)
        val edit = shadowOf(page).nextStartedActivity
        assertThrows(ClassCastException::class.java) { open(GuestsSeatedAddEventActivity::class.java, edit) }
        // Tapping a row records the open intent, which fails the same way when it is started.
        events.getOnItemClickListener()!!.onItemClick(events, View(page), 0)
        assertThrows(ClassCastException::class.java) { open(GuestsSeatedActivity::class.java, shadowOf(page).nextStartedActivity) }
    }

    @Test
    fun guestsAreAddedWithTheRulesToggledEditedAndDeleted() {
        // One event with empty guest and table lists is stored first, so the guest screens work on
        // index 0.
        model.saveEventList(context, listOf(com.torrerix.education.data.Event("A", "", "", "", 50, "", mutableListOf(), mutableListOf())))
        val add = open(GuestsSeatedGuestAddActivity::class.java).get()
        add.type(R.id.name, "Ann")
        add.type(R.id.phNumber, "123")
        // A guest count of 0 is refused, and nothing is stored.
        add.type(R.id.number, "0")
        add.click(R.id.male)
        add.click(R.id.done)
        assertTrue(model.getEventList(context)[0].peopleList.isEmpty())
        add.type(R.id.number, "2")
        // With a valid count, 201 characters of extra text are still refused.
        add.type(R.id.extra, "x".repeat(201))
        add.click(R.id.done)
        assertTrue(model.getEventList(context)[0].peopleList.isEmpty())
        add.type(R.id.extra, "vegetarian")
        add.click(R.id.done)
        // The accepted guest has gender Male from the radio button, state false, count 2 and table
        // number -1.
        assertEquals(People("Ann", "Male", "", false, "123", 2, -1, "vegetarian"), model.getEventList(context)[0].peopleList.single())

        val guests = open(GuestsSeatedGuestActivity::class.java)
        val list = guests.get().list<People>()
        assertEquals(1, list.data.size)
        // The box callback flips the guest's state in the adapter's data.
        list.getOnItemChildClickListener()!!.onItemChildClick(list, View(guests.get()).apply { id = R.id.box }, 0)
        assertTrue(list.data[0].state)
        list.getOnItemClickListener()!!.onItemClick(list, View(guests.get()), 0)
        // The edit intent ends with code 1 under "" (GuestsSeatedGuestActivity:73).
        assertThrows(ClassCastException::class.java) { open(GuestsSeatedGuestAddActivity::class.java, shadowOf(guests.get()).nextStartedActivity) }

        // Laid out before the cancel callback, as with the event delete above.
        guests.get().findViewById<RecyclerView>(R.id.recycler)!!.apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        list.getOnItemChildClickListener()!!.onItemChildClick(list, View(guests.get()).apply { id = R.id.cancle }, 0)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yes)!!.performClick()
        // A confirmed delete empties the adapter; pausing then writes the change back, so the
        // stored event has no guests.
        assertEquals(0, list.data.size)
        guests.pause()
        assertTrue(model.getEventList(context)[0].peopleList.isEmpty())
    }

    @Test
    fun tablesAreAddedSearchedAndSeatUpToTen() {
        // Ann brings 6 people and Bob 5, so seating both at one table would need 11 places.
        val people = mutableListOf(People("Ann", "Male", "", false, "1", 6, -1, ""), People("Bob", "Male", "", false, "2", 5, -1, ""))
        model.saveEventList(context, listOf(com.torrerix.education.data.Event("A", "", "", "", 50, "", people, mutableListOf())))
        val tables = open(GuestsSeatedTableActivity::class.java)
        // Each add click creates one table, and pausing saves both, giving two.
        tables.get().click(R.id.add)
        tables.get().click(R.id.add)
        tables.pause()
        assertEquals(2, model.getEventList(context)[0].tableList.size)

        val seat = open(GuestsSeatedTableAddGuestsActivity::class.java, Intent().putExtra("", viewData)).get()
        val guests = seat.list<People>()
        // The handler reads this box's checked state and may reset it, so the same box is
        // re-checked before the second call.
        val box = CheckBox(seat).apply { id = R.id.box }
        box.isChecked = true
        guests.getOnItemChildClickListener()!!.onItemChildClick(guests, box, 0)
        box.isChecked = true
        guests.getOnItemChildClickListener()!!.onItemChildClick(guests, box, 1)
        // Bob's 5 on top of Ann's 6 makes 11, which is over ten, so the handler unchecks the box.
        assertTrue(!box.isChecked)
        seat.click(R.id.done)
        val seated = model.getEventList(context)[0]
        // Done writes table numbers back: Ann gets 0, Bob keeps -1, and only Ann is listed in
        // table 0.
        assertEquals(listOf(0, -1), seated.peopleList.map { it.tableNumber })
        assertEquals(listOf("Ann"), seated.tableList[0].peopleList.map { it.name })

        // Search keeps only the tables with a matching guest; edit opens the table it shows.
        val ann = People("Ann", "Male", "", false, "1", 6, 1, "")
        // Ann sits at table 1 and table 0 is empty, so a search for her should keep only the
        // second table.
        val event = com.torrerix.education.data.Event("A", "", "", "", 50, "", mutableListOf(ann), mutableListOf(TableInfo(mutableListOf()), TableInfo(mutableListOf(ann))))
        model.saveEventList(context, listOf(event))
        // Resuming reloads the tables from the newly stored event.
        tables.resume()
        val list = tables.get().list<TableInfo>()
        assertEquals(2, list.data.size)
        tables.get().type(R.id.edit, "ann")
        tables.get().click(R.id.search)
        // Searching for lower-case ann keeps the one table seating Ann, so the match ignores case.
        assertEquals(1, list.data.size)
        list.getOnItemChildClickListener()!!.onItemChildClick(list, View(tables.get()).apply { id = R.id.edit }, 0)
        // The edit intent carries the table's index 1 under the empty key, not its position 0 in
        // the filtered list.
        assertEquals(1, shadowOf(tables.get()).nextStartedActivity.getIntExtra("", -1))
    }
}
