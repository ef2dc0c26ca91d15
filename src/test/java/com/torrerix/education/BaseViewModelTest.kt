/*
 * Checks how BaseViewModel reports work: launch sends every state through the single loadState
 * LiveData, while suspendLaunch keeps the latest state of each id in the loadStatePool map.
 */
package com.torrerix.education

import com.torrerix.education.viewmodel.BaseViewModel
import com.torrerix.education.viewmodel.BaseViewModel.LoadState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseViewModelTest {
    private val viewModel = object : BaseViewModel() {}

    @Test
    fun launchReportsIntoLoadState() {
        val states = mutableListOf<LoadState?>()
        // The leading null in the expected list is the value loadState holds before any launch.
        viewModel.loadState.observeForever { states.add(it) }
        viewModel.launch("ok") { loading("wait"); success("done") }
        viewModel.launch("bad") { loading(); error("broken") }
        assertEquals(
            listOf(null, LoadState.Loading("ok", "wait"), LoadState.Success("ok", "done"),
                LoadState.Loading("bad"), LoadState.Failure("bad", "broken")),
            states
        )
    }

    @Test
    fun suspendLaunchReportsIntoThePoolById() {
        viewModel.suspendLaunch("ok") { loading(); success() }
        viewModel.suspendLaunch("bad") { loading(); error("broken") }
        // A block that never reports success or error leaves its id at Loading.
        viewModel.suspendLaunch("waiting") { loading("still") }
        val pool = viewModel.loadStatePool.value!!
        assertEquals(LoadState.Success("ok"), pool["ok"])
        assertEquals(LoadState.Failure("bad", "broken"), pool["bad"])
        assertEquals(LoadState.Loading("waiting", "still"), pool["waiting"])
    }
}
