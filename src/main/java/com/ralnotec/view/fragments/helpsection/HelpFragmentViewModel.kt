/*
 * Publishes through read-only LiveData whether TemporalValues reports an update for the help
 * module. Because it uses postValue, checkForUpdate can be called from any thread.
 */
package com.ralnotec.view.fragments.helpsection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralnotec.entities.TemporalValues

class HelpFragmentViewModel : ViewModel() {
    private val updateAppMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val updateAppLiveData: LiveData<Boolean>
        get() = updateAppMutableLiveData

    fun checkForUpdate() {
        updateAppMutableLiveData.postValue(TemporalValues.checkModuleUpdate(TemporalValues.MODULE_AYUDA))
    }
}
