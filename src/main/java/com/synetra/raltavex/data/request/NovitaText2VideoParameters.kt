/*
 * Bundles prompts, a model name and a size for a text-to-video request; any tuning field that is
 * not passed falls back to its default.
 */
package com.synetra.raltavex.data.request

class NovitaText2VideoParameters(
  private val prompts: Array<NovitaPrompt>,
  private val model_name: String,
  private val width: Int,
  private val height: Int,
  private val guidance_scale: Double = 7.5,
  private val steps: Int = 20,
  private val seed: Int = -1,
  private val closed_loop: Boolean = true
)
