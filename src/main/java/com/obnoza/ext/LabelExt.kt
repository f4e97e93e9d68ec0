/*
 * Builds one SpannableString from several LabelVo pieces and puts it on a TextView, so each piece
 * gets its own color, optional bold style and click handler. getMySpannableString joins the
 * titles, records each label's start offset, then applies the spans. setSpannableColorAndClick
 * adds the colored clickable span over one range. Both setMySpannable overloads set the text, a
 * transparent highlight and LinkMovementMethod.
 */
package com.obnoza.ext

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import com.obnoza.bean.LabelVo

private fun getMySpannableString(vararg myLabels: LabelVo?): SpannableString {
    // 拼接文字
    val sb = StringBuffer()
    // 存储每段的起始长度
    val myLabelStart: LinkedHashMap<Int,Int> = linkedMapOf()
    //记录长度
    var myLabelLength = 0
    // 生成我们的文字字串
    myLabels.forEachIndexed { i,myLabel ->
        myLabel?.let {
            sb.append(it.title)
            // Keyed by vararg index, so null labels get no entry and the offsets skip them; for
            // example, titles "ab", null, "cde" give starts 0 and 2.
            myLabelStart[i] = myLabelLength
            myLabelLength += it.title.length
        }
    }
    val spannableString = SpannableString(sb)
    myLabels.forEachIndexed { i,myLabel ->
        myLabel?.let {
            val start = myLabelStart[i]
            // The end is the start plus the title length, so "cde" starting at 2 covers 2 until 5.
            val end = start?.let {
                it + myLabel.title.length
            }

            if (it.textStyleIsBold == true){
                val styleSpan = StyleSpan(Typeface.BOLD)
                spannableString.setSpan(styleSpan,start!!,end!!,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            myLabel.setSpannableColorAndClick(spannableString,myLabel,start!!,end!!)
        }
    }
    return spannableString
}

fun TextView.setMySpannable(spannableString: SpannableString) {
    text = spannableString
    //将textview点击设置成透明色，避免点击后的背景颜色
    highlightColor = Color.parseColor("#00000000")
    //需要设置此属性，文字中的点击才会生效
    movementMethod = LinkMovementMethod.getInstance()
}

fun LabelVo.setSpannableColorAndClick(
    spannableString: SpannableString,
    myLabel: LabelVo,
    start:Int,
    end: Int
) {
    // Added over the same range as any bold span; onClick does nothing when myLabelClick is null.
    spannableString.setSpan(object :ClickableSpan(){
        override fun onClick(widget: View) {
            myLabel.myLabelClick?.click()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // 设置高亮文字颜色
            ds.color = myLabel.color
            // 设置无下划线
            ds.isUnderlineText = false
        }
    },start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

fun TextView.setMySpannable(vararg myLabels: LabelVo?) {
    text = getMySpannableString(*myLabels)
    //将textview点击设置成透明色，避免点击后的背景颜色
    highlightColor = Color.parseColor("#00000000")
    //需要设置此属性，文字中的点击才会生效
    movementMethod = LinkMovementMethod.getInstance()
}
