/*
 * Shows the about screen as an activity. onCreate binds the layout, sets up the toolbar with a
 * back arrow, records a screen view, applies typefaces from the preferences and fills in the
 * version line from the package info. Back from the toolbar or from the system closes the screen
 * with finish.
 */
package com.zensavel.mobile.fragments

import android.content.pm.PackageManager
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.databinding.FragmentAbaboutBinding
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

class ABAboutFragment: BaseActivity() {

     lateinit var dataBinding: FragmentAbaboutBinding

    private var versionName:String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_ababout)
        // DataBindingUtil inflates the layout, sets it as the content and returns the binding that
        // every later view access goes through.
        dataBinding = DataBindingUtil.setContentView(this, R.layout.fragment_ababout)
        invalidateOptionsMenu()
        setSupportActionBar(dataBinding.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
        }

        AppPreferences.getInstance().trackScreenView("About Us")

        supportActionBar!!.setTitle(AppPreferences.getInstance().getRegularSpannable(getString(R.string.nav_item_aboutus)))
        dataBinding.headingText.setTypeface(AppPreferences.getInstance().getMediumTypeface())
        dataBinding.subheadingText.setTypeface(AppPreferences.getInstance().getRegularTypeface())
        dataBinding.descriptionText.setTypeface(AppPreferences.getInstance().getLightTypeface())
        dataBinding.versionText.setTypeface(AppPreferences.getInstance().getLightTypeface())
        // Lets the description scroll inside its own TextView, without a ScrollView around it.
        dataBinding.descriptionText.movementMethod = ScrollingMovementMethod()
        // Flag 0 asks for no extra package details, since only versionName is read. On
        // NameNotFoundException versionName stays the empty string, so the version line still
        // becomes the label followed by a blank.
        try {
            val pinfo = packageManager.getPackageInfo(packageName, 0)
            versionName = pinfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // A null versionName from the package info leaves the text from the layout in place.
        if(versionName!=null) {
            dataBinding.versionText.text = "${getString(R.string.app_version)} $versionName"
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home arrow calls onBackPressed, which finishes the activity; the call still
            // falls through to super, and that result is returned.
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Finishes directly without calling super, so back always ends this activity.
     */
    override fun onBackPressed() {
        finish()
    }
}
