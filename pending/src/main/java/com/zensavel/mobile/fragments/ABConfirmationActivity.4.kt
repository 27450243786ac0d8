package com.zensavel.mobile.fragments

import android.text.TextUtils
import android.view.animation.Animation
import androidx.compose.runtime.internal.StabilityInferred
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.ABConfirmationActivityUIModel
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPaymentErrorMessage
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ClickHandler
import com.app.abhibus.R
import com.orm.SugarRecord

// This part of the confirmation screen loads the intent extras and restores the booking state
// into the confirmation view model. It uses these members declared in other parts of the class:
//   val confirmationViewModel: BookingConfirmationViewModel
//   fun showErrorState(String, String)
//   fun showPaymentFailure(String, String, String)
//   fun handleGetTicketResponse(GetTicketResponse)
@StabilityInferred(parameters = 0)
class ABConfirmationActivity : BaseActivity(), ClickHandler,
    Animation.AnimationListener {

    private val uiModel = ABConfirmationActivityUIModel()
    private val prefs = AppPreferences.getInstance()

    /**
     * These lists become null if the search bundle has no selected seats, since they are
     * reassigned from nullable fields.
     */
    private var passengerNames: ArrayList<String>? = ArrayList<String>()
    private var returnSelectedArray: ArrayList<String>? = ArrayList<String>()

    /**
     * Restores booking state from intent extras. A "failure_order" bundle takes precedence over
     * "paymentInfo". Either branch leaves uiModel.bundle set, and the shared block from the search
     * bundle onward reads it with !!, so one of the two bundles must be present.
     */
    private fun loadIntentState() {
        // If the key is absent the operator bundle is set to null. If reading it throws, the
        // setter is skipped and the previous value stays.
        try {
            val abPaymentBundleDetails = intent.getBundleExtra("abPaymentTicketDetails")
            if (abPaymentBundleDetails != null) {
                var ticketBundle: GetTicketResponse? = null
                if (abPaymentBundleDetails.containsKey("getTicketResponse")) {
                    ticketBundle = abPaymentBundleDetails.getSerializable("getTicketResponse") as GetTicketResponse?
                }
                confirmationViewModel.setAbPaymentOperatorBundle(ticketBundle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Starts empty so that a failed table read falls through to the generic payment_error
        // message below.
        var errorMessageList = ArrayList<ABPaymentErrorMessage>()


        // The cast to ArrayList sits inside the try, so a list of another type is caught and the
        // empty list is kept.
        try {
            errorMessageList =
                SugarRecord.listAll<ABPaymentErrorMessage>(ABPaymentErrorMessage::class.java) as ArrayList<ABPaymentErrorMessage>
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A failed order bundle marks a payment that did not complete. Its case id selects the
        // message shown by showPaymentFailure.
        if (intent.getBundleExtra("failure_order") != null) {
            uiModel.bundle = intent.getBundleExtra("failure_order")
            confirmationViewModel.setBundle(uiModel.bundle)

            confirmationViewModel.setSearchBundle(uiModel.bundle!!.getSerializable("searchBundle") as ABSearchBundle)
            passengerNames =
                confirmationViewModel.getSearchBundle()?.onwardSelectedArray

            returnSelectedArray =
                confirmationViewModel.getSearchBundle()?.returnSelectedArray
            confirmationViewModel.setFare(confirmationViewModel.getSearchBundle()?.onwardReturnTotalAmount.toString())


            confirmationViewModel.setPassengerDetailsList(uiModel.bundle!!.getSerializable("PassengerDetailList") as ArrayList<ABPassengerInfo?>)

            confirmationViewModel.setAbPaymentResponse(
                uiModel.bundle!!.getSerializable(
                    "ABPaymentResponse"
                ) as ABPaymentResponse
            )
            confirmationViewModel.setAbPaymentRequest(
                uiModel.bundle!!.getSerializable(
                    "ABPaymentRequest"
                ) as ABPaymentRequest
            )


            if (uiModel.bundle != null) {
                confirmationViewModel.setPrimeSwitch(uiModel.bundle!!.getBoolean("isPrimeSwitch"))
            }


            if (confirmationViewModel.getUser() != null && confirmationViewModel.isPrimeSwitch()) {
                if (prefs.getInauguralOffer() != null) {
                    // The prime id is the text before the first "-" of the inaugural offer, e.g.
                    // "P1-50" gives "P1". Without a "-" the whole string is used.
                    confirmationViewModel.setPrimeId(prefs.getInauguralOffer().split("-")
                        .toTypedArray()[0])
                }
            }

            confirmationViewModel.setFailureCaseId(uiModel.bundle!!.getString("failure_case_id")!!)


            if (uiModel.bundle!!.getString("failure_case_id") == null) {
                prefs.logDebugMessage(
                    "CONFIRMATION", "CONFIRMATION TICKET CALL FAILURE CASE"
                )

                // Same decision as the success path: a "Success" ticket is shown directly,
                // otherwise the payment request is rebuilt when online.
                if (confirmationViewModel.getAbPaymentOperatorBundle() != null) {
                    if (confirmationViewModel.getAbPaymentOperatorBundle()!!.status != null && confirmationViewModel.getAbPaymentOperatorBundle()!!.status == "Success") {
                        handleGetTicketResponse(confirmationViewModel.getAbPaymentOperatorBundle())
                    } else {
                        if (prefs.isOnline()) {
                            confirmationViewModel.buildPaymentRequest()
                        } else {
                            showErrorState(
                                "Network"
                                , getString(R.string.no_internet_connection)
                            )
                        }
                    }
                } else {
                    if (prefs.isOnline()) {
                        confirmationViewModel.buildPaymentRequest()
                    } else {
                        showErrorState(
                            "Network"
                            , getString(R.string.no_internet_connection)
                        )
                    }
                }
            } else {

                // Case ids match ignoring case, and a later matching row overwrites an earlier
                // one. A matching row without message2 gets the generic payment_error text. If
                // rows exist but none match, both messages keep whatever the view model already
                // held.
                if (errorMessageList.size > 0) {
                    for (errorMessage in errorMessageList) {
                        if (errorMessage.caseId != null && errorMessage.caseId.equals(
                                confirmationViewModel.getFailureCaseId(),
                                ignoreCase = true
                            )
                        ) {
                            if (errorMessage.message1 != null) {
                                confirmationViewModel.setMessage1(errorMessage.message1)
                            }
                            if (errorMessage.message2 != null) {
                                confirmationViewModel.setMessage2(errorMessage.message2)
                            } else {
                                confirmationViewModel.setMessage2(getString(R.string.payment_error))
                            }
                        }
                    }
                } else {
                    confirmationViewModel.setMessage2(getString(R.string.payment_error))
                }

                AppPreferences.getInstance().isShowUnsuccessfulBookingsTab()


                showPaymentFailure(
                    confirmationViewModel.getFailureCaseId(), confirmationViewModel.getMessage1(),
                    confirmationViewModel.getMessage2()
                )
            }
        } else {
            // Success path: the prime id comes from the stored prime id, not from the inaugural
            // offer used on the failure path.
            uiModel.bundle = intent.getBundleExtra("paymentInfo")
            confirmationViewModel.setBundle(uiModel.bundle)
            if (uiModel.bundle != null) {
                confirmationViewModel.setPrimeSwitch(uiModel.bundle!!.getBoolean("isPrimeSwitch"))
            }

            if (prefs.getUser() != null
                && confirmationViewModel.isPrimeSwitch()
            ) {
                if (prefs.getPrimeId() != null) {
                    confirmationViewModel.setPrimeId(prefs.getPrimeId())
                }
            }
        }

        // Shared by both paths. On the failure path these values are read a second time from the
        // same bundle, so they end up identical.
        confirmationViewModel.setSearchBundle(uiModel.bundle!!.getSerializable("searchBundle") as ABSearchBundle)
        passengerNames =
            confirmationViewModel.getSearchBundle()?.onwardSelectedArray

        returnSelectedArray =
            confirmationViewModel.getSearchBundle()?.returnSelectedArray
        // A null total amount is stored as the text "null", because toString runs on the null
        // result.
        confirmationViewModel.setFare(confirmationViewModel.getSearchBundle()?.onwardReturnTotalAmount.toString())


        confirmationViewModel.setPassengerDetailsList(uiModel.bundle!!.getSerializable("PassengerDetailList") as ArrayList<ABPassengerInfo?>)

        confirmationViewModel.setAbPaymentResponse(
            uiModel.bundle!!.getSerializable(
                "ABPaymentResponse"
            ) as ABPaymentResponse)

        confirmationViewModel.setAbPaymentRequest(
            uiModel.bundle!!.getSerializable(
                "ABPaymentRequest"
            ) as ABPaymentRequest)

        if (uiModel.bundle != null) {
            confirmationViewModel.setFastFilmSelected(uiModel.bundle!!.getBoolean("is_fastFilm_selected"))
        }

        if (uiModel.bundle != null) {
            confirmationViewModel.setCouponCodeApplied(uiModel.bundle!!.getBoolean("isCouponCodeApplied"))
        }

        if (uiModel.bundle != null) {
            confirmationViewModel.setEnabledWhatsApp(uiModel.bundle!!.getBoolean("isEnabledWhatsApp"))
        }



        if (uiModel.bundle != null) {
            confirmationViewModel.setComplementaryInsurance(
                uiModel.bundle!!.getBoolean("isComplementaryInsurance")
            )
        }

        if (uiModel.bundle != null) {
            confirmationViewModel.setGeneralInsurance(
                uiModel.bundle!!.getBoolean("isGeneralInsurance")
            )
        }

        if (uiModel.bundle != null) {
            val ipn = uiModel.bundle!!.getString("insurancePartnerName")
            if (ipn != null) {
                confirmationViewModel.setInsurancePartnerName(ipn)
            }
        }


        if (uiModel.bundle != null) {
            val cc = uiModel.bundle!!.getString("couponCode")
            if (cc != null) {
                confirmationViewModel.setCouponCode(cc)
            }
        }

        if (uiModel.bundle != null) {
            confirmationViewModel.setNetBank(uiModel.bundle!!.getBoolean("netBank"))
        }

        if (uiModel.bundle != null) {
            confirmationViewModel.setContactNumberChanged(
                uiModel.bundle!!.getBoolean("isContactNumberChanged")
            )
        }

        if (uiModel.bundle != null) {
            val paymentModeName = uiModel.bundle!!.getString("paymentModeName")
            if (paymentModeName != null) {
                confirmationViewModel.setPaymentModeName(paymentModeName)
            }
        }

        if (uiModel.bundle != null) {
            confirmationViewModel.setShouldSave(uiModel.bundle!!.getBoolean("shouldSave"))
        }


        if (uiModel.bundle != null) {
            val cardType = uiModel.bundle!!.getString("cardType")
            if (cardType != null) {
                confirmationViewModel.setCardType(cardType)
            }

        }

        if (uiModel.bundle != null) {
            val cardMake = uiModel.bundle!!.getString("cardMake")
            if (cardMake != null) {
                confirmationViewModel.setCardMake(cardMake)
            }
        }

        if (uiModel.bundle != null) {
            confirmationViewModel.setSavedCard(uiModel.bundle!!.getBoolean("isSavedCard"))
        }

        if (uiModel.bundle != null) {
            confirmationViewModel.setFastFilmAmount(uiModel.bundle!!.getDouble("fastFilmAmount"))
        }

        if (uiModel.bundle != null) {
            // A missing boolean key reads as false and a missing double as 0.0, so absent extras
            // leave these flags off and amounts at zero.
            confirmationViewModel.setTopUPIOption(uiModel.bundle!!.getBoolean("isTopUPIOption", false))
        }

        if (uiModel.bundle != null) {
            val upiAppName = uiModel.bundle!!.getString("upiAppName", null)
            if (upiAppName != null) {
                confirmationViewModel.setUpiAppName(upiAppName)
            }
        }

        if (uiModel.bundle != null) {
            val upiUserName = uiModel.bundle!!.getString("upiUserName", null)
            if (upiUserName != null) {
                confirmationViewModel.setUpiUserName(upiUserName)
            }
        }

        if (uiModel.bundle != null) {
            confirmationViewModel.setEnteredManualUPI(uiModel.bundle!!.getBoolean("isEnteredManualUPI", false))
        }

        if (uiModel.bundle != null) {
            val upiId = uiModel.bundle!!.getString("upiId", null)
            if (upiId != null) {
                confirmationViewModel.setUpiId(upiId)
            }
        }

        if (uiModel.bundle != null) {
            confirmationViewModel.setBackPressed(uiModel.bundle!!.getBoolean("isBackPressed", false))
        }

        if (uiModel.bundle != null) {
            val couponCodeSource = uiModel.bundle!!.getString("couponCodeSource")
            if (couponCodeSource != null) {
                confirmationViewModel.setCouponCodeSource(couponCodeSource)
            }
        }

        // This flag and the ones below come from the intent itself, not from the payment bundle.
        confirmationViewModel.setBackPressedAtPaymentStatus(intent.getBooleanExtra("isBackPressedAtPaymentStatus", false))

        // First-purchase state comes from preferences, not from the intent.
        confirmationViewModel.setFirstPurchase(prefs.isFirstPurchase())

        var paymentGateWay = intent.getStringExtra("usedGateWay")
        if (paymentGateWay != null) {
            confirmationViewModel.setUsedGateWay(paymentGateWay)
        }

        var paymentGateWayId = intent.getStringExtra("usedGateWayId")
        if (paymentGateWayId != null) {
            confirmationViewModel.setUsedGateWayId(paymentGateWayId)
        }
        var paymentRefId = intent.getStringExtra("paymentRefId")
        if (paymentRefId != null) {
            confirmationViewModel.setPaymentRefId(paymentRefId)
        }
        // Only the paymentInfo path decides here. A "Success" status (case-sensitive) renders the
        // ticket directly. Any other status, or no operator bundle, rebuilds the payment request
        // when online and otherwise shows the network error state.
        if (intent.getBundleExtra("paymentInfo") != null) {
            if (confirmationViewModel.getAbPaymentOperatorBundle() != null) {
                if (confirmationViewModel.getAbPaymentOperatorBundle()!!.status != null
                    && confirmationViewModel.getAbPaymentOperatorBundle()!!.status == "Success") {
                    paymentGateWay = intent.getStringExtra("usedGateWay")
                    if (paymentGateWay != null) {
                        confirmationViewModel.setUsedGateWay(paymentGateWay)
                    }

                    paymentGateWayId = intent.getStringExtra("usedGateWayId")
                    if (paymentGateWayId != null) {
                        confirmationViewModel.setUsedGateWayId(paymentGateWayId)
                    }
                    paymentRefId = intent.getStringExtra("paymentRefId")
                    if (paymentRefId != null) {
                        confirmationViewModel.setPaymentRefId(paymentRefId)
                    }
                    handleGetTicketResponse(confirmationViewModel.getAbPaymentOperatorBundle())
                }else{
                    if (prefs.isOnline()) {
                        confirmationViewModel.buildPaymentRequest()
                    } else {
                        showErrorState(
                            "Network", getString(
                                R.string.no_internet_connection)
                        )
                    }
                }
            }

            else {
                if (prefs.isOnline()) {
                    confirmationViewModel.buildPaymentRequest()
                } else {
                    showErrorState(
                        "Network",
                         getString(R.string.no_internet_connection)
                    )
                }
            }



            // The paid amount is restored only on the paymentInfo path.
            if (uiModel.bundle != null) {
                val paidAmount = uiModel.bundle!!.getString("paidAmount")
                if (paidAmount != null) {
                    confirmationViewModel.setPaidAmount(paidAmount)
                }
            }
        }


        // An empty string is skipped. Any other value must be numeric text, since toFloat throws
        // on anything else and nothing here catches it.
        if (uiModel.bundle!!.getString("operator_discount") != null) {
            if (uiModel.bundle!!.getString("operator_discount")!!.length > 0) {
                confirmationViewModel.setOperatorDiscount(
                    uiModel.bundle!!.getString("operator_discount")!!.toFloat()
                )
            }
        }


        // Same rule as the onward discount: an empty string is skipped and other text is parsed as
        // a float.
        if (uiModel.bundle!!.getString("returnOperator_discount") != null) {
            if (!(uiModel.bundle!!.getString("returnOperator_discount") ?: "").equals(
                    "",
                    ignoreCase = true
                )
            ) {
                confirmationViewModel.setReturnOperatorDiscount(
                    uiModel.bundle!!.getString("returnOperator_discount")!!.toFloat()
                )
            }
        }

        if (!TextUtils.isEmpty(confirmationViewModel.getFare()) && confirmationViewModel.getAbPaymentRequest() != null && confirmationViewModel.getAbPaymentRequest()!!
                .paymentMode != null) {
            // With payment mode "11" the fare is held in hundredths and divided by 100, e.g.
            // "45000" becomes "450.0". Any other mode keeps the fare unchanged.
            if ((confirmationViewModel.getAbPaymentRequest()!!.paymentMode ?: "").equals("11", ignoreCase = true)) {
                confirmationViewModel.setFare(java.lang.String.valueOf(confirmationViewModel.getFare().toFloat() / 100))
            }
        }

        // Runs after upiId and upiUserName are restored above, because the request sends those
        // values.
        if (confirmationViewModel.shouldSendUpiRequest()) {
            confirmationViewModel.sendUpiRequest(
                confirmationViewModel.getUpiId(), confirmationViewModel.getUpiUserName()
            )
        }

        // Block offers are set only when the extra is present, so an absent extra leaves the view
        // model's own value.
        if (intent.getSerializableExtra("blockOffers") != null) {
            confirmationViewModel.setBlockOffers(intent.getSerializableExtra("blockOffers") as ArrayList<ABDiscountTagModel>)
        }

        confirmationViewModel.setFromQuickBooking(intent.getBooleanExtra("fromQuickBooking", false))

        // selectedSeatFares is a comma-separated list of per-seat fares. The first entry becomes
        // the single fare and all entries are summed, e.g. "450,500" gives a single fare of 450
        // and an onward fare of 950. Return fares are read only when onward fares exist.
        try {
            if (confirmationViewModel.getAbPaymentRequest() != null) {
                if (confirmationViewModel.getAbPaymentRequest()!!.selectedSeatFares != null) {
                    // Reset before summing so the total never builds on a value left by an earlier
                    // call.
                    confirmationViewModel.setOnwardFare(0.0f)
                    val onwardFare =
                        confirmationViewModel.getAbPaymentRequest()!!.selectedSeatFares!!.split(",")
                            .toTypedArray()
                    if (onwardFare.size > 0) {
                        confirmationViewModel.setSingleFare(onwardFare[0].toFloat())
                        for (fare in onwardFare) {
                            confirmationViewModel.setOnwardFare(confirmationViewModel.getOnwardFare() + fare.toFloat())
                        }
                    }
                    if (confirmationViewModel.getAbPaymentRequest()!!.rtn != null &&
                        confirmationViewModel.getAbPaymentRequest()!!.rtn.selectedSeatFares != null) {
                        confirmationViewModel.setReturnFare(0.0f)
                        val returnFare = confirmationViewModel.getAbPaymentRequest()!!
                            .rtn.selectedSeatFares.split(",").toTypedArray()
                        if (returnFare.size > 0) {
                            confirmationViewModel.setReturnSingleFare(returnFare[0].toFloat())
                            for (fare in returnFare) {
                                confirmationViewModel.setReturnFare(confirmationViewModel.getReturnFare() + fare.toFloat())
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            confirmationViewModel.setSingleFare(0.0f)
            confirmationViewModel.setReturnSingleFare(0.0f)
            confirmationViewModel.setOnwardFare(0.0f)
            confirmationViewModel.setReturnFare(0.0f)
        }

    }

}
