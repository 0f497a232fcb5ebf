package app.listener

/**
 * Receives the new name chosen in the rename dialog.
 */
interface RenameCallback {
    fun onRename(name: String?)

}
