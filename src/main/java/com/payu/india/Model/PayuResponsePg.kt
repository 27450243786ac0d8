/*
 * Holds one response's payment-option data: status text, option lists, EMI tables, bank status
 * maps, and offer and card details. It carries that data between Android components as a Parcel.
 * writeToParcel flattens every field in one fixed sequence. CREATOR.createFromParcel reads the
 * values back in exactly that sequence and passes them positionally to the primary constructor. A
 * Parcel stores no field names, so both methods share an unwritten layout: adding, removing or
 * reordering a field on one side without the same change on the other shifts every later read.
 * Nullable collections carry an int flag, single objects rely on writeParcelable's null marker,
 * and string lists rely on writeStringList's own null encoding.
 */
package com.payu.india.Model

import android.os.Parcel
import android.os.Parcelable
import com.payu.india.Interfaces.CommonParcelable
import com.payu.india.Model.QuickPay.QuickPaySavedOption
import com.payu.india.Model.QuickPay.RecommendedOptions
import com.payu.india.Model.adsinformation.AdsInformationResponse
import kotlinx.serialization.Serializable

/**
 * The kotlinx.serialization plugin builds a serializer from the primary-constructor properties, so
 * every property type here, nested types included, must itself be serializable. The Parcel code
 * below writes and reads fields by hand and does not go through that serializer.
 */
@Serializable
open class PayuResponsePg(
    private var message: String? = null,
    private var response: String? = null,
    private var error: String? = null,
    private var storedCards: ArrayList<StoredCard>? = null,
    private var emi: ArrayList<Emi>? = null,
    private var ccemi: ArrayList<Emi>? = null,
    private var dcemi: ArrayList<Emi>? = null,
    private var cardlessemi: ArrayList<Emi>? = null,
    private var noCostEMI: ArrayList<Emi>? = null,
    private var creditCard: ArrayList<PaymentDetails>? = null,
    private var debitCard: ArrayList<PaymentDetails>? = null,
    private var netBanks: ArrayList<PaymentDetails>? = null,
    private var cashCard: ArrayList<PaymentDetails>? = null,
    private var ivr: ArrayList<PaymentDetails>? = null,
    private var ivrdc: ArrayList<PaymentDetails>? = null,
    private var paisaWallet: ArrayList<PaymentDetails>? = null,
    private var lazyPay: ArrayList<PaymentDetails>? = null,
    private var mealCard: ArrayList<PaymentDetails>? = null,
    private var responseStatusPg: PostDataPg = PostDataPg(),
    private var cardInformation: CardInformation? = null,
    private var ifscCodeDetails: IFSCCodeDetails? = null,
    private var lookupDetails: LookupDetails? = null,
    private var taxSpecification: TaxSpecification? = null,
    private var payuOffer: PayuOffer? = null,
    private var transactionDetailsList: ArrayList<TransactionDetails>? = null,
    private var offerDetailsList: ArrayList<PayuOffer>? = null,
    private var payuOfferDetails: PayuOfferDetails? = PayuOfferDetails(),
    private var payuEmiAmountAccordingToInterest: HashMap<String, HashMap<String, PayuEmiAmountAccordingToInterest>>? = null,
    private var eligibleEmiBins: ArrayList<EligibleEmiBins>? = null,
    private var standingInstructions: ArrayList<PaymentDetails>? = null,
    private var siBankList: ArrayList<PaymentDetails>? = null,
    private var downIssuingBanks: ArrayList<String>? = null,
    private var neftRtgs: ArrayList<PaymentDetails>? = null,
    private var tokenisedCardDetail: TokenisedCardDetail? = null,
    private var sodexoCardInfo: SodexoCardInfo? = null,
    private var merchantInfo: MerchantInfo? = null,
    private var upiSISupportedApps: ArrayList<String>? = null,
    private var upiSISupportedHandles: ArrayList<String>? = null,
    private var fetchofferDetails: FetchofferDetails? = null,
    private var validateOfferDetails: ValidateOfferDetails? = null,
    private var adsInformation: AdsInformationResponse? = null,
    private var bnpl: ArrayList<Bnpl>? = null,
    private var upi: Upi? = null,
    private var googleTez: Upi? = null,
    private var googleTezOmni: Upi? = null,
    private var genericIntent: Upi? = null,
    private var phonePe: PaymentDetails? = null,
    private var twid: PaymentDetails? = null,
    private var netBankingDownStatus: HashMap<String, Int>? = null,
    private var issuingBankStatus: HashMap<String, CardStatus>? = null,
    private var quickPaySavedOption: ArrayList<QuickPaySavedOption>? = null,
    private var payuResponseStatus: PayUStatusResponse? = null,
    private var transactionInfoList: ArrayList<TransactionInfo>? = null,
    private var recommendedOptions: ArrayList<RecommendedOptions>? = null,
    private var closedLoopWallet: ArrayList<PaymentDetails>? = null,
    private var status: Int? = null,
) : CommonParcelable() {

    // Every nullable collection is preceded by a presence flag: 0 for null, 1 followed by its size and entries.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null and readString returns it unchanged, so these three strings
        // need no separate presence flag and are the first three values the reader consumes.
        dest.writeString(this.message)
        dest.writeString(this.response)
        dest.writeString(this.error)
        // An empty list is written as [1, 0], while null is written as [0]. Because of this, null
        // and empty stay distinct after a round trip, and the reader must not treat a size of 0 as
        // null.
        if (storedCards == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size goes before the entries so the reader can loop exactly that many times.
            // Each writeParcelable call stores the entry's class name before its data, and the
            // reader uses that name with the class loader to rebuild the right concrete type.
            dest.writeInt(storedCards!!.size)
            for (storedCard in storedCards!!)
                dest.writeParcelable(storedCard, flags)
        }
        // The five Emi-typed lists follow in the order emi, ccemi, dcemi, cardlessemi, noCostEMI.
        // They share one element type, so only their position in the parcel tells the reader which
        // list is which.
        if (emi == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(emi!!.size)
            for (emiItem in emi!!)
                dest.writeParcelable(emiItem, flags)
        }
        if (ccemi == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(ccemi!!.size)
            for (ccemiItem in ccemi!!)
                dest.writeParcelable(ccemiItem, flags)
        }
        if (dcemi == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(dcemi!!.size)
            for (dcemiItem in dcemi!!)
                dest.writeParcelable(dcemiItem, flags)
        }
        if (cardlessemi == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(cardlessemi!!.size)
            for (cardlessEmiItem in cardlessemi!!)
                dest.writeParcelable(cardlessEmiItem, flags)
        }
        if (noCostEMI == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(noCostEMI!!.size)
            for (noCostEmiItem in noCostEMI!!)
                dest.writeParcelable(noCostEmiItem, flags)
        }
        // Nine PaymentDetails lists follow: creditCard, debitCard, netBanks, cashCard, ivr, ivrdc,
        // paisaWallet, lazyPay, mealCard. The reader assigns them purely by this position, so
        // their order here and in createFromParcel must match exactly.
        if (creditCard == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(creditCard!!.size)
            for (creditCardItem in creditCard!!)
                dest.writeParcelable(creditCardItem, flags)
        }
        if (debitCard == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(debitCard!!.size)
            for (debitCardItem in debitCard!!)
                dest.writeParcelable(debitCardItem, flags)
        }
        if (netBanks == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(netBanks!!.size)
            for (netBankingItem in netBanks!!)
                dest.writeParcelable(netBankingItem, flags)
        }
        if (cashCard == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(cashCard!!.size)
            for (cashCardItem in cashCard!!)
                dest.writeParcelable(cashCardItem, flags)
        }
        if (ivr == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(ivr!!.size)
            for (ivrItem in ivr!!)
                dest.writeParcelable(ivrItem, flags)
        }
        if (ivrdc == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(ivrdc!!.size)
            for (ivrdcItem in ivrdc!!)
                dest.writeParcelable(ivrdcItem, flags)
        }
        if (paisaWallet == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(paisaWallet!!.size)
            for (paisaWalletItem in paisaWallet!!)
                dest.writeParcelable(paisaWalletItem, flags)
        }
        if (lazyPay == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(lazyPay!!.size)
            for (lazyPayItem in lazyPay!!)
                dest.writeParcelable(lazyPayItem, flags)
        }
        if (mealCard == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(mealCard!!.size)
            for (mealCardItem in mealCard!!)
                dest.writeParcelable(mealCardItem, flags)
        }
        // responseStatusPg has a non-null type, so it is written inline through its own
        // writeToParcel with no flag and no class-name header. The reader must therefore call
        // PostDataPg.CREATOR directly. Reading it with readParcelable instead would misread its
        // data as a class name and misalign every later field.
        responseStatusPg.writeToParcel(dest, flags)
        // Single optional objects need no manual flag. writeParcelable writes a null marker when
        // the value is null, and readParcelable on the other side returns null for that marker.
        dest.writeParcelable(this.cardInformation, flags)
        dest.writeParcelable(this.ifscCodeDetails, flags)
        dest.writeParcelable(this.lookupDetails, flags)
        dest.writeParcelable(this.taxSpecification, flags)
        dest.writeParcelable(this.payuOffer, flags)

        // Same flag-size-entries layout as the option lists. For example, a list holding two
        // TransactionDetails entries writes 1, 2, then each entry with its class name.
        if (transactionDetailsList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(transactionDetailsList!!.size)
            for (transactionDetails in transactionDetailsList!!)
                dest.writeParcelable(transactionDetails, flags)
        }
        if (offerDetailsList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(offerDetailsList!!.size)
            for (offer in offerDetailsList!!)
                dest.writeParcelable(offer, flags)
        }

        // The constructor gives payuOfferDetails a fresh default instance, but a null value is
        // still written here and passed back explicitly on read. A null therefore survives the
        // round trip as null rather than turning into the default.
        dest.writeParcelable(payuOfferDetails, flags)



        // Two-level map layout: flag and outer size, then for each outer entry its key, its inner
        // size, and the inner key/value pairs. For example, {"A": {"x": p, "y": q}} writes 1, 1,
        // "A", 2, "x", p, "y", q. HashMap iteration order is not fixed, which does no harm because
        // the reader rebuilds entries by key.
        if (payuEmiAmountAccordingToInterest == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(payuEmiAmountAccordingToInterest!!.size)
            for ((key, value) in payuEmiAmountAccordingToInterest!!) {
                dest.writeString(key)
                dest.writeInt(value.size)
                // The inner loop reuses the names key and value, and inside it they refer to the
                // inner entry. The inner size was already taken from the outer value on the line
                // above, before the names were shadowed.
                for ((key, value) in value) {
                    dest.writeString(key)
                    dest.writeParcelable(value, flags)
                }
            }
        }


        // eligibleEmiBins, standingInstructions and siBankList are written in this order with the
        // same flag-size-entries scheme. standingInstructions and siBankList share the
        // PaymentDetails type, so their order matters.
        if (eligibleEmiBins == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(eligibleEmiBins!!.size)
            for (eligibleEmi in eligibleEmiBins!!)
                dest.writeParcelable(eligibleEmi, flags)
        }

        if (standingInstructions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(standingInstructions!!.size)
            for (standingInstruction in standingInstructions!!)
                dest.writeParcelable(standingInstruction, flags)
        }

        if (siBankList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(siBankList!!.size)
            for (siBank in siBankList!!)
                dest.writeParcelable(siBank, flags)
        }

        // writeStringList encodes a null list itself as a negative length, and
        // createStringArrayList turns that back into null. These string lists therefore carry no
        // separate flag, and an empty list stays empty.
        dest.writeStringList(downIssuingBanks)

        if (neftRtgs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(neftRtgs!!.size)
            for (neftRtg in neftRtgs!!)
                dest.writeParcelable(neftRtg, flags)
        }

        // Eight optional single objects come next, each written through writeParcelable with its
        // own null marker. The reader takes them in the same order, from tokenisedCardDetail
        // through adsInformation, with the two string lists between merchantInfo and
        // fetchofferDetails.
        dest.writeParcelable(tokenisedCardDetail, flags)
        dest.writeParcelable(sodexoCardInfo, flags)
        dest.writeParcelable(merchantInfo, flags)
        dest.writeStringList(upiSISupportedApps)
        dest.writeStringList(upiSISupportedHandles)
        dest.writeParcelable(fetchofferDetails, flags)
        dest.writeParcelable(validateOfferDetails, flags)
        dest.writeParcelable(adsInformation, flags)

        if (bnpl == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(bnpl!!.size)
            for (bnplData in bnpl!!)
                dest.writeParcelable(bnplData, flags)
        }

        // The four Upi-typed values are told apart only by position: upi, googleTez,
        // googleTezOmni, genericIntent. The two PaymentDetails values phonePe and twid follow
        // them.
        dest.writeParcelable(upi, flags)
        dest.writeParcelable(googleTez, flags)
        dest.writeParcelable(googleTezOmni, flags)
        dest.writeParcelable(genericIntent, flags)
        dest.writeParcelable(phonePe, flags)
        dest.writeParcelable(twid, flags)

        // Map layout: flag, size, then a key and a plain int for each entry. Values are non-null
        // Ints, so no per-value marker is needed. For example, {"A": 1} writes 1, 1, "A", 1.
        if (netBankingDownStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(netBankingDownStatus!!.size)
            for ((key, value) in netBankingDownStatus!!) {
                dest.writeString(key)
                dest.writeInt(value)
            }
        }

        // Same key/value layout as the map above, but each CardStatus value goes through
        // writeParcelable. Its class name precedes its data, and a null value is represented by
        // the null marker.
        if (issuingBankStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(issuingBankStatus!!.size)
            for ((key, value) in issuingBankStatus!!) {
                dest.writeString(key)
                dest.writeParcelable(value, flags)
            }
        }

        if (quickPaySavedOption == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(quickPaySavedOption!!.size)
            // The loop variable shadows the property of the same name only inside the loop body.
            // The collection being iterated is still the property.
            for (quickPaySavedOption in quickPaySavedOption!!)
                dest.writeParcelable(quickPaySavedOption, flags)
        }

        dest.writeParcelable(payuResponseStatus, flags)
        // TransactionInfo entries are written inline with their own writeToParcel, without the
        // class name or null marker that writeParcelable would add. The reader must therefore use
        // TransactionInfo.CREATOR for each entry, and changing the method on only one side breaks
        // the layout.
        if (transactionInfoList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(transactionInfoList?.size ?: 0)
            for (tranItem in transactionInfoList!!)
                tranItem.writeToParcel(dest, flags)
        }
        // recommendedOptions and then closedLoopWallet use the standard flag-size-entries scheme.
        // These are the last two collections before the trailing status value.
        if (recommendedOptions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(recommendedOptions!!.size)
            for (recommendedOption in recommendedOptions!!)
                dest.writeParcelable(recommendedOption, flags)
        }
        if (closedLoopWallet == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(closedLoopWallet!!.size)
            for (closedLoopWallet in closedLoopWallet!!)
                dest.writeParcelable(closedLoopWallet, flags)
        }
        // status uses the same flag scheme as the lists so that null and 0 stay distinct. Null
        // writes [0], 0 writes [1, 0], and 5 writes [1, 5].
        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(status ?: 0)
        }
    }

    // The companion holds the Parcelable.Creator that rebuilds instances from the layout produced
    // by writeToParcel.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayuResponsePg> = object : Parcelable.Creator<PayuResponsePg> {
            // Entries are stored as read, so a null entry or key stays null instead of failing.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): PayuResponsePg {
                // Every readString and readInt consumes the next value in the parcel. One skipped
                // or extra read therefore shifts every field after it, which usually shows up as a
                // wrong size or class name rather than an immediate error.
                val message = source.readString()
                val response = source.readString()
                val error = source.readString()
                var storedCards: ArrayList<StoredCard>? = null
                // A nonzero flag means the writer had a list, and the next int is its size. That
                // size serves as both the ArrayList capacity and the loop count. Input 1, 0 yields
                // an empty list, not null.
                if (source.readInt() != 0) {
                    val n = source.readInt()
                    // ArrayList(n) throws IllegalArgumentException when n is negative. That only
                    // happens if the parcel was not produced by writeToParcel or is being read out
                    // of step.
                    storedCards = ArrayList(n)
                    for (i in 0 until n) {
                        (storedCards as ArrayList<StoredCard?>).add(source.readParcelable(PayuResponsePg::class.java.classLoader))
                    }
                }
                // The Emi lists are read in the writer's order: emi, ccemi, dcemi, cardlessEmi,
                // noCostEmi. Each local must go to the matching constructor slot below.
                var emi: ArrayList<Emi>? = null
                if (source.readInt() != 0) {
                    val n = source.readInt()
                    emi = ArrayList(n)
                    for (i in 0 until n) {
                        (emi as ArrayList<Emi?>).add(source.readParcelable(PayuResponsePg::class.java.classLoader))
                    }
                }
                var ccemi: ArrayList<Emi>? = null
                if (source.readInt() != 0) {
                    val n = source.readInt()
                    ccemi = ArrayList(n)
                    for (i in 0 until n) {
                        (ccemi as ArrayList<Emi?>).add(source.readParcelable(PayuResponsePg::class.java.classLoader))
                    }
                }
                var dcemi: ArrayList<Emi>? = null
                if (source.readInt() != 0) {
                    val n = source.readInt()
                    dcemi = ArrayList(n)
                    for (i in 0 until n) {
                        (dcemi as ArrayList<Emi?>).add(source.readParcelable(PayuResponsePg::class.java.classLoader))
                    }
                }
                var cardlessEmi: ArrayList<Emi>? = null
                if (source.readInt() != 0) {
                    val n = source.readInt()
                    cardlessEmi = ArrayList(n)
                    for (i in 0 until n) {
                        (cardlessEmi as ArrayList<Emi?>).add(source.readParcelable(PayuResponsePg::class.java.classLoader))
                    }
                }
                var noCostEmi: ArrayList<Emi>? = null
                if (source.readInt() != 0) {
                    val n = source.readInt()
                    noCostEmi = ArrayList(n)
                    for (i in 0 until n) {
                        (noCostEmi as ArrayList<Emi?>).add(source.readParcelable(PayuResponsePg::class.java.classLoader))
                    }
                }
                // The nine PaymentDetails lists follow in the writer's order, from creditCard to
                // mealCard. Each uses the same flag-then-size loop.
                var creditCard: ArrayList<PaymentDetails>? = null
                if (source.readInt() != 0) {
                    val n = source.readInt()
                    creditCard = ArrayList(n)
                    for (i in 0 until n) {
                        (creditCard as ArrayList<PaymentDetails?>).add(source.readParcelable(PayuResponsePg::class.java.classLoader))
                    }
                }
                var debitCard: ArrayList<PaymentDetails>? = null
                if (source.readInt() != 0) {
                    val n = source.readInt()
                    debitCard = ArrayList(n)
                    for (i in 0 until n) {
                        (debitCard as ArrayList<PaymentDetails?>).add(source.readParcelable(PayuResponsePg::class.java.classLoader))
                    }
                }
                var netBanks: ArrayList<PaymentDetails>? = null
                if (source.readInt() != 0) {
                    val n = source.readInt()
                    netBanks = ArrayList(n)
                    for (i in 0 until n) {
                        (netBanks as ArrayList<PaymentDetails?>).add(source.readParcelable(PayuResponsePg::class.java.classLoader))
                    }
                }
                var cashCard: ArrayList<PaymentDetails>? = null
                if (source.readInt() != 0) {
                    val n = source.readInt()
                    cashCard = ArrayList(n)
                    for (i in 0 until n) {
                        (cashCard as ArrayList<PaymentDetails?>).add(source.readParcelable(PayuResponsePg::class.java.classLoader))
                    }
                }
                var ivr: ArrayList<PaymentDetails>? = null
                if (source.readInt() != 0) {
                    val n = source.readInt()
                    ivr = ArrayList(n)
                    for (i in 0 until n) {
                        (ivr as ArrayList<PaymentDetails?>).add(source.readParcelable(PayuResponsePg::class.java.classLoader))
                    }
                }
                var ivrdc: ArrayList<PaymentDetails>? = null
                if (source.readInt() != 0) {
                    val n = source.readInt()
                    ivrdc = ArrayList(n)
                    for (i in 0 until n) {
                        (ivrdc as ArrayList<PaymentDetails?>).add(source.readParcelable(PayuResponsePg::class.java.classLoader))
                    }
                }
                var paisaWallet: ArrayList<PaymentDetails>? = null
                if (source.readInt() != 0) {
                    val n = source.readInt()
                    paisaWallet = ArrayList(n)
                    for (i in 0 until n) {
                        (paisaWallet as ArrayList<PaymentDetails?>).add(source.readParcelable(PayuResponsePg::class.java.classLoader))
                    }
                }
                var lazyPay: ArrayList<PaymentDetails>? = null
                if (source.readInt() != 0) {
                    val n = source.readInt()
                    lazyPay = ArrayList(n)
                    for (i in 0 until n) {
                        (lazyPay as ArrayList<PaymentDetails?>).add(source.readParcelable(PayuResponsePg::class.java.classLoader))
                    }
                }
                var mealCard: ArrayList<PaymentDetails>? = null
                if (source.readInt() != 0) {
                    val n = source.readInt()
                    mealCard = ArrayList(n)
                    for (i in 0 until n) {
                        (mealCard as ArrayList<PaymentDetails?>).add(source.readParcelable(PayuResponsePg::class.java.classLoader))
                    }
                }
                // Read inline through PostDataPg.CREATOR to match the headerless write, with no
                // flag to check. The result fills the non-null responseStatusPg parameter.
                val responseStatus = PostDataPg.CREATOR.createFromParcel(source)
                // PayuResponsePg's class loader is passed so readParcelable can load the concrete
                // class named in the parcel. Each single-object read here returns null where null
                // was written.
                val cardInformation = source.readParcelable<CardInformation>(
                        PayuResponsePg::class.java.classLoader)
                val ifscCodeDetails: IFSCCodeDetails? = source.readParcelable(PayuResponsePg::class.java.classLoader)
                val lookupDetails: LookupDetails? = source.readParcelable(PayuResponsePg::class.java.classLoader)
                val taxSpecification: TaxSpecification? = source.readParcelable(PayuResponsePg::class.java.classLoader)
                val payuOffer: PayuOffer? = source.readParcelable(PayuResponsePg::class.java.classLoader)
                var transactionDetailsList: ArrayList<TransactionDetails>? = null
                if (source.readInt() != 0) {
                    val n = source.readInt()
                    transactionDetailsList = ArrayList(n)
                    for (i in 0 until n) {
                        val transactionDetails =
                            source.readParcelable<TransactionDetails>(PayuResponsePg::class.java.classLoader)
                        (transactionDetailsList as ArrayList<TransactionDetails?>).add(transactionDetails)
                    }
                }
                var offerDetailsList: ArrayList<PayuOffer>? = null
                if (source.readInt() != 0) {
                    val n = source.readInt()
                    offerDetailsList = ArrayList(n)
                    for (i in 0 until n) {
                        val offerDetails =
                            source.readParcelable<PayuOffer>(PayuResponsePg::class.java.classLoader)
                        (offerDetailsList as ArrayList<PayuOffer?>).add(offerDetails)
                    }
                }
                // Read as possibly null and passed explicitly to the constructor, so the default
                // PayuOfferDetails() does not apply on this path.
                val payuOfferDetails: PayuOfferDetails? = source.readParcelable(PayuResponsePg::class.java.classLoader)
                var payuEmiAmountAccordingToInterest: HashMap<String, HashMap<String, PayuEmiAmountAccordingToInterest>>? =
                    null
                // Rebuilds the two-level map: outer size, then for each outer entry its key, its
                // inner size and its inner pairs. Input 1, 1, "A", 2, "x", p, "y", q yields {"A":
                // {"x": p, "y": q}}.
                if (source.readInt() != 0) {
                    val size = source.readInt()
                    payuEmiAmountAccordingToInterest = HashMap(size)
                    for (i in 0 until size) {
                        val key = source.readString()
                        val innerSize = source.readInt()
                        val value = HashMap<String, PayuEmiAmountAccordingToInterest>(innerSize)
                        // The inner loop reuses the name i, which shadows the outer counter only
                        // inside the inner body. The outer loop still runs its own count.
                        for (i in 0 until innerSize) {
                            val key1 = source.readString()
                            val value1 =
                                source.readParcelable<PayuEmiAmountAccordingToInterest>(
                                        PayuResponsePg::class.java.classLoader)
                            (value as HashMap<String?, PayuEmiAmountAccordingToInterest?>)[key1] = value1
                        }
                        (payuEmiAmountAccordingToInterest as HashMap<String?, HashMap<String, PayuEmiAmountAccordingToInterest>>)[key] = value
                    }
                }
                var eligibleEmiBins: ArrayList<EligibleEmiBins>? = null
                if (source.readInt() != 0) {
                    val n = source.readInt()
                    eligibleEmiBins = ArrayList(n)
                    for (i in 0 until n) {
                        val eligibleEmi = source.readParcelable<EligibleEmiBins>(
                                PayuResponsePg::class.java.classLoader)
                        (eligibleEmiBins as ArrayList<EligibleEmiBins?>).add(eligibleEmi)
                    }
                }

                var standingInstructions: ArrayList<PaymentDetails>? = null
                if (source.readInt() != 0) {
                    val n = source.readInt()
                    standingInstructions = ArrayList(n)
                    for (i in 0 until n) {
                        val standingInstruction =
                            source.readParcelable<PaymentDetails>(PayuResponsePg::class.java.classLoader)
                        (standingInstructions as ArrayList<PaymentDetails?>).add(standingInstruction)
                    }
                }

                var siBankList: ArrayList<PaymentDetails>? = null
                if (source.readInt() != 0) {
                    val n = source.readInt()
                    siBankList = ArrayList(n)
                    for (i in 0 until n) {
                        val siBank =
                            source.readParcelable<PaymentDetails>(PayuResponsePg::class.java.classLoader)
                        (siBankList as ArrayList<PaymentDetails?>).add(siBank)
                    }
                }

                // Mirrors writeStringList: a list written as null comes back as null here, and an
                // empty list comes back as an empty list.
                val downIssuingBanks: ArrayList<String>? = source.createStringArrayList()

                var neftRtgs: ArrayList<PaymentDetails>? = null
                if (source.readInt() != 0) {
                    val n = source.readInt()
                    neftRtgs = ArrayList(n)
                    for (i in 0 until n) {
                        val neftRtg =
                            source.readParcelable<PaymentDetails>(PayuResponsePg::class.java.classLoader)
                        (neftRtgs as ArrayList<PaymentDetails?>).add(neftRtg)
                    }
                }
                val tokenisedCardDetail: TokenisedCardDetail? = source.readParcelable(PayuResponsePg::class.java.classLoader)
                val sodexoCardInfo = source.readParcelable<SodexoCardInfo>(
                        PayuResponsePg::class.java.classLoader)
                val merchantInfo: MerchantInfo? = source.readParcelable(PayuResponsePg::class.java.classLoader)
                // The two string lists sit between merchantInfo and fetchofferDetails, exactly
                // where the writer placed them.
                val upiSISupportedApps = source.createStringArrayList()
                val upiSISupportedHandles = source.createStringArrayList()
                val fetchofferDetails = source.readParcelable<FetchofferDetails>(
                        PayuResponsePg::class.java.classLoader)
                val validateOfferDetails = source.readParcelable<ValidateOfferDetails>(
                        PayuResponsePg::class.java.classLoader)
                val adsInformation = source.readParcelable<AdsInformationResponse>(
                        PayuResponsePg::class.java.classLoader)

                var bnpl: ArrayList<Bnpl>? = null
                if (source.readInt() != 0) {
                    val n = source.readInt()
                    bnpl = ArrayList(n)
                    for (i in 0 until n) {
                        val bnplData =
                            source.readParcelable<Bnpl>(PayuResponsePg::class.java.classLoader)
                        (bnpl as ArrayList<Bnpl?>).add(bnplData)
                    }
                }

                // Same positional order as the writer: four Upi values, then phonePe and twid.
                val upi = source.readParcelable<Upi>(PayuResponsePg::class.java.classLoader)
                val googleTez = source.readParcelable<Upi>(PayuResponsePg::class.java.classLoader)
                val googleTezOmni = source.readParcelable<Upi>(PayuResponsePg::class.java.classLoader)
                val genericIntent = source.readParcelable<Upi>(PayuResponsePg::class.java.classLoader)
                val phonePe = source.readParcelable<PaymentDetails>(PayuResponsePg::class.java.classLoader)
                val twid = source.readParcelable<PaymentDetails>(PayuResponsePg::class.java.classLoader)

                // Reads size pairs of key and int. A repeated key would overwrite the earlier
                // entry, but a map written from a HashMap has unique keys.
                var netBankingDownStatus: HashMap<String, Int>? = null
                if (source.readInt() != 0) {
                    val size = source.readInt()
                    netBankingDownStatus = HashMap(size)
                    for (i in 0 until size) {
                        val key = source.readString()
                        val value = source.readInt()
                        (netBankingDownStatus as HashMap<String?, Int>)[key] = value
                    }
                }

                // Same pair reading as above, except each value comes from readParcelable and may
                // be null.
                var issuingBankStatus: HashMap<String, CardStatus>? = null
                if (source.readInt() != 0) {
                    val size = source.readInt()
                    issuingBankStatus = HashMap(size)
                    for (i in 0 until size) {
                        val key = source.readString()
                        val value = source.readParcelable<CardStatus>(PayuResponsePg::class.java.classLoader)
                        (issuingBankStatus as HashMap<String?, CardStatus?>)[key] = value
                    }
                }

                var quickPaySavedOption: ArrayList<QuickPaySavedOption>? = null
                if (source.readInt() != 0) {
                    val n = source.readInt()
                    quickPaySavedOption = ArrayList(n)
                    for (i in 0 until n) {
                        val quickPay =
                            source.readParcelable<QuickPaySavedOption>(PayuResponsePg::class.java.classLoader)
                        (quickPaySavedOption as ArrayList<QuickPaySavedOption?>).add(quickPay)
                    }
                }

                // payuResponseStatus is read before transactionInfoList because the writer emits
                // it in that order.
                val payuResponseStatus = source.readParcelable<PayUStatusResponse>(PayuResponsePg::class.java.classLoader)
                var transactionInfoList: ArrayList<TransactionInfo>? = null
                // Entries are read straight through TransactionInfo.CREATOR to match the writer's
                // inline writeToParcel calls, with no class name to consume first.
                if (source.readInt() != 0) {
                    val n = source.readInt()
                    transactionInfoList = ArrayList(n)
                    for (i in 0 until n) {
                        val transactionInfo = TransactionInfo.CREATOR.createFromParcel(source)
                        transactionInfoList.add(transactionInfo)
                    }
                }

                var recommendedOptions: ArrayList<RecommendedOptions>? = null
                if (source.readInt() != 0) {
                    val n = source.readInt()
                    recommendedOptions = ArrayList(n)
                    for (i in 0 until n) {
                        val recommendedOption =
                            source.readParcelable<RecommendedOptions>(PayuResponsePg::class.java.classLoader)
                        (recommendedOptions as ArrayList<RecommendedOptions?>).add(recommendedOption)
                    }
                }

                var closedLoopWallet: ArrayList<PaymentDetails>? = null
                if (source.readInt() != 0) {
                    val n = source.readInt()
                    closedLoopWallet = ArrayList(n)
                    for (i in 0 until n) {
                        val closedLoop =
                            source.readParcelable<PaymentDetails>(PayuResponsePg::class.java.classLoader)
                        (closedLoopWallet as ArrayList<PaymentDetails?>).add(closedLoop)
                    }
                }

                // A zero flag gives null. Otherwise the next int is the status, so a written 0
                // comes back as 0, not null.
                val status = if (source.readInt() != 0) {
                    source.readInt()
                } else {
                    null
                }
                // Arguments are positional and must follow the primary constructor's parameter
                // order. Several neighbouring values share a type (five Emi lists, many
                // PaymentDetails lists, four Upi values), so swapping two of them here would still
                // compile but put data in the wrong field.
                return PayuResponsePg(message, response, error, storedCards, emi, ccemi, dcemi, cardlessEmi, noCostEmi,
                    creditCard, debitCard, netBanks, cashCard, ivr, ivrdc, paisaWallet, lazyPay, mealCard,
                    responseStatus, cardInformation, ifscCodeDetails, lookupDetails, taxSpecification,
                    payuOffer, transactionDetailsList, offerDetailsList, payuOfferDetails,
                    payuEmiAmountAccordingToInterest, eligibleEmiBins, standingInstructions, siBankList,
                    downIssuingBanks, neftRtgs, tokenisedCardDetail, sodexoCardInfo, merchantInfo,
                    upiSISupportedApps, upiSISupportedHandles, fetchofferDetails, validateOfferDetails, adsInformation, bnpl, upi, googleTez, googleTezOmni,
                    genericIntent, phonePe, twid, netBankingDownStatus, issuingBankStatus, quickPaySavedOption,
                    payuResponseStatus, transactionInfoList, recommendedOptions, closedLoopWallet, status)
            }

            // Required by Parcelable.Creator: returns an array of the requested size, filled with
            // nulls, for the framework to populate.
            override fun newArray(size: Int): Array<PayuResponsePg?> {
                return arrayOfNulls(size)
            }
        }
    }
}
