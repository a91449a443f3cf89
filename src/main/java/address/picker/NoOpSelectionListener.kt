/*
 * Selection callback that ignores the chosen name-and-id pair entirely.
 */
package address.picker

object NoOpSelectionListener : (Pair<String, Int>) -> Unit {
    override fun invoke(p1: Pair<String, Int>) {
    }
}
