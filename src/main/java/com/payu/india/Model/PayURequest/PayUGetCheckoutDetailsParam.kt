/*
 * Carries ten boolean request options, all true by default, and moves them across an Android
 * Parcel in a fixed order. writeToParcel writes each option as an int, 1 for true and 0 for false.
 * The private Parcel constructor, reached through CREATOR.createFromParcel, reads the ints back in
 * the same order and maps any nonzero value to true. equals, hashCode and toString each cover all
 * ten fields, so two instances are equal exactly when every option matches.
 */
package com.payu.india.Model.PayURequest

import android.os.Parcel
import android.os.Parcelable

import com.payu.india.Interfaces.CommonParcelable

import kotlinx.serialization.Serializable

@Serializable
class PayUGetCheckoutDetailsParam constructor(
        private var getExtendedPaymentDetails: Boolean = true,
        private var checkTaxSpecification: Boolean = true,
        private var checkDownStatus: Boolean = true,
        private var checkAdditionalCharges: Boolean = true,
        private var checkOfferDetails: Boolean = true,
        private var getPgIdForEachOption: Boolean = true,
        private var checkCustomerEligibility: Boolean = true,
        private var getMerchantDetails: Boolean = true,
        private var getPaymentDetailsWithExtraFields: Boolean = true,
        private var getSdkDetails: Boolean = true
) : CommonParcelable() {


    /**
     * Android finds this companion by the name CREATOR when it rebuilds an instance from a Parcel.
     * createFromParcel hands the Parcel to the private constructor, and newArray returns an array
     * of the requested size with every slot null.
     */
    companion object CREATOR : Parcelable.Creator<PayUGetCheckoutDetailsParam> {
        override fun createFromParcel(parcel: Parcel): PayUGetCheckoutDetailsParam {
            return PayUGetCheckoutDetailsParam(parcel)
        }

        override fun newArray(size: Int): Array<PayUGetCheckoutDetailsParam?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each read must match the position of the same field in writeToParcel. Every slot holds an
     * int, so swapping two lines gives no error; it only moves one option's value into another.
     */
    private constructor(parcel :Parcel) : this (
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0
    )

    /**
     * Writes exactly ten ints and nothing else, so a caller that embeds this object in a larger
     * Parcel can read the following data right after the tenth int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (getExtendedPaymentDetails) 1 else 0)
        parcel.writeInt(if (checkTaxSpecification) 1 else 0)
        parcel.writeInt(if (checkDownStatus) 1 else 0)
        parcel.writeInt(if (checkAdditionalCharges) 1 else 0)
        parcel.writeInt(if (checkOfferDetails) 1 else 0)
        parcel.writeInt(if (getPgIdForEachOption) 1 else 0)
        parcel.writeInt(if (checkCustomerEligibility) 1 else 0)
        parcel.writeInt(if (getMerchantDetails) 1 else 0)
        parcel.writeInt(if (getPaymentDetailsWithExtraFields) 1 else 0)
        parcel.writeInt(if (getSdkDetails) 1 else 0)
    }

    /**
     * Compares each option in turn and stops at the first mismatch; a value of another type is
     * never equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PayUGetCheckoutDetailsParam) return false

        if (getExtendedPaymentDetails != other.getExtendedPaymentDetails) return false
        if (checkTaxSpecification != other.checkTaxSpecification) return false
        if (checkDownStatus != other.checkDownStatus) return false
        if (checkAdditionalCharges != other.checkAdditionalCharges) return false
        if (checkOfferDetails != other.checkOfferDetails) return false
        if (getPgIdForEachOption != other.getPgIdForEachOption) return false
        if (checkCustomerEligibility != other.checkCustomerEligibility) return false
        if (getMerchantDetails != other.getMerchantDetails) return false
        if (getPaymentDetailsWithExtraFields != other.getPaymentDetailsWithExtraFields) return false
        if (getSdkDetails != other.getSdkDetails) return false

        return true
    }

    override fun hashCode(): Int {
        // Each option adds 1 or 0 to the running total after it is multiplied by 31. With all
        // options true, the total goes 1, 32, 993, 30784 after the first four options, and the
        // rest follow the same pattern.
        var result = if (getExtendedPaymentDetails) 1 else 0
        result = 31 * result + (if (checkTaxSpecification) 1 else 0)
        result = 31 * result + (if (checkDownStatus) 1 else 0)
        result = 31 * result + (if (checkAdditionalCharges) 1 else 0)
        result = 31 * result + (if (checkOfferDetails) 1 else 0)
        result = 31 * result + (if (getPgIdForEachOption) 1 else 0)
        result = 31 * result + (if (checkCustomerEligibility) 1 else 0)
        result = 31 * result + (if (getMerchantDetails) 1 else 0)
        result = 31 * result + (if (getPaymentDetailsWithExtraFields) 1 else 0)
        result = 31 * result + (if (getSdkDetails) 1 else 0)
        return result
    }

    /**
     * Lists every option by its field name, in constructor order.
     */
    override fun toString(): String {
        return "PayUGetCheckoutDetailsParam(getExtendedPaymentDetails=$getExtendedPaymentDetails, checkTaxSpecification=$checkTaxSpecification, checkDownStatus=$checkDownStatus, checkAdditionalCharges=$checkAdditionalCharges, checkOfferDetails=$checkOfferDetails, getPgIdForEachOption=$getPgIdForEachOption, checkCustomerEligibility=$checkCustomerEligibility, getMerchantDetails=$getMerchantDetails, getPaymentDetailsWithExtraFields=$getPaymentDetailsWithExtraFields, getSdkDetails=$getSdkDetails)"
    }


}
