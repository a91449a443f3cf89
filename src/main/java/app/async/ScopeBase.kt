/*
 * Abstract base that joins a main coroutine dispatcher with the Delay interface for timed
 * resumption.
 */
package app.async

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@OptIn(InternalCoroutinesApi::class)
abstract class ScopeBase : MainCoroutineDispatcher(), Delay
