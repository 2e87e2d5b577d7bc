/*
 * Stores the application Context in a global holder when the platform creates this content
 * provider. Every data operation is a no-op that returns null or zero.
 */
package it.ixdevex.centoottantasette.util

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

class ContextProvider : ContentProvider() {
	object ContextHolder {
		/**
		 * Stays null until onCreate runs, so readers must handle null.
		 */
		var context: Context? = null
	}

	override fun onCreate(): Boolean {
		ContextHolder.context = context
		return true
	}

	override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

	override fun insert(uri: Uri, values: ContentValues?): Uri? = null

	override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

	override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

	override fun getType(uri: Uri): String? = null
}
