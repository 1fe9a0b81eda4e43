/*
 * Looks up the shared message whose content equals HOME and, if it is enabled, keeps it and posts
 * true, otherwise posts false. Observers should read message only after a true post.
 */
package com.ralnotec.view.fragments.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralnotec.entities.Message
import com.ralnotec.entities.TemporalValues

class TicketSelectionFragmentViewModel : ViewModel() {
    private val HOME = "MensajeServicios"
    /**
     * Reading this before checkMessageBanner has posted true throws
     * UninitializedPropertyAccessException.
     */
    lateinit var message: Message
        private set
    private val messageLoadMutableLiveData = MutableLiveData<Boolean>()
    val messageLoadLiveData: LiveData<Boolean> = messageLoadMutableLiveData

    fun checkMessageBanner() {
        // find returns the first match, so any later duplicates are ignored.
        val message: Message? = TemporalValues.messages.find { it.content == HOME }
        if (message != null && message.enabled){
            this.message = message
            // The field is assigned before posting, so observers woken by true can read it.
            messageLoadMutableLiveData.postValue(true)
        } else {
            messageLoadMutableLiveData.postValue(false)
        }
    }
}
