package photoframe.templates

import android.view.View

/** Child-view lookups for the hand-written view bindings. */
object ViewBinder2 {
    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? = rootView.findViewById(id)

    @JvmStatic
    fun <T : View> findOptionalView(rootView: View, id: Int): T? = rootView.findViewById(id)
}
