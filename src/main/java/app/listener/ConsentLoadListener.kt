package app.listener

/**
 * Told when the consent data has been fetched from the consent server.
 */
interface ConsentLoadListener {
    fun onConsentLoaded()

}
