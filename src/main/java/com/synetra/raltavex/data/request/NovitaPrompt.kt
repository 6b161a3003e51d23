/*
 * Holds one prompt string with a frame count that defaults to 64.
 */
package com.synetra.raltavex.data.request

data class NovitaPrompt(
  private val prompt: String,
  private val frames: Int = 64
)
