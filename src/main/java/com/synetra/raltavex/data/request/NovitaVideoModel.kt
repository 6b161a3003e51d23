/*
 * Closed set of video models, each holding a fixed name string, so a when over NovitaVideoModel
 * needs no else branch.
 */
package com.synetra.raltavex.data.request

sealed class NovitaVideoModel(val name: String) {
    data object DreamShaper: NovitaVideoModel("dreamshaper_8_93211.safetensors")
    data object DarkSushi: NovitaVideoModel("darkSushiMixMix_225D_64380.safetensors")
    data object Realistic: NovitaVideoModel("realisticVisionV51_v51VAE_94301.safetensors")
    data object Epic: NovitaVideoModel("epicrealism_naturalSin_121250.safetensors")
}
