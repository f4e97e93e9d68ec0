/*
 * Shows a top-aligned permission explanation that cannot be cancelled. The steps it shows depend
 * on type. It reports true to callback as soon as it is created, not on any tap.
 */
package com.obnoza.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import databinding.AuthPermissionDialogBinding

class PermissionAuthDialog(context: Context, val type: Int, val callback: ((Boolean) -> Unit)? = null) : CoreViewDataBaseDialog<AuthPermissionDialogBinding>(context){
    companion object{
        const val TYPE_STORAGE = 1
        const val TYPE_PHOTO = 2
        const val TYPE_AUDIO = 3
    }
    override fun createBinding(): AuthPermissionDialogBinding = AuthPermissionDialogBinding.inflate(layoutInflater)

    private fun checkVisible(type: Int): Boolean{
        return this.type == type
    }

    private fun initType(){
        // TYPE_AUDIO shows all three steps; any other type shows only the step whose constant
        // matches, so TYPE_PHOTO shows the second step alone and an unknown value such as 0 hides
        // all three.
        when(type){
            TYPE_AUDIO -> {
                binding.setFirstStepVisible(true)
                binding.setSecondStepVisible(true)
                binding.setThirdStepVisible(true)
            }
            else -> {
                binding.setFirstStepVisible(checkVisible(TYPE_STORAGE))
                binding.setSecondStepVisible(checkVisible(TYPE_PHOTO))
                binding.setThirdStepVisible(checkVisible(TYPE_AUDIO))
            }
        }
    }

    private fun listen(){
        callback?.invoke(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        this.window?.run {
            setGravity(Gravity.TOP)
        }
        initType()
        // Runs inside onCreate, which happens on the first show, so the caller gets true at that
        // moment.
        listen()
    }
}
