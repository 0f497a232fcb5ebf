package app.listener

/**
 * Receives whether the user ticked "don't show again" when a hint dialog closes.
 */
interface DontShowCallback {
    fun onResult(dontShowAgain: Boolean)

}
