package logging

import android.util.Log

/**
 * The app's debug log. Callers reach it as Analytics.log, or through instance, logger, logTree,
 * tracker and tree, which are all this one object.
 */
object Analytics {
    @JvmField val instance = this
    @JvmField val logger = this
    @JvmField val logTree = this
    @JvmField val tracker = this
    @JvmField val tree = this

    fun log(message: String?) {
        Log.d("Analytics", message.toString())
    }
}
