/*
 * Toggles the fragment's delete menu item, and does nothing while that item is null.
 */
package com.taldelia.waagent.fragments

internal class DeleteItemVisibilityHandler(private val fragment: WARemovedFragment) :
    (Boolean) -> Unit {
    override fun invoke(showVisibility: Boolean) {
        fragment.deleteItem?.isVisible = showVisibility
    }
}
