package com.zensavel.mobile.fragments

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.AsyncTask
import android.os.Build
import android.os.Environment
import android.view.View
import android.view.animation.Animation
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider

import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.databinding.ContentLayoutBinding
import com.zensavel.mobile.datamodel.ABConfirmationActivityUIModel
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ClickHandler
import com.zensavel.mobile.utils.FileDownloaderUtil
import com.zensavel.mobile.viewmodels.BookingConfirmationViewModel
import com.app.abhibus.R

import java.io.File
import java.io.IOException

// Handles dialog cleanup, the permission callback and lifecycle,
// plus the inner task that downloads a ticket PDF and posts its progress notification.
class ABConfirmationActivity : BaseActivity(), ClickHandler, Animation.AnimationListener {
    lateinit var confirmationViewModel: BookingConfirmationViewModel
    lateinit var dataBinding: ContentLayoutBinding
    private var shareText: String? = null
    lateinit var permissionHandler: PermissionHandler

    private val uiModel = ABConfirmationActivityUIModel()
    val prefs = AppPreferences.getInstance()

    override fun onDestroy()
    {
        super.onDestroy()
        uiModel.apply {
            // Dismissing showing dialogs here keeps them from outliving the destroyed activity
            // window, which Android reports as a leaked window.
            if(alertDialog != null && alertDialog!!.isShowing)
                alertDialog!!.dismiss()
            if (singleAlertDialog != null && singleAlertDialog?.isShowing == true)
                singleAlertDialog?.dismiss()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // permissionHandler is lateinit, so it must be assigned before any permission request
        // returns here or this line throws.
        permissionHandler.handlePermissionsResult(requestCode, permissions)
    }

    override fun onResume() {
        super.onResume()
        // Once a Play Store rating has been submitted, coming back here goes to ABMainActivity.
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance and drops the activities above it,
        // and finish removes this screen.
        if(uiModel.isPlayStoreRatingSubmitted) {
            val intent = Intent(this@ABConfirmationActivity, ABMainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
            finish()
        }
    }

    override fun onAnimationStart(animation: Animation?) {

    }

    override fun onAnimationEnd(animation: Animation?) {
        uiModel.apply {
            val view = if (isInsuranceShown) {
                dataBinding.insuranceArea.root
            } else {
                dataBinding.amountInformationArea
            }
            // A visible arrow means the panel is collapsed, so the end of each animation swaps the
            // two. The panel is the insurance area when insurance is shown, otherwise the amount
            // area.
            if (bottom_arrow?.visibility == View.VISIBLE) {
                bottom_arrow?.visibility = View.GONE
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
                bottom_arrow?.visibility = View.VISIBLE
            }
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

    inner class DownloadTicketTask(context: Context) : AsyncTask<String?, Void?, Void?>() {
        init {
            uiModel.apply {
                mContext = context
                mNotificationManager =
                    context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                // Notification channels exist only from API 26. On older versions the builder's
                // channel id is ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    val att = AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build()

                    val importance = NotificationManager.IMPORTANCE_HIGH
                    // showNotification builds with this same channel id, so the two must stay in
                    // step. Recreating a channel with an existing id does not fail.
                    val mChannel = NotificationChannel(uiModel.id.toString(), "Tripora Ticket Download", importance)
                    mChannel.description = "Download Ticket"
                    mChannel.enableLights(true)
                    mChannel.enableVibration(true)
                    mChannel.setSound(defaultSoundUri, att)
                    if (mNotificationManager != null) {
                        mNotificationManager?.createNotificationChannel(mChannel)
                    }
                }
            }
        }
        override fun onPreExecute() {
            super.onPreExecute()
            Toast.makeText(
                uiModel.mContext,
                "Download Started", Toast.LENGTH_SHORT
            ).show()
            showNotification("Ticket download is in progress")
        }

        override fun doInBackground(vararg strings: String?): Void? {
            try {
                // execute needs two arguments: the download source, then the file name within
                // Downloads. With fewer, the index throws and the outer catch reports a failure.
                val verificationText = strings[0]
                val title = strings[1]
                val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                uiModel.ticket = File(path, title)

                try {
                    // A previous file with the same name is deleted and recreated empty, so the
                    // new download replaces it.
                    if (uiModel.ticket != null && uiModel.ticket!!.exists()) {
                        uiModel.ticket?.delete()
                    }
                    uiModel.ticket?.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                    // A failed create only sets the flag. The download is still attempted, and
                    // onPostExecute reports failure.
                    uiModel.error = true
                }
                var authToken: String? = null
                if (prefs != null) authToken = confirmationViewModel.user?.key
                FileDownloaderUtil.downloadFile2(verificationText, uiModel.ticket, authToken)
            } catch (e: Exception) {
                uiModel.error = true
                e.printStackTrace()
            }
            return null
        }

        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            // error is set by doInBackground on any exception. This runs afterwards on the main
            // thread, where the toast and notification are posted.
            if (uiModel.error) {
                showNotification("Ticket Download Fail!")
                Toast.makeText(
                    uiModel.mContext, "Download Failed", Toast.LENGTH_LONG
                ).show()
            } else {
                showNotification("Ticket download is complete!")
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    Toast.makeText(
                        uiModel.mContext,
                        "Download Completed. Please check in notification bar",
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    Toast.makeText(
                        uiModel.mContext,
                        "Download Completed. Please check in your download file",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }

        private fun showNotification(title: String) {
            uiModel.mNotification = NotificationCompat.Builder(uiModel.mContext!!, uiModel.id.toString())
            // Below API 24 no title or priority is set, so only the icon shows.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uiModel.mNotification?.setContentTitle(title)?.setContentText("")
                    ?.setPriority(NotificationManager.IMPORTANCE_HIGH)
            }
            uiModel.mNotification?.setSmallIcon(R.drawable.notification_small_icon)
            // The tap action is attached only once a ticket file is set, so on the first download
            // the in-progress notice opens nothing.
            if (uiModel.ticket != null) {
                var downloadingTicketName = "Tripora_ticket.pdf"
                if (confirmationViewModel.getTicketResponse() != null && confirmationViewModel.getTicketResponse()?.ticketList != null && confirmationViewModel.getTicketResponse()?.ticketList!!.size > 0) {
                    // A PNR of "AB12" gives "Tripora_AB12.pdf". A null PNR or an empty list keeps
                    // "Tripora_ticket.pdf".
                    downloadingTicketName = if (confirmationViewModel.getTicketResponse()?.ticketList?.get(0)?.pnr == null) "Tripora_ticket.pdf" else "Tripora_" + confirmationViewModel.getTicketResponse()?.ticketList?.get(0)?.pnr + ".pdf"
                }
                val filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path + File.separator + downloadingTicketName
                val file = File(filePath)
                // The authority must match a declared FileProvider, or getUriForFile throws
                // IllegalArgumentException.
                val uri = FileProvider.getUriForFile(uiModel.mContext!!, this@ABConfirmationActivity.applicationContext?.packageName + ".provider", file)

                val intent = Intent(Intent.ACTION_VIEW)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.setDataAndType(uri, "application/pdf")
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // Apps targeting API 31 or later must state mutability, or creating the
                // PendingIntent throws.
                val pIntent = PendingIntent.getActivity(uiModel.mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE)
                uiModel.mNotification?.setContentIntent(pIntent)
            }
            if (uiModel.mNotificationManager != null) {
                // Every call reuses NOTIFICATION_ID, so the completion or failure notice replaces
                // the in-progress one.
                uiModel.mNotificationManager?.notify(
                    uiModel.NOTIFICATION_ID,
                    uiModel.mNotification?.build()
                )
            }
        }
    }
}
