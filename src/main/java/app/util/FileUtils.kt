package app.util

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader

class FileUtils {

    companion object {
        /**
         * Lines read back are joined with the platform separator, whatever line endings the file
         * had.
         */
        private val lineSeparator: String = System.getProperty("line.separator") // 换行符

        /**
         * Read the content of file.
         *
         * @param file target file that need to be read.
         * @return the content of file.
         */
        fun readFile(file: File?, charsetName: String? = null): String? {
            // A missing file gives null, while an empty file gives "".
            if (!FileChecker.isFileExists(file)) {
                return null
            }
            var reader: BufferedReader? = null
            try {
                val sb = StringBuilder()
                // A null or blank charset name falls back to the platform default charset.
                reader = if (isBlank(charsetName)) {
                    BufferedReader(InputStreamReader(FileInputStream(file)))
                } else {
                    BufferedReader(
                        InputStreamReader(
                            FileInputStream(file),
                            charsetName
                        )
                    )
                }
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    sb.append(line).append(lineSeparator)
                }
                // delete the last line separator
                val lineSeparatorLength = lineSeparator.length
                // Only the final separator is removed, so "a\nb\n" reads back as "a\nb". The
                // length check keeps an empty file at "".
                return if (sb.length - lineSeparatorLength >= 0) sb.delete(
                    sb.length - lineSeparatorLength,
                    sb.length
                ).toString() else ""
            } catch (e: Exception) {
                // Read errors, including an unknown charset name, are logged and the method
                // returns null.
                e.printStackTrace()
            } finally {
                CloseUtils.closeIOQuietly(reader)
            }
            return null
        }

        /**
         * Write string to a text file. Basic usage.
         *
         * @param file        target file that need to be written.
         * @param content     the content that need to be written to the target file.
         * @param append      true if write a file with append mode, false otherwise.
         * @return true if success, false otherwise.
         */
        fun writeFile(file: File?, content: String?, append: Boolean = false): Boolean {
            if (file == null || content == null) {
                return false
            }
            // Returns false without trying to write when FileChecker reports that the file is not
            // writable.
            if (!FileChecker.isFileWritable(file)) {
                return false
            }
            var writer: BufferedWriter? = null
            try {
                writer = BufferedWriter(FileWriter(file, append))
                writer.write(content)
                // The finally block still runs after this return and closes the writer, which is
                // the point where buffered content is flushed to the file.
                return true
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                CloseUtils.closeIOQuietly(writer)
            }
            return false
        }

        /**
         * A null string, "" and a string of only whitespace all count as blank.
         */
        private fun isBlank(s: String?): Boolean {
            if (s == null) {
                return true
            }
            for (c in s) {
                if (!Character.isWhitespace(c)) {
                    return false
                }
            }
            return true
        }
    }

}
