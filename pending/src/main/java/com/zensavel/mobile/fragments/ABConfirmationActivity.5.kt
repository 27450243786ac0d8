package com.zensavel.mobile.fragments

import android.view.animation.Animation
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Observer
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.ABConfirmationActivityUIModel
import com.zensavel.mobile.utils.ClickHandler

@StabilityInferred(parameters = 0)
class ABConfirmationActivity : BaseActivity(), ClickHandler, Animation.AnimationListener {

    private val uiModel = ABConfirmationActivityUIModel()

    private fun observeViewModel() {
        confirmationViewModel.ticketResponseData().observe(this, Observer {
            // The status match ignores case; a null response or any other status is dropped
            // without feedback.
            if (it != null && it.status.equals("Success", true)) {
                forwardTicketResponse(this, it)
            }
        })

        confirmationViewModel.loginResponseData().observe(this, Observer {
            if (it != null) {
                forwardLoginResponse(this, it)
            }
        })

        confirmationViewModel.permissionSetupData().observe(this, Observer {
            // False does nothing; setup is forwarded only on true.
            if (it) {

                forwardPermissionSetup(this)

            }
        })

        // The emitted value is ignored; every emission shows the toast.
        confirmationViewModel.shareToastEvent().observe(this, Observer {
            showShareToast()
        })

        confirmationViewModel.loadingState().observe(this, Observer {
            if (it) {
                showProgress()
            } else {
                hideProgress()
            }
        })
        // Observed only to keep the data active; values are ignored.
        confirmationViewModel.keepAliveData().observe(this, Observer {})
        confirmationViewModel.notificationPrompt().observe(this, Observer {
            // The prompt is forwarded only when the flag is true and the permission is not yet
            // granted, so once granted it is never shown again.
            if (it && !permissionHandler.isPermissionGranted(this)) {
                forwardMessage(
                    this,
                    "notification"
                )
            }
        })
    }




}
