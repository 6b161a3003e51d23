/*
 * Inflates activity_main and looks up its views once, at construction. The root must be a
 * DrawerLayout, or the cast in inflate throws. A missing id fails construction, because each
 * lookup is stored in a non-null property.
 */
package com.synetra.raltavex.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.synetra.raltavex.R

/**
 * The views of activity_main.
 */
class ActivityMainBinding private constructor(val root: DrawerLayout) {
    /**
     * Another name for root.
     */
    val drawerLayout = root
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val closeButton: FloatingActionButton = root.findViewById(R.id.close_button)
    val reloadingVideo: View = root.findViewById(R.id.reloading_video)
    val progressText: TextView = root.findViewById(R.id.progress_text)
    val progressIndicator: CircularProgressIndicator = root.findViewById(R.id.progress_indicator)

    companion object {
        // Inflates with no parent and without attaching, so the caller decides where the root
        // goes.
        fun inflate(inflater: LayoutInflater) =
            ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false) as DrawerLayout)
    }
}
