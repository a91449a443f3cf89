package app.courses

/**
 * A screen that keeps a [DebugRepository] for itself.
 */
interface DelegateHost {
    val delegate: DebugRepository
}
