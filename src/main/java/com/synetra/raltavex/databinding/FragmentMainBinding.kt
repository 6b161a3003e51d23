/*
 * Looks up the views of fragment_main from a view that is already inflated; bind inflates nothing,
 * so it fits FragmentViewBindingDelegate's (View) -> T factory. Every lookup happens at
 * construction, and a missing id throws then, because the properties are non-null.
 */
package com.synetra.raltavex.databinding

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.slider.Slider
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.synetra.raltavex.R
import rm.com.audiowave.AudioWaveView

/**
 * The views of fragment_main.
 */
class FragmentMainBinding private constructor(val root: View) {
    /**
     * One of five aspect-ratio cards; CardClickListener kind 2 selects VideoSize.Ratio4x3 on a
     * click.
     */
    val scrollView: NestedScrollView = root.findViewById(R.id.scroll_view)
    val squareCard: MaterialCardView = root.findViewById(R.id.square_card)
    val portraitCard: MaterialCardView = root.findViewById(R.id.portrait_card)
    val wideCard: MaterialCardView = root.findViewById(R.id.wide_card)
    val tallCard: MaterialCardView = root.findViewById(R.id.tall_card)
    val landscapeCard: MaterialCardView = root.findViewById(R.id.landscape_card)
    val playerView: PlayerView = root.findViewById(R.id.player_view)
    val text: TextView = root.findViewById(R.id.text)
    val generateButton: ImageButton = root.findViewById(R.id.generate_button)
    val slider: Slider = root.findViewById(R.id.slider)
    val timeLabel: TextView = root.findViewById(R.id.time_label)
    val audioPlayer: View = root.findViewById(R.id.audio_player)
    val wave: AudioWaveView = root.findViewById(R.id.wave)
    val durationText: TextView = root.findViewById(R.id.duration_text)
    val closeButton: ImageButton = root.findViewById(R.id.close_button)
    /**
     * The prompt uses Material's pairing: hints and errors go on promptLayout, and the text is
     * read from promptInput inside it.
     */
    val promptLayout: TextInputLayout = root.findViewById(R.id.prompt_layout)
    val promptInput: TextInputEditText = root.findViewById(R.id.prompt_input)
    val styles: RecyclerView = root.findViewById(R.id.styles)
    val textButton: View = root.findViewById(R.id.text_button)

    companion object {
        fun bind(view: View) = FragmentMainBinding(view)
    }
}
