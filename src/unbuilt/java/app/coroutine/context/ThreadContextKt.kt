/*
 * Saves and restores per-thread state for each ThreadContextElement in a coroutine context.
 * updateThreadContext returns a token: the sentinel when there are no such elements, the single
 * element's own saved value when there is one, or a ThreadState holding every element and its
 * value when there are several. restoreThreadContext takes that token and undoes the updates.
 */
package app.coroutine.context

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

public val NoThreadElements: t3.e_2 = t3.e_2("NO_THREAD_ELEMENTS")

@PublishedApi
internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === NoThreadElements) return
    val state = oldState as? ThreadState
    if (state != null) {
        // Elements are restored in reverse of update order, so nested changes unwind last in,
        // first out.
        for (i in state.contexts.indices.reversed())
            state.contexts[i]!!.restoreThreadContext(context, state.values[i])
    } else {
        // A single element was updated; find it and restore it directly.
        val threadElement = context.fold(null) { found: ThreadContextElement<*>?, element ->
            found ?: element as? ThreadContextElement<*>
        } as ThreadContextElement<Any?>
        threadElement.restoreThreadContext(context, oldState)
    }
}

@PublishedApi
internal fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // A non-null oldState is reused as the count or element, which skips the counting fold.
    val state = when {
        // Counts the thread context elements, or yields the element itself when there is only one.
        oldState === null -> context.fold<Any?>(0) { result, element ->
            when (element) {
                is ThreadContextElement<*> -> {
                    // Trace with three elements: 0 becomes the first element itself. At the
                    // second, the element is not an Int, so count is taken as 1 and becomes 2. The
                    // third gives 3.
                    val count = result as? Int ?: 1
                    if (count == 0) element else count + 1
                }

                else -> result
            }
        }!!

        else -> oldState
    }
    return when {
        state === 0 -> NoThreadElements
        // ThreadState is sized by the count and filled in fold order, with index advancing once
        // per element.
        state is Int -> context.fold(ThreadState(context, state)) { result, element ->
            if (element is ThreadContextElement<*>) {
                val value = (element as ThreadContextElement<Any?>).updateThreadContext(result.context)
                result.contexts[result.index] = element
                result.values[result.index] = value
                result.index++
            }
            result
        }
        else -> (state as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}
