/*
 * Publishes two LiveData flags for the trip list: one says whether the cached message with a fixed
 * content key exists and is enabled, and the other says whether TemporalValues reports an update
 * for the trips module. Both flags use postValue, so observers get them later on the main thread.
 */
package com.ralnotec.view.fragments.triplist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ralnotec.entities.Message
import com.ralnotec.entities.TemporalValues

class TripFragmentViewModel : ViewModel() {

    private val MY_TRIPS = "MensajeMisViajes"

    private val messageLoadMutableLiveData = MutableLiveData<Boolean>()
    val messageLoadLiveData: LiveData<Boolean> get() = messageLoadMutableLiveData
    private val updateAppMutableLiveData = MutableLiveData<Boolean>()
    val updateAppLiveData: LiveData<Boolean> get() = updateAppMutableLiveData
    /**
     * Set only just before the banner flag is posted true, so read it only after observing true,
     * because reading it before then throws.
     */
    lateinit var message: Message
        private set

    fun checkMessageBanner() {
        val message = TemporalValues.messages.firstOrNull {
            it.content == MY_TRIPS
        }
        if (message != null && message.enabled) {
            this.message = message
            messageLoadMutableLiveData.postValue(true)
        } else {
            messageLoadMutableLiveData.postValue(false)
        }

    }

    /**
     * Returns the same value it posts, so a caller can act on it at once instead of waiting for
     * the observer.
     */
    fun checkForUpdate(): Boolean {
        val updateModule = TemporalValues.checkModuleUpdate(TemporalValues.MODULE_VIAJES)
        updateAppMutableLiveData.postValue(updateModule)
        return updateModule
    }
}
