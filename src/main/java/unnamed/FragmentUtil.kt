package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlin.reflect.KClass

/** Shows one fragment of a group that shares a container, creating it on first use. */
object FragmentUtil {
    /**
     * The fragment is found by its class name as tag, or created with args and added to
     * containerId; the other fragments of group that the manager holds are hidden.
     */
    fun addFragment(
        fragmentManager: FragmentManager,
        containerId: Int,
        fragmentClass: KClass<out Fragment>,
        group: List<KClass<out Fragment>>,
        args: Bundle? = null,
    ): Fragment {
        val tag = fragmentClass.java.name
        val transaction = fragmentManager.beginTransaction()
        group.filter { it != fragmentClass }.forEach { other ->
            fragmentManager.findFragmentByTag(other.java.name)?.let { transaction.hide(it) }
        }
        val existing = fragmentManager.findFragmentByTag(tag)
        val fragment = existing ?: fragmentClass.java.getDeclaredConstructor().newInstance().apply { arguments = args }
        if (existing == null) transaction.add(containerId, fragment, tag) else transaction.show(fragment)
        transaction.commit()
        return fragment
    }
}
