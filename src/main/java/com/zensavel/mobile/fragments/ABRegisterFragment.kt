/*
 * Extends the login flow by overriding onLoginVerified, the step that runs once the number is
 * verified. A user without a name is held in a details dialog until the profile save succeeds.
 * Only after that save, or at once for a user who already has a name, does control pass to the
 * parent's onLoginVerified. The dialog is kept in detailsDialog so the save callback can dismiss
 * it.
 */
package com.zensavel.mobile.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.app.abhibus.R
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.interactors.ABSaveProfileInteractor
import com.zensavel.mobile.utils.AppPreferences
import kotlinx.coroutines.launch

/**
 * Sign-up: the mobile number is verified by OTP as in ABLoginActivity (or already was, when the OTP
 * screen opens this for a new account); a new account (no name yet) then gives its name and email,
 * saved on the server, before the screen closes with RESULT_OK.
 */
class ABRegisterFragment : ABLoginActivity() {

    private var detailsDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a fresh start with a user already stored, the verified path is entered straight away.
        // When saved state is present (recreation) this is not rerun.
        if (savedInstanceState == null && AppPreferences.getInstance().user != null) onLoginVerified()
    }

    override fun onLoginVerified() {
        // A non-blank stored name means the account is not new, so the parent's handling runs
        // unchanged.
        if (!AppPreferences.getInstance().user?.name.isNullOrBlank()) {
            super.onLoginVerified()
            return
        }
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.abregister_details)
        // Back presses and outside taps do not close the dialog. It is left through a successful
        // save.
        dialog.setCancelable(false)
        dialog.findViewById<android.view.View>(R.id.registerButton)!!.setOnClickListener {
            val request = ABRequest()
            request.setFirst_name(dialog.findViewById<EditText>(R.id.firstNameEditText)!!.text.toString().trim())
            request.setLast_name(dialog.findViewById<EditText>(R.id.lastNameEditText)!!.text.toString().trim())
            request.setEmail_id(dialog.findViewById<EditText>(R.id.emailEditText)!!.text.toString().trim())
            // Only the first name is required. The last name and email may be empty and are sent
            // trimmed, as typed.
            if (request.first_name.isEmpty()) {
                Toast.makeText(this, R.string.enter_name, Toast.LENGTH_SHORT).show()
            } else {
                saveDetails(request)
            }
        }
        detailsDialog = dialog
        dialog.show()
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun saveDetails(request: ABRequest) {
        showProgressDialog()
        lifecycleScope.launch {
            ABSaveProfileInteractor().saveProfile(request, { response ->
                hideProgressDialog()
                // On success the stored user takes the name and email the server returned and is
                // saved back. Only then is the dialog dismissed and the parent's login finished.
                // Any other status keeps the dialog open and shows the server's message.
                if (response?.status.equals("success", true)) {
                    val preferences = AppPreferences.getInstance()
                    val user = preferences.user
                    user.setName(response?.name)
                    user.setEmail(response?.email)
                    preferences.setUser(user)
                    detailsDialog?.dismiss()
                    super.onLoginVerified()
                } else {
                    Toast.makeText(this@ABRegisterFragment, response?.message, Toast.LENGTH_SHORT).show()
                }
            }, {
                // The failure callback gets a message string, shown as is. The dialog stays open
                // for another try.
                hideProgressDialog()
                Toast.makeText(this@ABRegisterFragment, it, Toast.LENGTH_SHORT).show()
            })
        }
    }
}
