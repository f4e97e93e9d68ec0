package app.mime

/**
 * 网页文件选择的 accept 类型转为选择类型
 */
object MimeTypeMapper {
    private const val TYPE_FILE = 0
    private const val TYPE_IMG = 1
    private const val TYPE_VIDEO = 2
    private const val TYPE_AUDIO = 3

    fun typeOf(accept: String): Int = when {
        accept.startsWith("image/") -> TYPE_IMG
        accept.startsWith("video/") -> TYPE_VIDEO
        accept.startsWith("audio/") -> TYPE_AUDIO
        else -> TYPE_FILE
    }
}
