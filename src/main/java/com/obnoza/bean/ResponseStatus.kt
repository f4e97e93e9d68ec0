/*
 * Bundles a success callback and an error callback, both no-op by default.
 */
package com.obnoza.bean

class ResponseStatus<T>(val success: (T?) -> Unit = {},
                        val error: (Int, String) -> Unit = { code: Int, msg: String -> })
