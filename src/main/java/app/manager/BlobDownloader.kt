/*
 * Fetches a blob URL's contents from inside a DWebView page and hands them back to native code.
 * loadBlob escapes the URL into a JavaScript string literal and builds a script that downloads the
 * blob with XMLHttpRequest and reads it with FileReader. It loads that script into the WebView,
 * and results arrive later through the page's Android bridge object, as handleBlobData or
 * handleBlobError.
 */
package app.manager

import wendu.dsbridge.DWebView

    class BlobDownloader private constructor() {
    companion object {
        val instance: BlobDownloader by lazy {
            BlobDownloader()
        }
    }

    // 在WebView中执行JavaScript来获取Blob内容
    fun loadBlob(blobUrl: String, webView: DWebView) {
        // 转义后再放入 JS 单引号字符串
        val safeBlobUrl = blobUrl.replace("\\", "\\\\").replace("'", "\\'")
            .replace("\n", "\\n").replace("\r", "\\r")
        // Backslashes are escaped before quotes, so a'b becomes a\'b without its new backslash
        // being doubled again. On success the bridge receives a data URL string holding the blob's
        // base64 content.
        val jsCode = "javascript:(function() {" +
                "  var blobUrl = '$safeBlobUrl';" +
                "  var xhr = new XMLHttpRequest();" +
                "  xhr.open('GET', blobUrl, true);" +
                "  xhr.responseType = 'blob';" +
                "  " +
                "  xhr.onload = function() {" +
                "    if (this.status === 200) {" +
                "      var blob = this.response;" +
                "      var reader = new FileReader();" +
                "      reader.onloadend = function() {" +
                "        var base64data = reader.result;" +
                "        window.Android.handleBlobData(base64data);" +
                "      };" +
                "      reader.readAsDataURL(blob);" +
                "    } else {" +
                "      window.Android.handleBlobError('请求失败: ' + this.status);" +
                "    }" +
                "  };" +
                "  " +
                "  xhr.onerror = function() {" +
                "    window.Android.handleBlobError('网络错误');" +
                "  };" +
                "  " +
                "  xhr.send();" +
                "})()"

        webView.loadUrl("javascript:$jsCode")
    }
}
