/*
 * Holds the inputs for one payment request: credentials, hash, environment, an optional card
 * detail, nested checkout-detail options, offer keys and many optional strings. It also copies all
 * of this to and from an Android Parcel. writeToParcel and the private Parcel constructor visit
 * the 36 fields in one shared order. Most fields are plain strings. The card detail, the nullable
 * isSIInfo flag and the checkout options are each preceded by an int marker. Nested objects are
 * written by their own writeToParcel and read by their own CREATOR, so their layouts sit inside
 * this one. equals, hashCode and toString cover all 36 fields.
 */
package com.payu.india.Model.PayURequest

import android.os.Parcel
import android.os.Parcelable

import com.payu.india.Interfaces.CommonParcelable
import com.payu.india.Model.PayURequest.PayUCards.PayUCardDetail

import kotlinx.serialization.Serializable

/**
 * environment is the only non-null String field and defaults to "Production". currency defaults to
 * an empty string instead of null, and every other field defaults to null.
 */
@Serializable
class PayUModelPaymentParam constructor(
        private var key: String? = null,
        private var hash: String? = null,
        private var environment: String = "Production",
        private var cardDetail: PayUCardDetail? = null,
        private var command: String? = null,
        private var isSIInfo: Boolean? = null,
        private var amount: String? = null,
        private var userCredentials: String? = null,
        private var networkToken: String? = null,
        private var issuerToken: String? = null,
        private var startTime: String? = null,
        private var endTime: String? = null,
        private var getCheckoutDetailsParam: PayUGetCheckoutDetailsParam? = null,
        private var transactionID: String? = null,
        private var phoneNumber: String? = null,
        private var sodexoSourceId: String? = null,
        private var currency : String? = "",
        private var var1: String? = null,
        private var ifsc: String? = null,
        private var subventionEligibility: String? = null,
        private var userToken: String? = null,
        private var offerKeys: ArrayList<String>? = null,
        private var category: String? = null,
        private var paymentCode: String? = null,
        private var email: String? = null,
        private var clientId: String? = null,
        private var cardTokenType: String? = null,
        private var vpa: String? = null,
        private var requestId: String? = null,
        private var event: String? = null,
        private var source: String? = null,
        private var payuId: String? = null,
        private var uuid: String? = null,
        private var otp: String? = null,
        private var requestType: String? = null,
        private var gaID: String? = null
) : CommonParcelable() {


    // createFromParcel hands the Parcel to the private constructor; newArray returns an array of
    // the requested size with every slot null.
    companion object CREATOR : Parcelable.Creator<PayUModelPaymentParam> {
        override fun createFromParcel(parcel: Parcel): PayUModelPaymentParam {
            return PayUModelPaymentParam(parcel)
        }

        override fun newArray(size: Int): Array<PayUModelPaymentParam?> {
            return arrayOfNulls(size)
        }
    }

    // The reads must follow writeToParcel field for field, because a Parcel has no field names and
    // one misplaced read moves every later value. environment is read with !!, so a Parcel holding
    // null in that slot throws NullPointerException here. For the nested objects, a marker of 0
    // means null and any other marker means the nested object's own reader runs. isSIInfo takes a
    // second int only when its marker is nonzero, and that second int decodes to true when
    // nonzero.
    private constructor(parcel: Parcel): this (
            parcel.readString(),
             parcel.readString(),
             parcel.readString()!!,
            if (parcel.readInt() == 0) null else PayUCardDetail.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
             parcel.readString(),
             parcel.readString(),
             parcel.readString(),
             parcel.readString(),
             parcel.readString(),
             parcel.readString(),
            if (parcel.readInt() != 0) PayUGetCheckoutDetailsParam.CREATOR.createFromParcel(parcel) else null,
             parcel.readString(),
             parcel.readString(),
             parcel.readString(),
             parcel.readString(),
             parcel.readString(),
             parcel.readString(),
             parcel.readString(),
             parcel.readString(),
            parcel.createStringArrayList(),
             parcel.readString(),
             parcel.readString(),
             parcel.readString(),
             parcel.readString(),
             parcel.readString(),
             parcel.readString(),
             parcel.readString(),
             parcel.readString(),
             parcel.readString(),
             parcel.readString(),
             parcel.readString(),
             parcel.readString(),
             parcel.readString(),
             parcel.readString()
    )

    // Writes the fields in the same order the Parcel constructor reads them. Any new field has to
    // be added at the same position in both places.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(hash)
        parcel.writeString(environment)
        // The 0 or 1 marker tells the reader whether a card detail follows. Without it, the reader
        // could not tell an absent card from the first value of the next field.
        if(cardDetail==null){
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            // The ?. call is needed only because cardDetail is a mutable var that the compiler
            // will not smart-cast. The null check above has already ruled out null.
            cardDetail?.writeToParcel(parcel, flags)
        }
        parcel.writeString(command)
        // A nullable Boolean takes one int for null and two ints otherwise: null writes [0], true
        // writes [1, 1] and false writes [1, 0].
        if(isSIInfo==null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (isSIInfo!!) 1 else 0)
        }

        parcel.writeString(amount)
        parcel.writeString(userCredentials)
        parcel.writeString(networkToken)
        parcel.writeString(issuerToken)
        parcel.writeString(startTime)
        parcel.writeString(endTime)

        // Uses the same marker scheme as cardDetail. The nested writer then adds exactly ten ints.
        if(getCheckoutDetailsParam==null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            getCheckoutDetailsParam?.writeToParcel(parcel, flags)
        }
        parcel.writeString(transactionID)
        parcel.writeString(phoneNumber)
        parcel.writeString(sodexoSourceId)
        parcel.writeString(currency)
        parcel.writeString(var1)
        parcel.writeString(ifsc)
        parcel.writeString(subventionEligibility)
        parcel.writeString(userToken)
        // writeStringList accepts a null list, and createStringArrayList on the reading side
        // returns null for it, so a null offerKeys comes back as null rather than as an empty
        // list.
        parcel.writeStringList(offerKeys)

        parcel.writeString(category)
        parcel.writeString(paymentCode)
        parcel.writeString(email)
        parcel.writeString(clientId)
        parcel.writeString(cardTokenType)
        parcel.writeString(vpa)
        parcel.writeString(requestId)
        parcel.writeString(event)
        parcel.writeString(source)
        parcel.writeString(payuId)
        parcel.writeString(uuid)
        parcel.writeString(otp)
        parcel.writeString(requestType)
        parcel.writeString(gaID)
    }

    // Compares the 36 fields one by one and returns false at the first difference. For cardDetail
    // and getCheckoutDetailsParam this relies on those classes' own equals. For offerKeys it is
    // ArrayList equality, which depends on element order.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PayUModelPaymentParam) return false

        if (key != other.key) return false
        if (hash != other.hash) return false
        if (environment != other.environment) return false
        if (cardDetail != other.cardDetail) return false
        if (command != other.command) return false
        if (isSIInfo != other.isSIInfo) return false
        if (amount != other.amount) return false
        if (userCredentials != other.userCredentials) return false
        if (networkToken != other.networkToken) return false
        if (issuerToken != other.issuerToken) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (getCheckoutDetailsParam != other.getCheckoutDetailsParam) return false
        if (transactionID != other.transactionID) return false
        if (phoneNumber != other.phoneNumber) return false
        if (sodexoSourceId != other.sodexoSourceId) return false
        if (currency != other.currency) return false
        if (var1 != other.var1) return false
        if (ifsc != other.ifsc) return false
        if (subventionEligibility != other.subventionEligibility) return false
        if (userToken != other.userToken) return false
        if (offerKeys != other.offerKeys) return false
        if (category != other.category) return false
        if (paymentCode != other.paymentCode) return false
        if (email != other.email) return false
        if (clientId != other.clientId) return false
        if (cardTokenType != other.cardTokenType) return false
        if (vpa != other.vpa) return false
        if (requestId != other.requestId) return false
        if (event != other.event) return false
        if (source != other.source) return false
        if (payuId != other.payuId) return false
        if (uuid != other.uuid) return false
        if (otp != other.otp) return false
        if (requestType != other.requestType) return false
        if (gaID != other.gaID) return false

        return true
    }

    // Folds each field into the total with the factor 31. A null field adds 0, so a null value and
    // a field whose hash is 0 count the same. environment is non-null and is hashed without a null
    // fallback.
    override fun hashCode(): Int {
        var result = key?.hashCode() ?: 0
        result = 31 * result + (hash?.hashCode() ?: 0)
        result = 31 * result + environment.hashCode()
        result = 31 * result + (cardDetail?.hashCode() ?: 0)
        result = 31 * result + (command?.hashCode() ?: 0)
        result = 31 * result + (isSIInfo?.hashCode() ?: 0)
        result = 31 * result + (amount?.hashCode() ?: 0)
        result = 31 * result + (userCredentials?.hashCode() ?: 0)
        result = 31 * result + (networkToken?.hashCode() ?: 0)
        result = 31 * result + (issuerToken?.hashCode() ?: 0)
        result = 31 * result + (startTime?.hashCode() ?: 0)
        result = 31 * result + (endTime?.hashCode() ?: 0)
        result = 31 * result + (getCheckoutDetailsParam?.hashCode() ?: 0)
        result = 31 * result + (transactionID?.hashCode() ?: 0)
        result = 31 * result + (phoneNumber?.hashCode() ?: 0)
        result = 31 * result + (sodexoSourceId?.hashCode() ?: 0)
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + (var1?.hashCode() ?: 0)
        result = 31 * result + (ifsc?.hashCode() ?: 0)
        result = 31 * result + (subventionEligibility?.hashCode() ?: 0)
        result = 31 * result + (userToken?.hashCode() ?: 0)
        result = 31 * result + (offerKeys?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (paymentCode?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (clientId?.hashCode() ?: 0)
        result = 31 * result + (cardTokenType?.hashCode() ?: 0)
        result = 31 * result + (vpa?.hashCode() ?: 0)
        result = 31 * result + (requestId?.hashCode() ?: 0)
        result = 31 * result + (event?.hashCode() ?: 0)
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (payuId?.hashCode() ?: 0)
        result = 31 * result + (uuid?.hashCode() ?: 0)
        result = 31 * result + (otp?.hashCode() ?: 0)
        result = 31 * result + (requestType?.hashCode() ?: 0)
        result = 31 * result + (gaID?.hashCode() ?: 0)
        return result
    }

    // Prints every field, including key, hash and otp, exactly as stored. The ifsc field appears
    // under the label IFSC.
    override fun toString(): String {
        return "PayUModelPaymentParam(key=$key, hash=$hash, environment=$environment, cardDetail=$cardDetail, command=$command, isSIInfo=$isSIInfo, amount=$amount, userCredentials=$userCredentials, networkToken=$networkToken, issuerToken=$issuerToken, startTime=$startTime, endTime=$endTime, getCheckoutDetailsParam=$getCheckoutDetailsParam, transactionID=$transactionID, phoneNumber=$phoneNumber, sodexoSourceId=$sodexoSourceId, currency=$currency, var1=$var1, IFSC=$ifsc, subventionEligibility=$subventionEligibility, userToken=$userToken, offerKeys=$offerKeys, category=$category, paymentCode=$paymentCode, email=$email, clientId=$clientId, cardTokenType=$cardTokenType, vpa=$vpa, requestId=$requestId, event=$event, source=$source, payuId=$payuId, uuid=$uuid, otp=$otp, requestType=$requestType, gaID=$gaID)"
    }


}
