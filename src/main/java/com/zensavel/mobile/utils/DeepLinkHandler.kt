package com.zensavel.mobile.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.zensavel.mobile.ABMainActivity

/**
 * One entry for the app's links (launch data, `urlWebLink`, banners, menu add-ons). On the main
 * screen the link goes to its view model: handleIntent runs the search, route, train, boarding,
 * resume-booking and chat links; the paths below open the airport-bus pages (login first) and the
 * other targets the view model offers.
 * From any other screen the main screen is reopened with the link as its data.
 */
class DeepLinkHandler private constructor() {

    fun handleDeepLink(uri: Uri?, link: String?, activity: Activity, welcomeScreen: String?, fromPush: Boolean) {
        val target = uri ?: link?.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) } ?: return
        if (activity !is ABMainActivity) {
            val intent = Intent(activity, ABMainActivity::class.java)
            intent.data = target
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            activity.startActivity(intent)
            return
        }
        val viewModel = activity.viewModel ?: return
        val uiModel = activity.uiModel
        viewModel.setWelcomeScreen(welcomeScreen)
        val path = (target.path ?: "").lowercase()
        when {
            path.contains("/airportbus/trips") -> activity.onAirportTripsDeepLink(uiModel, activity, target.toString())
            path.contains("/airportbus/viewqr") -> activity.onAirportViewQrDeepLink(uiModel, activity, target.getQueryParameter("tt") ?: "")
            path.contains("/airportbus") -> activity.onAirportBusDeepLink(uiModel, activity, target.toString())
            path.contains("/trips") || path.contains("/bookings") ->
                viewModel.openTripsTab(target.getQueryParameter("refNo"), target.getQueryParameter("status"), uiModel, activity)
            path.contains("/offer_details") || target.getQueryParameter("offerId") != null ->
                viewModel.openOfferDetail(uiModel, activity, target.getQueryParameter("offerId") ?: target.lastPathSegment ?: "")
            path.contains("/offers") -> viewModel.openOffersPage(uiModel, activity)
            path.contains("/prime") -> viewModel.openPrimePage(uiModel, activity)
            path.contains("/refer") -> viewModel.openReferLanding(uiModel, activity)
            path.contains("/upi") -> viewModel.openUpiProfile(activity, uiModel)
            path.contains("/profile") -> viewModel.openProfileTab(uiModel, activity)
            path.contains("/wallet") || path.contains("/abhicash") ->
                viewModel.openRedeemTransfer(target.getQueryParameter("action"), uiModel, activity)
            path.contains("/track") ->
                viewModel.openTrackingPage(activity, target.getQueryParameter("serviceNo") ?: target.lastPathSegment, target.getQueryParameter("roiUrl"))
            path.contains("/cancel") -> viewModel.openCancelTicket(activity)
            path.contains("/gamification") || path.contains("/roulette") -> viewModel.handleRouletteAddon(uiModel, activity)
            // the main screen's own launch link: its onCreate has already run it through handleIntent
            target == activity.intent.data -> Unit
            else -> {
                viewModel.setDeepLinkUri(target)
                viewModel.handleIntent(activity.intent, activity, uiModel)
                when {
                    viewModel.isChatDeepLink() -> activity.selectTab(4)
                    viewModel.isHomeDeepLink() || viewModel.isBusDeepLink() || viewModel.isSearchDeepLink() -> activity.selectTab(0)
                }
            }
        }
    }

    companion object {
        private val handler = DeepLinkHandler()

        @JvmStatic
        fun getInstance(): DeepLinkHandler = handler
    }
}
