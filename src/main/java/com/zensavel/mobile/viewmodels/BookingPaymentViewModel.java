/*
 * Holds the passenger screen's payment state for the life of the view model. The reply and the two
 * flags are plain fields, read and written through getters and setters. The reply LiveData and the
 * error LiveData are what screens observe. The two static helpers take the view model as a
 * parameter, and notifyEligibleCards labels and saves each card of one category.
 */
package com.zensavel.mobile.viewmodels;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.zensavel.mobile.datamodel.ABPaymentCardResponse;
import com.zensavel.mobile.datamodel.ABPaymentCardType;

import java.util.ArrayList;

/**
 * The payment options of the passenger screen (fragment_passenger's view model): the card-info
 * reply, its payment methods stored per category, and the CRED/UPI flags read from it.
 */
public class BookingPaymentViewModel extends AndroidViewModel {
    /**
     * Reached only through the static accessor below, not through a getter.
     */
    private final MutableLiveData<ABPaymentCardResponse> paymentCardResponseLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessageLiveData = new MutableLiveData<>();
    /**
     * A plain copy of the last reply. Setting it notifies no observer.
     */
    private ABPaymentCardResponse paymentCardResponse;
    private boolean isCredAvailableToPay;
    /**
     * Like the CRED flag, this starts false until its setter changes it.
     */
    private boolean isFirstTimeToCallUpiAppsAvailability;

    public BookingPaymentViewModel(@NonNull Application application) {
        super(application);
    }

    /** Stores each method of one category with the category's label as its type. */
    static void notifyEligibleCards(BookingPaymentViewModel viewModel, ArrayList<ABPaymentCardType> cards, String label) {
        // A missing category is skipped.
        if (cards == null) {
            return;
        }
        for (ABPaymentCardType card : cards) {
            // Null entries are skipped. The label replaces whatever type the card had before it is
            // saved.
            if (card != null) {
                card.setType(label);
                card.save();
            }
        }
    }

    static MutableLiveData<ABPaymentCardResponse> getPaymentCardResponseLiveData(BookingPaymentViewModel viewModel) {
        return viewModel.paymentCardResponseLiveData;
    }

    /**
     * The application context, which outlives any screen.
     */
    public Context getAppContext() {
        return getApplication();
    }

    public MutableLiveData<String> getErrorMessageLiveData() {
        return errorMessageLiveData;
    }

    public ABPaymentCardResponse getPaymentCardResponse() {
        return paymentCardResponse;
    }

    public void setPaymentCardResponse(ABPaymentCardResponse paymentCardResponse) {
        this.paymentCardResponse = paymentCardResponse;
    }

    public boolean isCredAvailableToPay() {
        return isCredAvailableToPay;
    }

    public void setCredAvailableToPay(boolean credAvailableToPay) {
        isCredAvailableToPay = credAvailableToPay;
    }

    public boolean isFirstTimeToCallUpiAppsAvailability() {
        return isFirstTimeToCallUpiAppsAvailability;
    }

    public void setFirstTimeToCallUpiAppsAvailability(boolean firstTimeToCallUpiAppsAvailability) {
        isFirstTimeToCallUpiAppsAvailability = firstTimeToCallUpiAppsAvailability;
    }
}
