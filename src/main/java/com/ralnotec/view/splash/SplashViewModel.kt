package com.ralnotec.view.splash

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralnotec.entities.AppStatus
import com.ralnotec.entities.TemporalValues
import com.ralnotec.http.Base.BaseServiceResponse
import com.ralnotec.http.EstadoApp
import com.ralnotec.http.requests.BaseSessionData
import com.ralnotec.utils.AppLog

/**
 * Loads the app status before the first screen: its banner messages and module minimum versions
 * go to TemporalValues. appStatusLoadedLiveData then fires with true, or with false when the
 * status could not be loaded, in which case no messages or versions are stored and the app goes
 * on without banners or update checks.
 */
class SplashViewModel(private val context: Context) : ViewModel() {

    private val appStatusLoadedMutableLiveData = MutableLiveData<Boolean>()
    val appStatusLoadedLiveData: LiveData<Boolean> get() = appStatusLoadedMutableLiveData

    fun getAppStatus() {
        try {
            EstadoApp(context).execute(BaseSessionData(context), object : BaseServiceResponse<AppStatus> {
                override fun onSuccess(response: AppStatus) {
                    TemporalValues.updateMessages(response.messages)
                    TemporalValues.updateVersions(response.versions)
                    appStatusLoadedMutableLiveData.postValue(true)
                }

                override fun onError(errorMessage: String) {
                    AppLog.e("SplashViewModel", "App status not loaded $errorMessage")
                    appStatusLoadedMutableLiveData.postValue(false)
                }
            })
        } catch (e: Exception) {
            AppLog.e("SplashViewModel", "App status not requested", e)
            appStatusLoadedMutableLiveData.postValue(false)
        }
    }
}
