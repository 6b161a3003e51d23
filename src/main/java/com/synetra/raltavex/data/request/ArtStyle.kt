/*
 * Mutable record linking a style's title, keywords and image to a video model.
 */
package com.synetra.raltavex.data.request

data class ArtStyle(
  var title: String,
  var identifier: String,
  var image: Int,
  var keywords: String,
  var novitaModel: NovitaVideoModel
) {
  companion object
}
