/*
 * An activity screen that lists the stored user's saved cards and lets the user delete one after
 * confirming. onCreate binds the layout, hands the stored user to the view model, sets up the
 * toolbar, starts the first load and then subscribes to three LiveData streams. The list stream
 * replaces the adapter's cards, while the load and delete result streams show or hide progress and
 * raise alerts. A successful delete with a message reloads the list, and every request is skipped
 * with an alert when the device is offline.
 */
package com.zensavel.mobile.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.CardListAdapter
import com.zensavel.mobile.databinding.FragmentSavedcardsListBinding
import com.zensavel.mobile.datamodel.ABSavedCardType
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.SavedCardsViewModel
import com.app.abhibus.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ABSavedCardsListFragment : BaseActivity(), CardListAdapter.OnCardActionListener {
    private lateinit var binding: FragmentSavedcardsListBinding
    private lateinit var viewModel: SavedCardsViewModel
    private var utils: AppPreferences? = null
    private var adapter: CardListAdapter? = null
    private var alertDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.fragment_savedcards_list)
        viewModel = ViewModelProvider(this).get(SavedCardsViewModel::class.java)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        // This needs viewModel to be assigned first, and it runs before fetchSavedCards so the
        // view model already holds the stored user when the load starts; without a stored user
        // nothing is set.
        syncUserToken()

        // This must come before fetchSavedCards, which dereferences utils with !! and would throw
        // if utils were still null.
        utils = AppPreferences.getInstance()

        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
        supportActionBar!!.title = utils?.getRegularSpannable(getString(R.string.your_saved_cards))

        // The load starts before the adapter and observers exist; LiveData keeps its latest value
        // and delivers it once the observers below are registered and the activity is active.
        fetchSavedCards()
        // The adapter starts with an empty list and is filled only by the savedCards observer.
        adapter = CardListAdapter(ArrayList(), this, this)
        binding.recyclerView.adapter = adapter
        observeViewModels()
    }

    private fun observeViewModels() {
        viewModel.getSavedCardsList().observe(this) { savedCardsList ->
            adapter?.cards = savedCardsList
        }

        viewModel.savedCardsResultLive.observe(this) { result ->
            when (result) {
                is ApiResult.Loading -> {
                    // lifecycleScope cancels this coroutine if the activity is destroyed before it
                    // runs.
                    lifecycleScope.launch(Dispatchers.Main) {
                        showProgress()
                    }
                }
                is ApiResult.Success -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        hideProgress()
                    }
                    // A Success with null data is treated as an error. The alert is skipped while
                    // the activity is finishing.
                    if (!isFinishing && result.data == null) {
                        utils?.showAlert(this, getString(R.string.something_went_wrong))
                    }
                }
                is ApiResult.Failure -> {
                    lifecycleScope.launch(Dispatchers.Main){
                        hideProgress()
                    }
                    val message = result.message ?: getString(R.string.something_went_wrong)
                    utils?.showAlert(this, message)
                }
            }
        }

        viewModel.deleteResultLive.observe(this) { result ->
            when (result) {
                is ApiResult.Loading -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        showProgress()
                    }
                }
                is ApiResult.Success -> {
                    lifecycleScope.launch(Dispatchers.Main){
                        hideProgress()
                    }
                    // This only leaves the lambda; the hideProgress coroutine above has already
                    // been launched.
                    if (isFinishing) return@observe
                    val response = result.data?.message
                    if (response != null) {
                        utils?.showAlert(this, response)
                        // After a confirmed delete, the list is reloaded, so progress is shown
                        // again and the list observer replaces the cards.
                        fetchSavedCards()
                    } else {
                        utils?.showAlert(this, getString(R.string.something_went_wrong))
                    }
                }
                is ApiResult.Failure -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        hideProgress()
                    }
                    val message = result.message ?: getString(R.string.something_went_wrong)
                    utils?.showAlert(this, message)
                }
            }
        }
    }

    override fun onDeleteClicked(view: View, aBSavedCardType: ABSavedCardType) {
        showDeleteDialog(aBSavedCardType)
    }

    private fun showDeleteDialog(savedCard: ABSavedCardType) {
        // Any visible progress indicator is cleared before the confirmation dialog appears.
        hideProgress()
        alertDialog = AlertDialog.Builder(this).create()
        alertDialog?.setMessage(utils!!.getLightSpannable(getString(R.string.confirmation_delete)))
        alertDialog?.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.alert_ok)) { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
            // The card is identified to the view model only by its card_token; offline, no request
            // is made.
            if (utils?.isOnline == true) viewModel.deleteCard(savedCard.card_token)
            else utils?.showAlert(this, getString(R.string.no_internet_connection))
        }
        alertDialog?.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_cancel)) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
        // Taps outside the dialog do not dismiss it.
        alertDialog?.setCanceledOnTouchOutside(false)
        alertDialog?.show()
    }

    override fun onBackPressed() {
        // super is not called, so closing always goes through hideProgress and then finish.
        hideProgress()
        finish()
    }

    private fun syncUserToken() {
        val user = AppPreferences.getInstance().user
        if (user != null) {
            viewModel.setUser(user)
        }
    }

    private fun fetchSavedCards() {
        // If utils is still null here, the !! throws.
        if (utils!!.isOnline) {
            showProgress()
            viewModel.loadSavedCards()
        } else {
            utils?.showAlert(this, getString(R.string.no_internet_connection))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow takes the same path as the back button, and the superclass result
        // is still returned.
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }
}
