package T3

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** HTML text shown with its markup (obfuscated name the screens call). */
object b_2 {
    @JvmStatic
    fun a(html: String, flags: Int): Spanned = HtmlCompat.fromHtml(html, flags)
}
