/*
 * Shows a screen from the ActivityMpFail layout with the toolbar visible and back navigation
 * disabled; its continue button starts the buy flow again through init on the inherited _flow.
 */
package com.ralnotec.view.fragments.mercadopago

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralnotec.databinding.ActivityMpFailBinding
import com.ralnotec.navigation.BuyFlow
import com.ralnotec.navigation.NavigationManager
import com.ralnotec.view.fragments.BaseFragment

class MpFailFragment : BaseFragment<BuyFlow>() {

    private lateinit var binding: ActivityMpFailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Kept across configuration changes; onCreateView still builds a fresh binding each time.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without the container, so the root's XML layout params are not resolved against
        // a parent.
        binding = ActivityMpFailBinding.inflate(LayoutInflater.from(context))
        setupView()
        return binding.root
    }

    private fun setupView(){
        super.showToolBar(true)

        binding.buttonContinue.setOnClickListener {
            super.showToolBar(true)
            _flow.init()
        }
    }

    override fun onBackAction(): NavigationManager.BackAction {
        return NavigationManager.BackAction.Nothing
    }
}
