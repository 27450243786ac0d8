/*
 * Login bottom sheet that reports whether the user ended up logged in. onCreate registers for a
 * fragment result under requestKey on the activity's manager; a success or close value records the
 * outcome and dismisses the sheet. onAttach takes the host as the listener, and onDismiss reports
 * the login state to it and then drops it. A stored user counts as logged in whatever the result
 * was.
 */
package com.zensavel.mobile.fragments

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zensavel.mobile.adapter.PassengerAdapterListener
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ABBottomSheetLoginFragment :  BottomSheetDialogFragment() {

    private var loginListener: PassengerAdapterListener?=null
    private var loginSuccessful: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Lets a tap outside the sheet cancel it.
        if (dialog is BottomSheetDialog) {
            dialog?.setCanceledOnTouchOutside(true)
        }
        val view = inflater.inflate(R.layout.abbottom_login, container, false)
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is built, which is why it is called in
        // onCreate.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.MyBottomSheetDialogTheme)
        try {
            // The listener is tied to this fragment's lifecycle, so it stops receiving once the
            // sheet is destroyed. Any other bundleKey value is ignored and leaves the sheet open.
            requireActivity().supportFragmentManager.setFragmentResultListener(
                "requestKey",
                this
            ) { requestKey: String, bundle: Bundle ->
                val resultFromLogin = bundle.getString("bundleKey")
                // equals with ignoreCase on a nullable String: a missing bundleKey gives null,
                // which matches neither branch.
                if (resultFromLogin.equals("success", true)) {
                    loginSuccessful = true
                    //if login is successful, dismiss the bottom sheet
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                } else if (resultFromLogin.equals("close", true)) {
                    loginSuccessful = false
                    //if login is not done successfully, dismiss the bottom sheet
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement PassengerAdapterListener throws ClassCastException
            // here. It is caught and the listener stays null, so the later callbacks are skipped.
            loginListener = context as PassengerAdapterListener
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDetach() {
        super.onDetach()
        try {
            loginListener = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        try {
            // Sets the refer-link preference to false on each dismissal, whether or not a login
            // happened.
            AppPreferences.getInstance().setShowRefferLink(false)
            // A user stored in the preferences counts as logged in even when no success result
            // arrived. Otherwise the flag from the result listener decides, and it is false by
            // default.
            if(AppPreferences.getInstance().getUser()!= null) {
                loginListener?.onLoginStatusChanged(true)
            } else {
                loginListener?.onLoginStatusChanged(loginSuccessful)
            }
            // With the listener dropped here, a second onDismiss reports nothing.
            loginListener = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
