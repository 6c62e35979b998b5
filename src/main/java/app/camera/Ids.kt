package app.camera

/**
 * Called by GuardianModeService before it creates its notification channel. Nothing in this tree
 * needs setting up first, so prepare() has no work to do.
 */
object Ids {
    @JvmStatic
    fun prepare() {
    }
}
