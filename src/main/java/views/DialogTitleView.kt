package views

import android.content.Context
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/** The title of an alert dialog: a bold, padded text line. */
class DialogTitleView(context: Context) : AppCompatTextView(context) {
    init {
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics).toInt()
        setPadding(padding, padding, padding, padding / 2)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        setTypeface(typeface, android.graphics.Typeface.BOLD)
    }
}
