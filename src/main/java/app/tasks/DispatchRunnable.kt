/*
 * Executes one deferred action per run() call, chosen by key, after casting obj to the type that
 * key expects; a mismatched obj throws ClassCastException. Key 0 moves to the next item of a list,
 * key 1 sends lifecycle events, key 2 makes one call, key 3 syncs app locales on Android 13 and
 * later, key 4 opens a toolbar overflow menu, and any other key hides a progress bar.
 */
package app.tasks

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.app.AppLocalesStorageHelper
import androidx.core.os.LocaleListCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.Lifecycle
import androidx.media3.transformer.ExportException
import java.lang.ref.WeakReference

// Runs one of several small deferred tasks, selected by key.
class DispatchRunnable(
    val key: Int,
    val obj: Any,
) : Runnable {
    override fun run() {
        when (key) {
            0 -> {
                val consumer = obj as androidx.media3.transformer.w_2.b_2
                val loader = consumer.`this$0`
                try {
                    // Only when s is false: m is finished via a(), k is cleared and l moves to the
                    // next item of a, wrapping to 0 and counting the wrap in q. For example, with
                    // three items and l at 2, l becomes 0 and q grows by one before the next m is
                    // built and started.
                    if (!loader.s) {
                        loader.i()
                        consumer.b += loader.t
                        loader.m.a()
                        loader.k = false
                        if (++loader.l == loader.a.size) {
                            loader.l = 0
                            loader.q++
                        }
                        val item = loader.a[loader.l]
                        // On a thread without a Looper the !! throws a NullPointerException, which
                        // the catch below also wraps.
                        loader.m = loader.d.a(item, Looper.myLooper()!!, loader)
                        loader.m.start()
                    }
                } catch (e: RuntimeException) {
                    // Any RuntimeException above is wrapped as unspecified and passed to loader.f
                    // instead of leaving run().
                    loader.f(ExportException.createForAssetLoader(e, ExportException.ERROR_CODE_UNSPECIFIED))
                }
            }

            1 -> {
                val owner = obj as androidx.lifecycle.w_2
                val registry = owner.D
                // Pause is checked first so A can be set in the same run. With z and y both 0,
                // ON_PAUSE then ON_STOP are sent and B is set, while a y above 0 sends only the
                // pause.
                if (owner.z == 0) {
                    owner.A = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.y == 0 && owner.A) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.B = true
                }
            }

            2 -> {
                val effect = (obj as androidx.media3.effect.m_2.a).`this$0`
                effect.f.j(effect.v)
            }

            3 -> {
                val sdkInt = Build.VERSION.SDK_INT
                if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                    val context = obj as Context
                    val localeManagerCompatServiceComponent =
                        ComponentName(
                            context,
                            "androidx.appcompat.app.AppLocalesMetadataHolderService",
                        )
                    // Runs only while the locale service component is not yet enabled; once it is
                    // enabled at the end of this block, later runs skip it.
                    if (context.packageManager.getComponentEnabledSetting(
                            localeManagerCompatServiceComponent,
                        ) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    ) {
                        // If the platform locale service has no app locales yet, hand it the
                        // locales stored by the app, then mark the service component as enabled.
                        val locales: LocaleListCompat =
                            if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                                // Takes the first delegate whose weak reference is still alive and
                                // whose context is non-null, and asks that context for the locale
                                // service; cleared or context-less delegates are skipped.
                                val delegates = h.i_2.E.a_2()
                                var localeManager: Any? = null
                                while (delegates.hasNext()) {
                                    val delegate =
                                        (delegates.next() as WeakReference<*>).get() as AppCompatDelegate? ?: continue
                                    val delegateContext = delegate.contextForDelegate ?: continue
                                    localeManager = delegateContext.getSystemService("locale")
                                    break
                                }
                                if (localeManager != null) {
                                    LocaleListCompat.wrap(h.i_2.b_2.a(localeManager))
                                } else {
                                    // With no live delegate the locales count as empty, which
                                    // leads to the stored locales being copied.
                                    LocaleListCompat.getEmptyLocaleList()
                                }
                            } else {
                                h.i_2.A ?: LocaleListCompat.getEmptyLocaleList()
                            }
                        if (locales.isEmpty) {
                            val storedLocales = AppLocalesStorageHelper.readLocales(context)
                            val manager = context.getSystemService("locale")
                            if (manager != null) {
                                val appLocales = h.i_2.a_2.a(storedLocales)
                                h.i_2.b_2.b(manager, appLocales)
                            }
                        }
                        // DONT_KILL_APP keeps the running process alive while the component state
                        // changes.
                        context.packageManager.setComponentEnabledSetting(
                            localeManagerCompatServiceComponent,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP,
                        )
                    }
                }
                // Set on every run of this key, including below Android 13, where nothing else
                // happens.
                h.i_2.D = true
            }

            // Any key not matched by an earlier branch, including negative keys, reaches the final
            // branch, which hides the progress bar with GONE.
            4 -> {
                (obj as Toolbar).showOverflowMenu()
            }

            else -> {
                (obj as ContentLoadingProgressBar).visibility = View.GONE
            }
        }
    }
}
