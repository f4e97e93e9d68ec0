package com.obnoza.ui.activity

import com.obnoza.viewModel.NetViewModel

/**
 * NetViewModel工厂
 */
val NetViewModelFactory = {
    NetViewModel()
}
