/*
 * Works as a property delegate. The first read builds the binding from the fragment's current view
 * through factory and caches it. An observer on the view lifecycle clears the cache when that view
 * is destroyed, so the next view gets a fresh binding.
 */
package delegates

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds the fragment's view on first use and forgets the binding when the view is destroyed.
 */
class FragmentViewBindingDelegate<T>(
    private val fragment: Fragment,
    private val factory: (View) -> T,
) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // Cached reads return at once, without adding another observer.
        binding?.let { return it }
        // viewLifecycleOwner and requireView both throw when the fragment has no view, so reads
        // belong between onCreateView and onDestroyView.
        fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                binding = null
            }
        })
        return factory(fragment.requireView()).also { binding = it }
    }
}
