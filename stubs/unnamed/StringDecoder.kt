package unnamed

/**
 * Stand-in for the app's string decoder. The app hides many literals behind these calls; here each
 * returns its argument unchanged and decodes nothing, so a hidden literal stays opaque text.
 */
object StringDecoder {
    @JvmStatic
    fun huren(text: String): String = text

    @JvmStatic
    fun decode(text: String): String = text

    @JvmStatic
    fun judge(text: String): String = text
}
