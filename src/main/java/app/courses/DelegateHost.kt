package app.courses

/**
 * A screen that keeps a [DebugRepository] for itself; its enter-class button goes through it.
 */
interface DelegateHost : CategoryClickListener {
    val delegate: DebugRepository

    override fun devicePanel(): CategoryClickListener.ClassEntry = delegate
}
