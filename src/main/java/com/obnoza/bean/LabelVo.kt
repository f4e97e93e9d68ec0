package com.obnoza.bean

import listener.SpanClickListener

/**
 * 富文本片段
 */
data class LabelVo(
    val title: String,
    val color: Int,
    val textStyleIsBold: Boolean? = false,
    val myLabelClick: SpanClickListener? = null
)
