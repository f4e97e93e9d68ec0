/*
 * Lists permission tips from dataList in a vertical RecyclerView and waits for the user. It
 * reports true for OK or false for no through callback, then dismisses. Outside taps and back do
 * not close it.
 */
package com.obnoza.ui.dialog

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import permission.adapter.PermissionTipsAdapter
import com.obnoza.bean.PermissionTipsVo
import databinding.ClickPermissionDialogBinding

/**
 * 作用：权限弹窗
 */
class PermissionClickDialog(context: Context, private val dataList: List<PermissionTipsVo>, private val callback: ((Boolean) -> Unit)? = null): CoreViewDataBaseDialog<ClickPermissionDialogBinding>(context){
    override fun createBinding() = ClickPermissionDialogBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initView()
        listen()
    }

    private fun initView(){
        // The adapter receives the list as given; an empty list simply shows no rows.
        val adapter = PermissionTipsAdapter(dataList)
        binding.rvPermission.adapter = adapter
        binding.rvPermission.layoutManager = LinearLayoutManager(context)
        //移除间隔
        val size = binding.rvPermission.itemDecorationCount
        for(index in 0 until size){
            binding.rvPermission.removeItemDecorationAt(index)
        }
    }

    private fun listen(){
        // The callback runs before dismiss, so the caller sees the choice while the dialog is
        // still showing.
        binding.okButton.setOnClickListener {
            callback?.invoke(true)
            dismiss()
        }

        binding.noButton.setOnClickListener {
            callback?.invoke(false)
            dismiss()
        }
    }
}
