/*
 * Drives PlayerViewModel, taken from Koin, against AppRule's BackendServer. It checks credits,
 * login, generation and task polling from both sides: the view model's LiveData and the counters
 * the server records. Each test seeds the server or the preferences, triggers one view model call,
 * then waits on a LiveData value, because the work finishes on background threads.
 */
package com.synetra.raltavex

import android.content.Context
import app.raltavex.task.LoginCoroutine
import app.raltavex.task.UserCredits
import com.synetra.raltavex.data.request.ArtStyle
import com.synetra.raltavex.data.request.NovitaVideoModel
import com.synetra.raltavex.data.request.VideoSize
import com.synetra.raltavex.ui.PlayerViewModel
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The backend half of credits, login and generation, through PlayerViewModel and the stand-in. */
@RunWith(RobolectricTestRunner::class)
class BackendTest {
    @get:Rule
    val app = AppRule()

    /**
     * Resolved inside the test body, after the rule's before has overridden baseUrl, so the view
     * model talks to this test's server.
     */
    private fun viewModel() = GlobalContext.get().get<PlayerViewModel>()

    /**
     * One fixed style passed to every generation below.
     */
    private val style = ArtStyle("Photo", "photo", R.drawable.photo, "natural lighting", NovitaVideoModel.Realistic)

    @Test
    fun creditsArriveForTheProfile() {
        val vm = viewModel()
        vm.getCredits()
        // A fresh profile's credits arrive from the server as 3 available of 3.
        app.waitFor { vm.credits.value == UserCredits(3, 3, true) }
    }

    @Test
    fun loginWithTheRightPasswordBringsTheAccountsCreditsAndAWrongOneTheBackendsMessage() {
        app.backend.addAccount("ann@example.com", "secret", 20)
        val vm = viewModel()
        // runBlocking waits for the LoginCoroutine's invoke, but the LiveData may still change
        // afterwards, hence the waitFor.
        runBlocking { LoginCoroutine(vm, "ann@example.com", "wrong")() }
        app.waitFor { vm.errorMessage.value == "Wrong e-mail or password" }
        // mergeDone is false after the rejected password and becomes true after the right one.
        assertEquals(false, vm.mergeDone.value)
        assertEquals(UserCredits(0, 0, false), vm.credits.value)

        runBlocking { LoginCoroutine(vm, "ann@example.com", "secret")() }
        app.waitFor { vm.errorMessage.value == "You are logged in" }
        assertEquals(true, vm.mergeDone.value)
        // A successful login replaces the credits with the account's, 20 of 20.
        assertEquals(UserCredits(20, 20, false), vm.credits.value)
    }

    @Test
    fun aGenerationSpendsACreditPollsTheTaskAndDownloadsTheVideo() {
        val vm = viewModel()
        // generateVideo suspends while the request is sent. The credit change and the polling go
        // on afterwards.
        runBlocking { vm.generateVideo("a red fox", style, VideoSize.Ratio1x1) }
        // The spent credit shows on both sides: available drops from 3 to 2, and the server's
        // profile records used = 1.
        app.waitFor { vm.credits.value?.available == 2 }
        assertEquals(1, app.backend.profiles.getValue(app.profileId!!).used)
        // The download file is taken before the task ends. The assertion below reads it once the
        // video has arrived.
        val download = vm.fileHelper.getDownloadFile()
        // Either end state counts, since the downloaded bytes are checked regardless of how the
        // task finished.
        app.waitFor(30) { vm.taskStatus.value?.state in listOf("TASK_STATUS_SUCCEED", "TASK_STATUS_FAILED") }
        assertArrayEquals(File("stubs/backend/clip.mp4").readBytes(), download.readBytes())
    }

    @Test
    fun withNoCreditsLeftTheTaskFailsWithTheBackendsMessage() {
        val vm = viewModel()
        // limit 1 with used 1 leaves no credits, so the server refuses the task.
        app.backend.profiles[app.profileId!!] = backend.BackendServer.Credits(limit = 1, used = 1)
        runBlocking { vm.generateVideo("a red fox", style, VideoSize.Ratio1x1) }
        app.waitFor { vm.taskStatus.value?.state == "TASK_STATUS_FAILED" }
        assertEquals("No credits left", vm.taskStatus.value?.errorMessage)
        // The task status carries the server's HTTP status, 402 here, along with its message.
        assertEquals(402, vm.taskStatus.value?.httpStatus)
    }

    @Test
    fun aQueuedTaskResumesPollingWhenTheViewModelIsCreatedAgain() {
        // The server knows task t-1 for this profile, and the preferences say it was queued.
        // Together they set up an app that stopped mid-task.
        app.backend.tasks["t-1"] = backend.BackendServer.Task(app.profileId!!)
        RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
            .putString("task_id", "t-1").putString("task_status", "TASK_STATUS_QUEUED").commit()
        val vm = viewModel()
        // Creating the view model reads the stored task and polls it. The server's answer to that
        // poll is processing.
        app.waitFor { vm.taskStatus.value?.state == "TASK_STATUS_PROCESSING" }
        // Exactly one poll had happened by the time the processing state showed.
        assertEquals(1, app.backend.tasks.getValue("t-1").polls)
    }
}
