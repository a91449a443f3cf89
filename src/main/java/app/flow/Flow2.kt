/*
 * Minimal flow contract where implementers suspend while emitting values into the given collector.
 */
package app.flow

import kotlinx.coroutines.flow.FlowCollector

interface Flow2<out T> {
    suspend fun collect(collector: FlowCollector<T>)
}
