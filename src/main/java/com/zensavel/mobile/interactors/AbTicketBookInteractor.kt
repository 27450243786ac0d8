/*
 * Adapts the ticket calls of the ApiCallbacks singleton to lambda handlers: login, booking,
 * booking retry, UPI verification and ticket lookup. Each method passes its request on unchanged
 * and routes the listener's result or failure message to the matching handler. The class keeps no
 * state between calls, so any order of login, booking and verification is left to the caller and
 * ApiCallbacks.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABPassengerResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.GetTicketRequest
import com.zensavel.mobile.datamodel.GetTicketResponse

class AbTicketBookInteractor {
    /**
     * Booking replies come back as an ABPassengerResponse through
     * ApiCallbacks.PassengerListListener and go to successHandler as is.
     */
    fun bookTicket(abRequest: ABRequest?,
                   successHandler: (ABPassengerResponse)->Unit,
                   failureHandler: (String) -> Unit){
        ApiCallbacks.getInstance().bookTicket(abRequest,object : ApiCallbacks.PassengerListListener{
            override fun onSuccess(abPassengerResponse: ABPassengerResponse) {
                successHandler(abPassengerResponse)
            }

            override fun onFailure(message: String) {
                failureHandler(message)
            }
        })
    }
    /**
     * This is the only method here that takes a GetTicketRequest rather than an ABRequest; the
     * GetTicketResponse reaches successHandler unchanged.
     */
    fun getTicket(getTicketRequest: GetTicketRequest?,
                  successHandler:(GetTicketResponse)->Unit,
                  failureHandler:(String)->Unit){
        ApiCallbacks.getInstance().getTicket(getTicketRequest,object :ApiCallbacks.GetTicketListener{
            override fun onSuccess(getTicketResponse: GetTicketResponse) {
                successHandler(getTicketResponse)
            }

            override fun onFailure(message: String) {
                failureHandler(message)
            }
        })
    }
    /**
     * The retry uses the same request and response types as bookTicket, but it listens through
     * ApiCallbacks.PassengerAltListener instead of PassengerListListener.
     */
    fun bookTicketRetry(abRequest: ABRequest?,

                        successHandler: (ABPassengerResponse)->Unit,
                        failureHandler: (String) -> Unit){
        ApiCallbacks.getInstance().bookTicketRetry(abRequest,object : ApiCallbacks.PassengerAltListener{
            override fun onFailure(message: String) {
                failureHandler(message)
            }

            override fun onSuccess(abPassengerResponse: ABPassengerResponse) {
                successHandler(abPassengerResponse)
            }

        })

    }
    /**
     * Login replies are ABLoginResponse objects delivered through ApiCallbacks.LoginListener.
     */
    fun ticketLogin(abRequest: ABRequest?,
                    successHandler:(ABLoginResponse)->Unit,
                    failureHandler: (String) -> Unit){
        ApiCallbacks.getInstance().ticketLogin(abRequest,object : ApiCallbacks.LoginListener{

            override fun onSuccess(abLoginResponse: ABLoginResponse) {
                successHandler(abLoginResponse)
            }

            override fun onFailure(message: String) {
                failureHandler(message)
            }
        })

    }
    /**
     * This is wired the same way as ABUPIVerifyActivityInteractor.verifyUpi: it calls
     * ApiCallbacks.verifyUpi with a ResultListener and forwards the ABLoginResponse.
     */
    fun verifyUpi(abRequest: ABRequest?,
                         successHandler:(ABLoginResponse)->Unit,
                         failureHandler: (String) -> Unit){
        ApiCallbacks.getInstance().verifyUpi(abRequest,object : ApiCallbacks.ResultListener{
            override fun onFailure(message: String) {
               failureHandler(message)
            }

            override fun onSuccess(abLoginResponse: ABLoginResponse) {
                successHandler(abLoginResponse)
            }

        })
    }
    /**
     * It shares LoginListener and ABLoginResponse with ticketLogin; only the ApiCallbacks method
     * it calls differs.
     */
    fun ticketLoginAlt(abRequest: ABRequest?,
                       successHandler:(ABLoginResponse)->Unit,
                       failureHandler: (String) -> Unit){
        ApiCallbacks.getInstance().ticketLoginAlt(abRequest,object :ApiCallbacks.LoginListener{
            override fun onSuccess(abLoginResponse: ABLoginResponse) {
                successHandler(abLoginResponse)
            }

            override fun onFailure(message: String) {
               failureHandler(message)
            }


        })

    }
}
