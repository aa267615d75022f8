/*
 * Holds a coroutine dispatcher backed by an asynchronous Handler on the main looper, built once
 * when the object is first used; if building throws, the dispatcher is null. createHandler chooses
 * how to obtain an asynchronous Handler by API level.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainThreadHandler {
    val dispatcher: HandlerDispatcher?

    init {
        // Builds the main-thread handler wrapper eagerly; any failure leaves it null.
        dispatcher = try {
            createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher(null)
        } catch (e: Throwable) {
            null
        }
    }

    fun createHandler(looper: Looper, async: Boolean): Handler {
        return if (async) {
            // From API 28 the static createAsync factory is called through reflection. Below that,
            // the (Looper, Callback, boolean) constructor is tried, and if it is absent a plain
            // Handler is returned.
            if (Build.VERSION.SDK_INT >= 28) {
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
            } else {
                try {
                    val constructor = Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                    constructor.newInstance(looper, null, true)
                } catch (e: NoSuchMethodException) {
                    Handler(looper)
                }
            }
        } else {
            Handler(looper)
        }
    }

    @Volatile
    private var choreographer: Choreographer? = null
}
