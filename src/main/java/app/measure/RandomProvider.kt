package app.measure

import java.util.Random

/**
 * Hands out the java.util.Random a subclass picks (ThreadLocalRandomProvider: the calling thread's own).
 */
abstract class RandomProvider {
    abstract fun getRandom(): Random
}
