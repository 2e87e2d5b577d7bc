/*
 * Extension helpers for classic Android views: visibility toggles, image and text binding that
 * hide empty values, compound-drawable setters, a fade-in animation, layout inflation and a
 * screenshot that is saved and then opened.
 */
package app.helpers

import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.createBitmap
import androidx.core.view.isVisible
import app.ui.components.TextProvider
import app.ui3.DebouncedClickListener
import java.io.File
import java.io.FileOutputStream

fun TextView.fadeIn() {
    // With a single target value, the alpha animates from its current value to 1 over 1000 ms.
    val fadeIn = ObjectAnimator.ofFloat(this, "alpha", 1f).apply {
        duration = 1000
    }
    fadeIn.start()
}

fun View.getDrawableFromRes(resourceId: Int) =
    resources.resolveDrawable(resourceId)

fun TextView.getTextString() = text.toString()

fun View.hide() {
    visibility = View.GONE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.setOnClickAction(action: () -> Unit) {
    setOnClickListener(DebouncedClickListener { action() })
}

fun View.saveScreenshot() {

    // The bitmap uses the current width and measured height, so the view must already be laid out
    // or the bitmap creation fails.
    val bitmap = createBitmap(width, this.measuredHeight)
    val canvas = Canvas(bitmap)
    draw(canvas)

    val screenshot = File(
        context.filesDir,
        "screenshot.png"
    )

    // The same file name is reused each time, so a new screenshot replaces the previous one.
    if (screenshot.exists()) {
        screenshot.delete()
    }

    // use closes the stream even if compress throws.
    FileOutputStream(screenshot).use { outputStream ->
        bitmap.compress(
            Bitmap.CompressFormat.PNG,
            90,
            outputStream
        )
    }

    // Only the file name, not the full path, is passed on.
    AppLauncher.openFile(context, screenshot.name, "")

}

fun ImageView.setImageResourceOrClear(resId: Int?) {
    if (resId == null) {
        setImageDrawable(null)
        visibility = View.GONE
    } else {
        setImageResource(resId)
        visibility = View.VISIBLE
    }
}

fun ImageView.setImageResourceOrHide(resourceId: Int) {
    // 0 is never a valid resource ID, so it is treated as no image.
    if (resourceId == 0) {
        hide()
    } else {
        show()
        setImageResource(resourceId)
    }
}

fun setTextValue(view: TextView, value: String) {
    view.text = value
}

/**
 * The text is set even when the view ends up hidden, and a null or empty value hides it with GONE.
 */
fun TextView.setTextOrHide(value: String?) {
    text = value
    isVisible = !value.isNullOrEmpty()
}

/** Shows the provider's text (a string resource or literal text), resolved with this view's context. */
fun TextView.bindTo(provider: TextProvider) {
    text = provider.resolve(context)
}

fun View.setVisibleIf(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}


fun View.setVisibleOrInvisible(isVisible: Boolean) {
    this.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
}

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * With attachToRoot true, the inflater returns the parent itself rather than the inflated view.
 */
fun ViewGroup.inflateView(layoutResourceID : Int, attachToRoot : Boolean): View = LayoutInflater.from(context).inflate(layoutResourceID, this, attachToRoot)

/**
 * Relative indices run start 0, top 1, end 2 and bottom 3. The other three drawables are kept, and
 * start and end follow layout direction.
 */
fun TextView.setEndDrawable(drawable: Drawable?) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(
        /* start  = */ compoundDrawablesRelative[0],
        /* top   = */ compoundDrawablesRelative[1],
        /* end   = */ drawable,
        /* bottom= */ compoundDrawablesRelative[3]
    )
}

fun TextView.setStartDrawable(drawable: Drawable?) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(
        /* start  = */ drawable,
        /* top   = */ compoundDrawablesRelative[1],
        /* end   = */ compoundDrawablesRelative[2],
        /* bottom= */ compoundDrawablesRelative[3]
    )
}

fun TextView.setTopDrawable(drawable: Drawable?) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(
        /* start  = */ compoundDrawablesRelative[0],
        /* top   = */ drawable,
        /* end   = */ compoundDrawablesRelative[2],
        /* bottom= */ compoundDrawablesRelative[3]
    )
}

/**
 * addView throws IllegalStateException if the view already has a parent.
 */
fun replaceContent(view: View, parent: ViewGroup) {
    parent.removeAllViews()
    parent.addView(view)
}
