/*
 * Shows a second-chance agreement prompt that cannot be cancelled. Its confirm button reports true
 * through agree. Its cancel button, like a quick double back press, ends the app process.
 */
package com.obnoza.ui.dialog

import android.content.Context
import android.os.Bundle
import android.os.Process
import android.widget.Toast
import com.obnoza.R
import databinding.AgentAgreementDialogBinding
import app.util.DensityUtils
import kotlin.system.exitProcess

class AgentAgreementDialog(private val context: Context, private val agree: (Boolean) -> Unit): BaseFullScreenDialog<AgentAgreementDialogBinding>(context) {
    override fun createBinding() = AgentAgreementDialogBinding.inflate(layoutInflater)

    /**
     * Uses the 360 dp size when the screen is wider than it, otherwise the 320 dp size; e.g. if
     * dpToPx(360f) returns 1080, a 1440 px screen gets 1080 and a 1080 px screen gets the 320 dp
     * size.
     */
    private fun checkLimitWidth(): Int{
        val maxDp = DensityUtils.dpToPx(dipValue = 360f)
        return if(DensityUtils.getScreenWidth() > maxDp) {
            maxDp.toInt()
        } else {
            DensityUtils.dpToPxInt(dipValue = 320f)
        }
    }

    /**
     * Starts at 0, so the first back press always falls to the toast branch.
     */
    private var firstBackTime: Long = 0
    override fun onBackPressed() {
        // A press at t and another at t+1500 ms exits; at t+2500 ms the toast shows again and the
        // window restarts.
        if (System.currentTimeMillis() - firstBackTime < 2000) {
            Process.killProcess(Process.myPid())
            exitProcess(0)
        } else {
            firstBackTime = System.currentTimeMillis()
            Toast.makeText(context, context.getString(R.string.main_back_again_quik), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        binding.tvCancel.setOnClickListener {
            System.exit(0)
            Process.killProcess(Process.myPid())
        }
        binding.tvCommit.setOnClickListener {
            agree.invoke(true)
        }
        binding.llAgentRoot.layoutParams.width = checkLimitWidth()
    }
}
