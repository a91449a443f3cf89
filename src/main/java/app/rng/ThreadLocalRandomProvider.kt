/*
 * Supplies the calling thread's own ThreadLocalRandom instance wherever a RandomProvider is
 * expected.
 */
package app.rng

import app.measure.RandomProvider
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomProvider : RandomProvider() {

    override fun getRandom(): Random {
        return ThreadLocalRandom.current()
    }
}
