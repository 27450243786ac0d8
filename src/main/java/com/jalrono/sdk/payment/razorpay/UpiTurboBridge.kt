/*
 * Runs Razorpay UPI Turbo operations requested from JavaScript and reports each outcome by posting
 * JSON under the success or error string the caller passed. Every entry point first decodes its
 * JSON input; if decoding fails, it posts the raw input as an error and returns. getLinkedAccounts
 * and manageUPIAccounts refill accountsById from the list they receive, and processPayment reads
 * that map. So an account list must be fetched before a payment can name an account. Only
 * processPayment moves to the UI thread before calling Razorpay.
 */
package com.jalrono.sdk.payment.razorpay

import android.webkit.JavascriptInterface
import com.jalrono.sdk.common.ActivityRunner
import com.jalrono.sdk.common.ResponseFormatter
import com.jalrono.sdk.payment.WebViewMessenger
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import com.razorpay.Razorpay
import com.razorpay.UpiTurboLinkAccountResultListener
import com.razorpay.UpiTurboManageAccountListener
import com.razorpay.UpiTurboResultListener
import com.razorpay.upi.AccountBalance
import com.razorpay.upi.Callback
import com.razorpay.upi.Empty
import com.razorpay.upi.UpiAccount
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.json.JSONException
import org.json.JSONObject

/**
 * Exposes UpiTurbo functions to the WebView via @JavascriptInterface.
 *
 * Results are sent back through resultDispatcher; payment submission is posted to the main
 * thread via mainThreadRunner.
 */
internal class UpiTurboBridge(
    private val moshi: Moshi,
    private val resultDispatcher: WebViewMessenger,
    private val razorpay: Razorpay,
    private val mainThreadRunner: ActivityRunner,
    private val themeColor: Int
) {

    /**
     * Linked accounts by id, so processPayment can resolve an account reference to a UpiAccount.
     */
    private val accountsById = mutableMapOf<Int, UpiAccount>()

    // The JSON input must carry a payload and an account reference with an id
    private fun hasPaymentFields(json: JSONObject): Boolean =
        json.has("payload") && json.has("upiAccount") && json.getJSONObject("upiAccount").has("id")

    /**
     * Decodes ChangePINInput, maps its account to UpiAccount and asks upiTurbo to change the PIN.
     * On success the updated account is posted as Moshi JSON. On failure the exception message is
     * posted, or an empty string when the message is null.
     */
    @JavascriptInterface
    fun changePIN(jsonInput: String, success: String, error: String) {
        // runCatching turns an adapter exception into null, and fromJson of the literal "null"
        // also yields null, so both take the error path.
        val input = runCatching { moshi.adapter(ChangePINInput::class.java).fromJson(jsonInput) }.getOrNull()
        if (input == null) {
            // The error body echoes the untouched input string.
            resultDispatcher.postError(error, ResponseFormatter.errorResponse(jsonInput))
            return
        }
        razorpay.upiTurbo.changeUpiPin(input.upiAccount.toUpiAccount(), object : Callback<UpiAccount> {
            override fun onSuccess(result: UpiAccount) {
                resultDispatcher.post(success, moshi.adapter(UpiAccount::class.java).toJson(result))
            }
            override fun onFailure(exception: Throwable) {
                resultDispatcher.postError(error, ResponseFormatter.errorResponse(exception.message.orEmpty()))
            }
        })
    }

    /**
     * Same decode-and-call shape as changePIN, but success carries Moshi's JSON for the Empty
     * result. accountsById is not touched, so a delinked account stays resolvable by
     * processPayment until the next list fetch.
     */
    @JavascriptInterface
    fun deLinkAccount(jsonInput: String, success: String, error: String) {
        val input = runCatching { moshi.adapter(DeLinkAccountInput::class.java).fromJson(jsonInput) }.getOrNull()
        if (input == null) {
            resultDispatcher.postError(error, ResponseFormatter.errorResponse(jsonInput))
            return
        }
        razorpay.upiTurbo.delink(input.upiAccount.toUpiAccount(), object : Callback<Empty> {
            override fun onSuccess(result: Empty) {
                resultDispatcher.post(success, moshi.adapter(Empty::class.java).toJson(result))
            }
            override fun onFailure(exception: Throwable) {
                resultDispatcher.postError(error, ResponseFormatter.errorResponse(exception.message.orEmpty()))
            }
        })
    }

    /**
     * Looks up the balance for the account rebuilt from the input, not from accountsById, and
     * posts the AccountBalance as Moshi JSON.
     */
    @JavascriptInterface
    fun getBalance(jsonInput: String, success: String, error: String) {
        val input = runCatching { moshi.adapter(GetBalanceInput::class.java).fromJson(jsonInput) }.getOrNull()
        if (input == null) {
            resultDispatcher.postError(error, ResponseFormatter.errorResponse(jsonInput))
            return
        }
        razorpay.upiTurbo.getBalance(input.upiAccount.toUpiAccount(), object : Callback<AccountBalance> {
            override fun onSuccess(result: AccountBalance) {
                resultDispatcher.post(success, moshi.adapter(AccountBalance::class.java).toJson(result))
            }
            override fun onFailure(exception: Throwable) {
                resultDispatcher.postError(error, ResponseFormatter.errorResponse(exception.message.orEmpty()))
            }
        })
    }

    /**
     * Fetches the linked accounts for input.mobile. On success with a non-null list, it rebuilds
     * accountsById and posts the list as a JSON array.
     */
    @JavascriptInterface
    fun getLinkedAccounts(jsonInput: String, success: String, error: String) {
        val input = runCatching { moshi.adapter(GetLinkedAccountsInput::class.java).fromJson(jsonInput) }.getOrNull()
        if (input == null) {
            resultDispatcher.postError(error, ResponseFormatter.errorResponse(jsonInput))
            return
        }
        razorpay.upiTurbo.getLinkedUpiAccounts(input.mobile, object : UpiTurboResultListener {
            override fun onSuccess(result: List<UpiAccount>?) {
                // A null result posts to neither success nor error, so the JavaScript caller gets
                // no reply.
                result?.let {
                    // Keys are positions in this list, not account ids. Each fetch replaces the
                    // whole map, so processPayment resolves upiAccount.id as an index
                    // into the latest fetched list.
                    accountsById.clear()
                    it.forEachIndexed { index, account -> accountsById[index] = account }
                    // A parameterized List<UpiAccount> type is built so Moshi knows the element
                    // type, which List::class alone does not carry.
                    val adapter: JsonAdapter<List<UpiAccount>> =
                        moshi.adapter(Types.newParameterizedType(List::class.java, UpiAccount::class.java))
                    resultDispatcher.post(success, adapter.toJson(it))
                }
            }
            override fun onFailure(exception: Throwable) {
                resultDispatcher.postError(error, ResponseFormatter.errorResponse(exception.message.orEmpty()))
            }
        })
    }

    /**
     * Starts Razorpay's own account-linking UI for input.mobile. The new account is posted but not
     * added to accountsById, so a list fetch is still needed before paying with it. A null result
     * sends no reply.
     */
    @JavascriptInterface
    fun linkNewAccount(jsonInput: String, success: String, error: String) {
        val input = runCatching { moshi.adapter(LinkNewAccountInput::class.java).fromJson(jsonInput) }.getOrNull()
        if (input == null) {
            resultDispatcher.postError(error, ResponseFormatter.errorResponse(jsonInput))
            return
        }
        // The color argument drops the alpha byte, so themeColor 0xFF3366CC becomes "#3366CC".
        razorpay.upiTurbo.linkNewUpiAccountWithUI(
            input.mobile,
            object : UpiTurboLinkAccountResultListener {
                override fun onSuccess(result: UpiAccount?) {
                    result?.let {
                        resultDispatcher.post(success, moshi.adapter(UpiAccount::class.java).toJson(it))
                    }
                }
                override fun onFailure(exception: Throwable) {
                    resultDispatcher.postError(error, ResponseFormatter.errorResponse(exception.message.orEmpty()))
                }
            },
            String.format("#%06X", themeColor and 0xFFFFFF)
        )
    }

    /**
     * Opens the account-management flow for input.mobile. The returned list replaces accountsById
     * keyed by list position, the same as in getLinkedAccounts.
     */
    @JavascriptInterface
    fun manageUPIAccounts(jsonInput: String, success: String, error: String) {
        val input = runCatching { moshi.adapter(ManageUPIAccountsInput::class.java).fromJson(jsonInput) }.getOrNull()
        if (input == null) {
            resultDispatcher.postError(error, ResponseFormatter.errorResponse(jsonInput))
            return
        }
        razorpay.upiTurbo.manageUpiAccounts(input.mobile, object : UpiTurboManageAccountListener {
            override fun onSuccess(result: List<UpiAccount>?) {
                // A null list leaves accountsById unchanged and sends no reply.
                result?.let {
                    accountsById.clear()
                    it.forEachIndexed { index, account -> accountsById[index] = account }
                    val adapter: JsonAdapter<List<UpiAccount>> =
                        moshi.adapter(Types.newParameterizedType(List::class.java, UpiAccount::class.java))
                    resultDispatcher.post(success, adapter.toJson(it))
                }
            }
            override fun onFailure(exception: Throwable) {
                resultDispatcher.postError(error, ResponseFormatter.errorResponse(exception.message.orEmpty()))
            }
        })
    }

    /**
     * Parses the input with org.json instead of Moshi, so payload stays a JSONObject. It then
     * resolves the account id through accountsById and submits the payment on the UI thread.
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun processPayment(jsonInput: String, success: String, error: String) {
        // Invalid JSON becomes null here instead of throwing out of the JavaScript call.
        val json = runCatching { JSONObject(jsonInput) }.getOrNull()
        // getJSONObject or getInt can still throw on wrong types, such as a string payload or a
        // non-numeric id; runCatching turns that into null as well.
        val fields = runCatching {
            json?.takeIf { hasPaymentFields(it) }
                ?.let { it.getJSONObject("payload") to it.getJSONObject("upiAccount").getInt("id") }
        }.getOrNull()
        if (fields == null) {
            resultDispatcher.postError(error, ResponseFormatter.errorResponse(jsonInput))
            return
        }
        val payload = fields.first
        val accountId = fields.second
        // After a fetch that returned [A, B, C], id 1 resolves to B, while id 3 has no entry and
        // gives the "Invalid id" error.
        val upiAccount = accountsById[accountId]
        if (upiAccount == null) {
            resultDispatcher.postError(error, ResponseFormatter.errorResponse("Invalid id"))
            return
        }
        // submit receives the payload JSONObject unchanged together with the resolved UpiAccount
        // object, not the JSON account reference.
        val inputMap = HashMap<String, Any>()
        inputMap["payload"] = payload
        inputMap["upiAccount"] = upiAccount
        // JavascriptInterface methods are called on a WebView background thread, so submit is
        // posted to the UI thread. The early error replies above are sent from the calling thread.
        mainThreadRunner.runOnUi {
            razorpay.submit(inputMap, object : PaymentResultWithDataListener {
                override fun onPaymentSuccess(paymentId: String?, response: PaymentData) {
                    resultDispatcher.post(success, moshi.adapter(PaymentData::class.java).toJson(response))
                }
                // For example, code 2 with message "x" and no data gives "Code: 2, Message: x,
                // Data: null".
                override fun onPaymentError(code: Int, message: String, response: PaymentData?) {
                    val errorMsg = "Code: $code, Message: $message, Data: " +
                        (response?.let { moshi.adapter(PaymentData::class.java).toJson(it) } ?: "null")
                    resultDispatcher.postError(error, ResponseFormatter.errorResponse(errorMsg))
                }
            })
        }
    }

    /**
     * Needs both card details and the account. The card is mapped through toCard before the PIN
     * reset is requested, and an Empty result is posted on success.
     */
    @JavascriptInterface
    fun resetPIN(jsonInput: String, success: String, error: String) {
        val input = runCatching { moshi.adapter(ResetPINInput::class.java).fromJson(jsonInput) }.getOrNull()
        if (input == null) {
            resultDispatcher.postError(error, ResponseFormatter.errorResponse(jsonInput))
            return
        }
        razorpay.upiTurbo.resetUpiPin(
            input.card.toCard(), input.upiAccount.toUpiAccount(),
            object : Callback<Empty> {
                override fun onSuccess(result: Empty) {
                    resultDispatcher.post(success, moshi.adapter(Empty::class.java).toJson(result))
                }
                override fun onFailure(exception: Throwable) {
                    resultDispatcher.postError(error, ResponseFormatter.errorResponse(exception.message.orEmpty()))
                }
            }
        )
    }

    /**
     * Calls onBackPressed on the Razorpay instance, then destroys its upiTurbo; accountsById keeps
     * its entries.
     */
    fun release() {
        razorpay.onBackPressed()
        razorpay.upiTurbo.destroy()
    }
}
