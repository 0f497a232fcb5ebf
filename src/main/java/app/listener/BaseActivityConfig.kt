package app.listener

/**
 * Told when the consent and purchase checks of a screen have finished, so the screen can go on.
 */
interface BaseActivityConfig {
    fun onComplete()

}
