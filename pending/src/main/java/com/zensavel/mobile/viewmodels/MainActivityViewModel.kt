package com.zensavel.mobile.viewmodels

import android.content.IntentSender
import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.datamodel.ABCustomerInfoResponse
import com.zensavel.mobile.datamodel.ABFeedbackQuestions
import com.zensavel.mobile.datamodel.ABInitiateAppResponse
import com.zensavel.mobile.datamodel.ABInitialFlagsModel
import com.zensavel.mobile.datamodel.ABPaymentErrorMessage
import com.zensavel.mobile.datamodel.ABPopularStations
import com.zensavel.mobile.datamodel.ABStateList
import com.zensavel.mobile.datamodel.ABStation
import com.zensavel.mobile.datamodel.ABStationsList
import com.zensavel.mobile.datamodel.ABStatesResponse
import com.zensavel.mobile.datamodel.MainActivityUiModel
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFeedbackQuestions
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.firebase.remoteconfig.j_2
import com.orm.SugarRecord
import org.json.JSONObject

open class MainActivityViewModel
{
    // Each call returns a new, empty instance, so every source gets its own LiveData.
    object StringLiveDataFactory : () -> MutableLiveData<String> {
        override fun invoke(): MutableLiveData<String> {
            return MutableLiveData()
        }
    }

    class InitialFlagsHandler(private val viewModel: MainActivityViewModel) : (ABInitialFlagsModel?) -> Unit
    {
        override fun invoke(response: ABInitialFlagsModel?)
        {
            // A null response or status fails this check, and "Success" matches in any letter
            // case.
            if (response?.status.equals("Success", true))
            {
                // Flags are posted before the popular stations are stored, so observers get them
                // even when storing fails.
                viewModel.lazyInitialFlagsSource().postValue(response)

                response ?.popStationsList?.let {
                    try {
                        val popularStations = ABPopularStations()
                        // Parsing the text as a JSON object throws on bad input before anything is
                        // deleted, so earlier stored stations stay in place.
                        popularStations.popularStations = JSONObject(it).toString()

                        // Clearing first keeps a single ABPopularStations row holding the latest
                        // JSON.
                        SugarRecord.deleteAll(ABPopularStations::class.java)
                        SugarRecord.saveInTx(popularStations)
                    } catch (e : Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    object BooleanLiveDataFactory : () -> MutableLiveData<Boolean>{
        override fun invoke(): MutableLiveData<Boolean> {
            return MutableLiveData()
        }
    }

    object InitialFlagsLiveDataFactory : () -> MutableLiveData<ABInitialFlagsModel> {
        override fun invoke(): MutableLiveData<ABInitialFlagsModel> {
            return MutableLiveData()
        }

    }

    private fun saveFeedBackQuestionToDB(response: ABInitialFlagsModel)
    {
        // The table is cleared even when the list is null or empty, so such a response removes
        // questions stored earlier.
        SugarRecord.deleteAll(ABFeedbackQuestions::class.java)

        if(response.feedbackQuestions != null && response.feedbackQuestions.size > 0)
        {
            for (feedbackQuestion in response . feedbackQuestions)
            {
                feedbackQuestion.save()
            }
        }
    }


    private fun saveErrorMsgToDB(response: ABInitialFlagsModel)
    {
        // As with the feedback questions, a null or empty list leaves no stored error messages.
        SugarRecord.deleteAll(ABPaymentErrorMessage::class.java)

        if(response.errorMessages != null && response.errorMessages.size > 0)
        {
            for (errorMessage in response.errorMessages)
            {
                errorMessage.save()
            }
        }
    }
    private fun saveHireBusFeedbackQuestionsToDB(response: ABInitialFlagsModel)
    {
        // Cleared first, so a missing list empties the stored hire-bus questions.
        SugarRecord.deleteAll(ABHireBusFeedbackQuestions::class.java)

        if (response.busHireFeedbackQuestions != null && response.busHireFeedbackQuestions.size > 0)
        {
            for (hireFeedbackQuestion in response.busHireFeedbackQuestions)
            {
                hireFeedbackQuestion.save()
            }
        }
    }

    class ErrorMessagePoster(private val viewModel: MainActivityViewModel) : (String?) -> Unit
    {
        override fun invoke(message: String?) {
            viewModel.lazyPendingStringSource().postValue(message)
        }
    }

    object TextLiveDataFactory : () -> MutableLiveData<String> {
        override fun invoke(): MutableLiveData<String> {
            return MutableLiveData()
        }
    }

    object MessageLiveDataFactory : () -> MutableLiveData<String> {
        override fun invoke(): MutableLiveData<String> {
            return MutableLiveData();
        }
    }

    class CustomerInfoHandler(private val viewModel: MainActivityViewModel) : (ABCustomerInfoResponse?) -> Unit{
        override fun invoke(response: ABCustomerInfoResponse?) {
            // Responses that are not a success are dropped without posting anything.
            if(response?.status.equals("Success", true))
            {
                viewModel.lazyCustomerInfoSource().postValue(response)
            }
        }
    }

    class CustomerInfoErrorHandler(private val viewModel: MainActivityViewModel) : (String?) -> Unit
    {
        override fun invoke(message: String?) {
            // Failure messages go to the token source, so its observers see them.
            viewModel.lazyTokenSource().postValue(message);
        }
    }

    object CustomerInfoLiveDataFactory : () -> MutableLiveData<ABCustomerInfoResponse> {
        override fun invoke(): MutableLiveData<ABCustomerInfoResponse> {
            return MutableLiveData()
        }
    }

    // Errors passed here are discarded.
    object StringIgnoreHandler : (String?) -> Unit{
        override fun invoke(text: String?) {
        }
    }

    class StatesResponseHandler(private val viewModel: MainActivityViewModel, private val value: String) : (ABStatesResponse?) -> Unit
    {
        override fun invoke(response: ABStatesResponse?) {
            if (response?.status.equals("Success", true))
            {
                try {
                    // A null or empty list leaves the stored states untouched, unlike the feedback
                    // tables.
                    if (response?.statesList != null && response.statesList.size > 0) {
                        SugarRecord.deleteAll(ABStateList::class.java)
                        SugarRecord.saveInTx(response.statesList)

                        // Reading the table back means the states are marked saved only when rows
                        // actually landed.
                        val statesData = SugarRecord.listAll(ABStateList::class.java)
                        if (statesData != null && statesData.size > 0)
                            viewModel.session.markStatesSaved(value)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    class StationsListHandler(private val viewModel: MainActivityViewModel, private val value: String) : (ABStationsList?) -> Unit{
        override fun invoke(response: ABStationsList?) {
            if (response?.status.equals("Success", true))
            {
                response?.let { viewModel.runSaveStations(response, value) }
            }
        }

    }

    class DownloadedUpdateHandler(private val model: MainActivityUiModel, private val activity: ABMainActivity, private val viewModel: MainActivityViewModel) : (AppUpdateInfo) -> Unit
    {
        override fun invoke(appUpdateInfo: AppUpdateInfo) {
            // The flow starts only when c() is 3; any other value falls through to the a() check.
            if (appUpdateInfo.c() == 3)
            {
                try
                {
                    // An updateType of 1 passes 0 and any other value passes 1. The request code
                    // 41600 is how the activity recognises the flow's result.
                    if (model.updateType == 1)
                        model.appUpdateManager?.startUpdateFlowForResult(appUpdateInfo, 0, activity, 41600)
                    else
                        model.appUpdateManager?.startUpdateFlowForResult(appUpdateInfo, 1, activity, 41600)

                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            }
            else if (appUpdateInfo.a() == 11)
            {
                try
                {
                    // No snackbar is shown on an activity that is already finishing.
                    if (!activity.isFinishing)
                        viewModel.showUpdateSnackbar(activity, model)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    class AvailableUpdateHandler(private val updateType: Int, private val model: MainActivityUiModel, private val activity: ABMainActivity, private val viewModel: MainActivityViewModel) : (AppUpdateInfo) -> Unit {
        override fun invoke(appUpdateInfo: AppUpdateInfo) {
            // Same flow as DownloadedUpdateHandler, but it starts when c() is 2 and takes the type
            // from the constructor instead of the model.
            if(appUpdateInfo.c() == 2)
            {
                try
                {
                    if(updateType == 1)
                        // With a null appUpdateManager no flow starts and nothing is reported.
                        model.appUpdateManager ?.startUpdateFlowForResult(appUpdateInfo, 0, activity, 41600)
                    else
                        model.appUpdateManager ?.startUpdateFlowForResult(appUpdateInfo, 1, activity, 41600)

                } catch (e: IntentSender.SendIntentException)
                {
                    e.printStackTrace()
                }
            }
            else if(appUpdateInfo.a() == 11)
            {
                viewModel.showUpdateSnackbar(activity, model)
            }
        }
    }

    object StatusLiveDataFactory : () -> MutableLiveData<String> {
        override fun invoke(): MutableLiveData<String> {
            return MutableLiveData()
        }
    }

    object InitiateAppResponseLiveDataFactory : () -> MutableLiveData<ABInitiateAppResponse> {
        override fun invoke(): MutableLiveData<ABInitiateAppResponse> {
            return MutableLiveData()
        }
    }

    object RemoteConfigLiveDataFactory : () -> MutableLiveData<j_2> {
        override fun invoke(): MutableLiveData<j_2> {
            return MutableLiveData()
        }
    }


    private fun saveStationsInDB(response: ABStationsList, value: String?)
    {
        SugarRecord.deleteAll(ABStation::class.java)
        SugarRecord.saveInTx(response.stationsList)

        val stationsDBArrayList = SugarRecord.listAll(ABStation::class.java)
        // A null value skips the saved mark even when stations were written.
        if (stationsDBArrayList != null && stationsDBArrayList.size > 0 && value != null)
            session.markStationsSaved(value)
    }

    object StationsStringIgnoreHandler : (String?) -> Unit{
        override fun invoke(text: String?) {
        }
    }
}
