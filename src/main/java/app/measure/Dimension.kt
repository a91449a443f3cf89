/*
 * Abstract integer measurement; the companion DimensionFixed is itself a Dimension that returns
 * the platform default dimension's value, looked up once.
 */
package app.measure

import platform.PlatformDimensions
import java.io.Serializable

abstract class Dimension {
    abstract fun value(): Int

    companion object DimensionFixed : Dimension(), Serializable {
        private val empty: Dimension = PlatformDimensions.instance.defaultDimension()

        override fun value(): Int {
            return empty.value()
        }
    }
}
