/*
 * Holds the Boolean from TemporalValues.checkModuleUpdate for MODULE_PROMOCIONES and exposes it as
 * read-only LiveData; because checkForUpdate uses postValue, it may be called off the main thread.
 */
package com.ralnotec.view.fragments.promotions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralnotec.entities.TemporalValues

class OffersFragmentViewModel : ViewModel() {

    private val updateAppMutableLiveData = MutableLiveData<Boolean>()
    val updateAppLiveData: LiveData<Boolean> = updateAppMutableLiveData

    fun checkForUpdate() {
        updateAppMutableLiveData.postValue(TemporalValues.checkModuleUpdate(TemporalValues.MODULE_PROMOCIONES))
    }

}
