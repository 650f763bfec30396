/*
 * Holds the entered marketplace code and exchanges it for an LPA code through an asynchronous
 * TelcoApi call, reporting the outcome through events. A button press first emits
 * downloadRequested and then either sends the code or fails at once. The Retrofit callback emits
 * codeVerifiedSuccess with the LPA code, or codeVerifiedFail with an empty message when the reply
 * lacks a code or the call fails.
 */
package esim.me.activities.profile.add.addMarketPlaceProfile

import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import esim.me.apis.telcoCustomer.TelcoApi
import esim.me.apis.telcoCustomer.postMarketplaceLpa.PostMarketplaceLpaRequestBody
import esim.me.apis.telcoCustomer.postMarketplaceLpa.PostMarketplaceLpaResponse
import esim.me.lifecycle.LiveEvent

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddMarketPlaceProfileViewModel : ViewModel() {

    /**
     * Starts as an empty string, so an untouched field still sends "" to the server instead of
     * taking the null branch below.
     */
    var code = MutableLiveData<String>("")

    private val _downloadRequested = LiveEvent<Unit>()
    internal val downloadRequested: LiveData<Unit>
        get() = _downloadRequested

    private val _codeVerifiedSuccess = LiveEvent<String>()
    internal val codeVerifiedSuccess: LiveData<String>
        get() = _codeVerifiedSuccess


    private val _codeVerifiedFail = LiveEvent<String>()
    internal val codeVerifiedFail: LiveData<String>
        get() = _codeVerifiedFail

    fun onBtnDownloadPress(view: View) {
        _downloadRequested.post()
        // The elvis branch runs only when code.value is null, because fetchProfile otherwise
        // returns the non-null Unit.
        code.value?.let { fetchProfile(it) }?: fetchProfileFail("Unknown")
    }



    private fun fetchProfile(code: String) {
        TelcoApi().postMarketplaceLpa(PostMarketplaceLpaRequestBody(
            code
        )).enqueue(object : Callback<PostMarketplaceLpaResponse> {
            override fun onResponse(
                call: Call<PostMarketplaceLpaResponse>,
                response: Response<PostMarketplaceLpaResponse>
            ) {
                // A null body, which Retrofit gives for an unsuccessful HTTP status, and a missing
                // lpaCode both end in an empty failure message.
                response.body()?.lpaCode?.also {
                    fetchProfileSuccess(it)
                } ?: fetchProfileFail("")
            }

            // Network and conversion errors arrive here. The trace is printed, and the screen gets
            // the same empty message as for a missing code.
            override fun onFailure(call: Call<PostMarketplaceLpaResponse>, t: Throwable) {
                t.printStackTrace()
                fetchProfileFail("")
            }

        })
    }

    private fun fetchProfileFail(error: String) {
        _codeVerifiedFail.postValue(error)
    }

    private fun fetchProfileSuccess(lpa: String) {
        _codeVerifiedSuccess.postValue(
            lpa
        )
    }

}
