package it.ixdevex.centoottantasette.extensions

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import java.io.File

/** The drawable [id] of these resources, with no theme. */
fun Resources.getDrawableCompat(@DrawableRes id: Int): Drawable? = ResourcesCompat.getDrawable(this, id, null)

/** Opens the app file [fileName] (under filesDir) in a viewer, through the app's FileProvider. */
fun openFile(context: Context, fileName: String) {
    val file = File(context.filesDir, fileName)
    val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    val intent = Intent(Intent.ACTION_VIEW)
        .setDataAndType(uri, context.contentResolver.getType(uri))
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
