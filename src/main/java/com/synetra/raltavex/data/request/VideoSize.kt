/*
 * Fixed output sizes whose names give width:height, for example Ratio9x16 is 576 wide and 1024
 * high.
 */
package com.synetra.raltavex.data.request

sealed class VideoSize(val width: Int, val height: Int) {
    data object Ratio4x3: VideoSize(1024, 768)
    data object Ratio3x4: VideoSize(768, 1024)
    data object Ratio1x1: VideoSize(1024, 1024)
    data object Ratio9x16: VideoSize(576, 1024)
    data object Ratio16x9: VideoSize(1024, 576)
}
