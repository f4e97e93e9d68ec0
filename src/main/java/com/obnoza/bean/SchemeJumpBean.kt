/*
 * Data class holding one mutable type string.
 */
package com.obnoza.bean

data class SchemeJumpBean(
    var type: String = ""
)
