/*
 * Runs the main screen. It restores the saved prompt, art style, video size and audio state from
 * preferences, then wires click listeners and LiveData observers to a PlayerViewModel shared with
 * the host activity. submitPrompt checks the input and the network, then starts video generation.
 * The audio picker and permission callbacks are matched to their branches by request code. The
 * fragment shares state with its helpers through preferences, artStyleAdapter.selectedIndex and
 * viewModel.player.
 */
package com.synetra.raltavex.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import prefs.PreferencesHolder
import com.synetra.raltavex.R
import com.synetra.raltavex.data.request.VideoSize
import com.synetra.raltavex.databinding.FragmentMainBinding
import com.synetra.media.FileInfo
import com.google.android.material.card.MaterialCardView
import common.TaskStatusCallback
import app.common.StateHolder.formatTime
import app.decoration.SpacingItemDecoration
import delegates.FragmentViewBindingDelegate
import app.dialog.ErrorDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.CardClickListener
import app.raltavex.task.ActionClickListener
import app.raltavex.task.ArtStyleAdapter
import app.raltavex.task.HelpClickHandler
import app.raltavex.task.MenuActionListener
import app.raltavex.task.MiscClickHandler
import app.raltavex.task.OptionClickListener
import app.raltavex.task.PanelClickHandler
import app.raltavex.task.PlaybackClickListener
import app.raltavex.task.PlaybackPosition
import app.raltavex.task.ResultHandler
import app.raltavex.task.SliderChangeListener
import app.raltavex.task.TermsClickHandler
import app.raltavex.task.loadByteRepresentation
import app.raltavex.task.saveFileTask
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.storage.PreferencesStore
import shared.CreditsCallback
import shared.PlayerStateCallback
import app.util.MediaCache
import app.util.hasStoragePermissions

/**
 * These request codes route results in onActivityResult and onRequestPermissionsResult, so each
 * value must stay distinct or a result would reach the wrong branch.
 */
private const val requestCodeTakeAudio = 10
private const val requestCodeTakeAudioPermission = 100
private const val requestCodeSaveFilePermission = 200
private const val requestCodePurchase = 1400

class MainFragment : Fragment(R.layout.fragment_main) {

    val binding by FragmentViewBindingDelegate(this, FragmentMainBinding::bind)

    val preferences: PreferencesStore by inject()

    /**
     * Scoped to the host activity, so the player and its LiveData outlive this fragment's view and
     * are shared with the activity.
     */
    val viewModel by activityViewModel<PlayerViewModel>()

    private val storage: MediaCache by inject()

    /**
     * selectedIndex -1 means no style is chosen, and submitPrompt maps that to null.
     */
    private val artStyleAdapter = ArtStyleAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound to viewLifecycleOwner with RESUMED, so the menu shows only while the view is
        // resumed and is removed when the view is destroyed.
        requireActivity().addMenuProvider(
            MenuActionListener(this),
            viewLifecycleOwner, Lifecycle.State.RESUMED
        )
        // Fills the audio views from stored file info at once, before any observer has fired.
        updateAudioViews(preferences.fileInfo)

        val scrollView = binding.scrollView
        // Reset the scroll position once the view is about to be drawn
        scrollView.doOnPreDraw {
            // post queues the scroll after the current draw pass, so it acts on laid-out content,
            // and doOnPreDraw runs this only once.
            scrollView.post {
                scrollView.smoothScrollTo(0, 0)
            }
        }
        // Highlights the stored size. Passing the stored size itself resets that card and recolors
        // it, rewriting the same width and height.
        updateSizeSelection(preferences.videoSize)
        binding.squareCard.setOnClickListener(PanelClickHandler(0, this))
        binding.portraitCard.setOnClickListener(MiscClickHandler(0, this))
        binding.wideCard.setOnClickListener(CardClickListener(2, this))
        binding.tallCard.setOnClickListener(HelpClickHandler(0, this))
        binding.landscapeCard.setOnClickListener(TermsClickHandler(0, this))
        binding.playerView.player = viewModel.player
        binding.playerView.setOnClickListener(OptionClickListener(0, this))
        // A stored id found at, say, index 3 sets selectedIndex to 3, redraws that row and later
        // scrolls the list to 3. No stored id leaves -1.
        val artStyleId = preferences.sharedPreferences.getString("art_style_id", null)
        val artStyleIndex = if (artStyleId != null) {
            val index = artStyleAdapter.styles.indexOfFirst { it.identifier == artStyleId }
            artStyleAdapter.selectedIndex = index
            artStyleAdapter.notifyItemChanged(index)
            artStyleAdapter.selectedIndex
        } else {
            -1
        }
        // The adapter is attached after selectedIndex is set, so the first bind already shows the
        // restored selection.
        binding.styles.adapter = artStyleAdapter
        binding.styles.addItemDecoration(
            SpacingItemDecoration(
                resources.getDimensionPixelSize(
                    com.intuit.sdp.R.dimen._16sdp
                )
            )
        )
        binding.styles.scrollToPosition(artStyleIndex)

        // Observers bound to viewLifecycleOwner stop when the view is destroyed and are not
        // duplicated when it is recreated.
        viewModel.playerState.observe(viewLifecycleOwner, Observer(PlayerStateCallback(3, this)))
        viewModel.taskStatus.observe(viewLifecycleOwner, Observer(TaskStatusCallback(2, this)))
        viewModel.playerProgress.observe(viewLifecycleOwner, Observer(ResultHandler(0, this)))
        viewModel.credits.observe(viewLifecycleOwner, Observer(CreditsCallback(2, this)))
        // A new audio track shows its duration and draws its waveform.
        viewModel.currentFile.observe(viewLifecycleOwner) { info ->
            updateAudioViews(info)
            // The waveform is loaded on the IO dispatcher in the fragment's lifecycleScope. A null
            // info only refreshes the views.
            info?.let { lifecycleScope.launch(Dispatchers.IO) { loadByteRepresentation(this@MainFragment, it.uri.toUri()) } }
        }
        binding.generateButton.setOnClickListener(ActionClickListener(0, this))
        binding.closeButton.setOnClickListener(PlaybackClickListener(0, this))

        // Restores the prompt saved by submitPrompt. If editText is null, nothing is restored.
        binding.promptLayout.editText?.setText(preferences.sharedPreferences.getString("prompt", null))
        binding.textButton.setOnClickListener(PanelClickHandler(1, this))
        binding.slider.addOnChangeListener(SliderChangeListener(this))
    }

    /**
     * The prompt and style id are saved before validation, so even rejected input comes back next
     * time. Checks run in order (prompt, style, size), and the first failure shows a toast and
     * stops. For example, a prompt of "  " triggers prompt_validation but is still saved.
     */
    fun submitPrompt() {
        val prompt = binding.promptInput.text?.toString()
        val selectedStyleIndex = artStyleAdapter.selectedIndex
        val selectedStyle = if (selectedStyleIndex == -1) null else artStyleAdapter.styles[selectedStyleIndex]
        val size = preferences.videoSize
        preferences.sharedPreferences.edit { putString("prompt", prompt) }
        // With no style chosen this writes null, which SharedPreferences treats as removing the
        // key.
        preferences.sharedPreferences.edit { putString("art_style_id", selectedStyle?.identifier) }
        if (prompt.isNullOrBlank()) {
            Toast.makeText(requireContext(), getString(R.string.prompt_validation), Toast.LENGTH_SHORT).show()
        } else if (selectedStyle == null) {
            Toast.makeText(requireContext(), getString(R.string.style_validation), Toast.LENGTH_SHORT).show()
        } else if (size == null) {
            Toast.makeText(requireContext(), getString(R.string.size_validation), Toast.LENGTH_SHORT).show()
        } else {
            val connectivityManager =
                requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            // The == true test treats null capabilities, such as when there is no active network,
            // the same as having no internet.
            if (networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
                // Playback is paused before generation starts so the preview does not keep playing
                // meanwhile.
                viewModel.setPlayerState(PlaybackState.Paused)
                // Runs on viewModelScope, so generation continues if this fragment's view is
                // destroyed.
                viewModel.viewModelScope.launch(Dispatchers.Default) {
                    viewModel.generateVideo(prompt, selectedStyle, size)
                }
            } else {
                showError(getString(R.string.internet_connection_error))
            }
        }
    }

    /**
     * The when has no else branch, so every VideoSize value needs its own card here.
     */
    fun sizeCard(size: VideoSize): MaterialCardView = when (size) {
        VideoSize.Ratio1x1 -> binding.squareCard
        VideoSize.Ratio3x4 -> binding.portraitCard
        VideoSize.Ratio4x3 -> binding.wideCard
        VideoSize.Ratio16x9 -> binding.landscapeCard
        VideoSize.Ratio9x16 -> binding.tallCard
    }

    fun updateAudioViews(info: FileInfo?) {
        // Audio counts as present if a media file exists for info or the default media file
        // exists.
        val hasAudio = storage.getMediaFileFor(info).exists() || storage.getDefaultMediaFile().exists()
        // If info is null and no file exists, durationText keeps its previous text.
        if (info != null) {
            binding.durationText.text = formatTime(info.duration)
        } else if (hasAudio) {
            // Fallback duration when audio exists but no file info is stored
            binding.durationText.text = formatTime(60000L)
        }
        // isInvisible keeps the view's layout space, while isGone on text removes it.
        binding.closeButton.isInvisible = info == null
        // The player stays visible if either info or a file exists.
        binding.audioPlayer.isInvisible = info == null && !hasAudio
        binding.playerView.isVisible = hasAudio
        binding.text.isGone = hasAudio
    }

    fun updateSizeSelection(size: VideoSize?) {
        // This reads the old preferences.videoSize before the new width and height are written, so
        // the previously highlighted card turns white first. A null size only clears the old
        // highlight.
        preferences.videoSize?.let { previousSize ->
            val previousCard = sizeCard(previousSize)
            previousCard.setCardBackgroundColor(Color.WHITE)
        }
        size?.let { nextSize ->
            preferences.sharedPreferences.edit {
                putInt("video_width", nextSize.width)
                putInt("video_height", nextSize.height)
            }
            val nextCard = sizeCard(nextSize)
            nextCard.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.pink))
        }
    }

    fun showError(message: String) {
        // Passing the message through arguments lets the dialog rebuild it after recreation, and
        // childFragmentManager ties the dialog to this fragment.
        ErrorDialogFragment().apply {
            arguments = bundleOf("arg_message" to message)
        }.show(childFragmentManager, "ErrorDialogFragment")
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (requestCode) {
            requestCodePurchase -> {
                // Premium is read from PreferencesHolder, not from preferences, and regardless of
                // resultCode. If premium, credits are refreshed and submitPrompt revalidates and
                // retries.
                val isPremium = PreferencesHolder.sharedPreferences.getBoolean("premium", false)
                if (isPremium) {
                    viewModel.getCredits()
                    submitPrompt()
                }
            }

            requestCodeTakeAudio -> {
                if (resultCode == Activity.RESULT_OK) {
                    intent?.data?.let { uri ->
                        requireActivity().contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        viewModel.apply {
                            // Deletes the media file for the currently stored file info before the
                            // new track replaces it.
                            storage.getMediaFileFor(preferences.fileInfo).delete()
                            setPlayerState(PlaybackState.Paused)
                            player.apply {
                                // stop, seek to 0, replace the item, then prepare, so the player
                                // is ready at the start of the new track.
                                stop()
                                seekTo(0)
                                setMediaItem(MediaItem.fromUri(uri))
                                prepare()
                            }
                            // postValue works from any thread and resets the shown progress to
                            // zero.
                            playerProgress.postValue(PlaybackPosition(0L, 0f))
                            viewModelScope.launch(Dispatchers.Default) {
                                // setAudioUri runs on the Default dispatcher in viewModelScope, so
                                // it is not cancelled with the view.
                                setAudioUri(uri)
                            }
                        }
                    }
                }
            }
        }
    }

    fun openAudioPicker() {
        // Pauses first so audio stops while the picker is open. Only one openable audio document
        // can be chosen, and the result arrives under requestCodeTakeAudio.
        viewModel.setPlayerState(PlaybackState.Paused)
        Intent(Intent.ACTION_OPEN_DOCUMENT)
            .setType("audio/*")
            .putExtra(Intent.EXTRA_LOCAL_ONLY, false)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            .addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .also {
                startActivityForResult(it, requestCodeTakeAudio)
            }

    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Grant state is checked with hasStoragePermissions rather than grantResults. If it is
        // still missing, nothing happens.
        when (requestCode) {
            requestCodeTakeAudioPermission -> {
                if (requireActivity().hasStoragePermissions()) {
                    openAudioPicker()
                }
            }

            requestCodeSaveFilePermission -> {
                if (requireActivity().hasStoragePermissions()) {
                    // Runs in a standalone scope on the Default dispatcher, not tied to this
                    // fragment's lifecycle.
                    CoroutineScope(Dispatchers.Default).launch {
                        saveFileTask()
                    }
                }
            }
        }
    }
}
