package it.ixdevex.centoottantasette.extensions

import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import it.ixdevex.centoottantasette.view.SafeClickListener
import java.io.File
import java.io.FileOutputStream

fun TextView.fadeIn() {
    // With a single value the animation starts from the current alpha, so an already opaque view
    // shows no change.
    val fadeIn = ObjectAnimator.ofFloat(this, "alpha", 1f)
        fadeIn.duration = 1000
    fadeIn.start()
}

fun View.getDrawableById(@DrawableRes id: Int) =
    resources.getDrawableCompat(id)

fun TextView.textToString() = text.toString()

fun ViewGroup.inflateView(layoutId: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)

fun ImageView.loadImage(url: String, size: Int) {
    // The view's context must be a FragmentActivity, otherwise the cast throws ClassCastException.
    Glide.with((this.context as FragmentActivity).baseContext).asDrawable()
            .load(url)
            .override(size)
            .into(this)
}

fun View.setSafeClickListener(onSafeClick: () -> Unit) {
    // A View holds one click listener, so this replaces any set before.
    setOnClickListener(SafeClickListener { onSafeClick() })
}

fun View.captureScreenshot() {
    // Create a Bitmap with the dimensions of the view
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // Draw the view onto the Bitmap
    this.draw(canvas)
    // Save the Bitmap to a file
    val file = File(context.filesDir, "screenshot.png")
    // Replace any previous screenshot
    if (file.exists()) file.delete()
    // use closes the stream before openFile runs, so the file is fully written; PNG is lossless
    // and ignores the quality of 90.
    FileOutputStream(file).use { out ->
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)
    }
    openFile(context, file.name)

}

fun TextView.setEndDrawable(drawable: Drawable?) {
    // Indices are start, top, end, bottom; the other three drawables are kept as they are.
    setCompoundDrawablesRelativeWithIntrinsicBounds(
        compoundDrawablesRelative[0],
        compoundDrawablesRelative[1],
        drawable,
        compoundDrawablesRelative[3]
    )
}

fun TextView.setStartDrawable(drawable: Drawable?) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(
        drawable,
        compoundDrawablesRelative[1],
        compoundDrawablesRelative[2],
        compoundDrawablesRelative[3]
    )
}

fun TextView.setTopDrawable(drawable: Drawable?) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(
        compoundDrawablesRelative[0],
        drawable,
        compoundDrawablesRelative[2],
        compoundDrawablesRelative[3]
    )
}

// Shows the image when a resource is given, otherwise clears and hides the view
fun ImageView.setOptionalImageResource(resId: Int?) {
    visibility = if (resId == null) {
        setImageDrawable(null)
        View.GONE
    } else {
        setImageResource(resId)
        View.VISIBLE
    }
}

// A resource id of 0 hides the view
fun ImageView.setImageResourceOrGone(resId: Int) {
    if (resId == 0) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
        setImageResource(resId)
    }
}

fun TextView.setTextValue(value: String) {
    text = value
}

// Hides the view when there is no text to show
fun TextView.setTextOrGone(value: String?) {
    text = value
    // An empty string hides the view just as null does.
    visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
}

/**
 * If view is already a child of parentViewGroup, removeAllViews detaches it first, so addView does
 * not throw.
 */
fun setSingleChild(view: View, parentViewGroup: ViewGroup) {
    // Remove any existing children
    parentViewGroup.removeAllViews()
    // Add the new view as the only child
    parentViewGroup.addView(view)
}
