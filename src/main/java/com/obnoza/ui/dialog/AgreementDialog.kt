/*
 * Presents the first agreement prompt, which cannot be cancelled, with a text of four styled
 * spans; two of them open the user agreement and privacy policy pages in WebActivity. Confirm
 * reports true through agree. Cancel hands the same agree callback to an AgentAgreementDialog and
 * closes this dialog, so the caller hears only from whichever dialog the user confirms. Two back
 * presses within 2000 ms end the process.
 */
package com.obnoza.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.os.Process
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.obnoza.R
import com.obnoza.bean.LabelVo
import com.obnoza.ext.setMySpannable
import com.obnoza.ui.activity.WebActivity
import databinding.AgreementDialogBinding
import listener.SpanClickListener
import app.util.ApiUrls
import app.util.DensityUtils
import kotlin.system.exitProcess

class AgreementDialog(private val activity: Activity, private val agree: (Boolean) -> Unit): BaseFullScreenDialog<AgreementDialogBinding>(activity) {
    override fun createBinding() = AgreementDialogBinding.inflate(layoutInflater)

    /**
     * Kept so that repeated cancel taps do not stack a second follow-up dialog while one is
     * showing.
     */
    private var agentAgreementDialog: AgentAgreementDialog? = null

    /**
     * Same width rule as the follow-up dialog: 360 dp when the screen is wider than that, else 320
     * dp.
     */
    private fun checkLimitWidth(): Int{
        val maxDp = DensityUtils.dpToPx(dipValue = 360f)
        return if(DensityUtils.getScreenWidth() > maxDp) {
            maxDp.toInt()
        } else {
            DensityUtils.dpToPxInt(dipValue = 320f)
        }
    }

    private fun getColor(colorRes: Int): Int {
        return ContextCompat.getColor(context, colorRes)
    }

    /**
     * Starts at 0, so the first back press always shows the toast instead of exiting.
     */
    private var firstBackTime: Long = 0
    override fun onBackPressed() {
        if (System.currentTimeMillis() - firstBackTime < 2000) {
            Process.killProcess(Process.myPid())
            exitProcess(0)
        } else {
            firstBackTime = System.currentTimeMillis()
            Toast.makeText(activity, activity.getString(R.string.main_back_again_quik), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        binding.llAgreementRoot.layoutParams.width = checkLimitWidth()

        binding.tvCancelAgreement.setOnClickListener {
            if(agentAgreementDialog?.isShowing == true){
                return@setOnClickListener
            }
            // The follow-up dialog is shown before this one is dismissed, so an agreement prompt
            // stays on screen throughout.
            agentAgreementDialog = AgentAgreementDialog(context, agree).also { it.show() }
            dismiss()
        }
        binding.tvCommitAgreement.setOnClickListener {
            agree.invoke(true)
        }

        // The four labels are joined in this order into one text; labels 1 and 3 are plain dark
        // text, and labels 2 and 4 are highlighted and clickable.
        val label1 = LabelVo(context.getString(R.string.agreement_content_4), color = getColor(R.color.color_FF393E42))
        val label2 = LabelVo(context.getString(R.string.agreement_content_5), color = getColor(R.color.color_FFE8C900), myLabelClick = object : SpanClickListener {
            override fun click() {
                WebActivity.startWebActivity(activity, ApiUrls.getUserAgreementUrl())
            }
        })
        val label3 = LabelVo(context.getString(R.string.agreement_content_6), color = getColor(R.color.color_FF393E42))
        val label4 = LabelVo(context.getString(R.string.agreement_content_7), color = getColor(R.color.color_FFE8C900), myLabelClick = object : SpanClickListener {
            override fun click() {
                WebActivity.startWebActivity(activity, ApiUrls.getPrivacyPolicyUrl())
            }
        })
        binding.tvPrivateLink.setMySpannable(label1, label2, label3, label4)
    }
}
