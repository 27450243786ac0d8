package com.zensavel.mobile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.abhibus.R
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.utils.AnalyticsTracker
import com.zensavel.mobile.utils.AppPreferences

/**
 * Help tab: the help-centre page with "Chat with us". Chat is offered when the chat config
 * enables it and the main screen has signed the user in to the chat service (uiModel.verloop);
 * otherwise the page says chat is not available. "Chat with us" opens the chat of that session.
 */
class ABHelpFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_help, container, false)
        view.findViewById<Button>(R.id.helpChatButton)!!.setOnClickListener { openChat(view) }
        return view
    }

    override fun onResume() {
        super.onResume()
        view?.let { showState(it) }
    }

    private fun chatEnabled(): Boolean {
        val config = AppPreferences.getInstance().getChatConfig() ?: return false
        return config.getEnableChat().equals("1", true) || config.getEnableChat().equals("true", true)
    }

    private fun showState(view: View) {
        val status = view.findViewById<TextView>(R.id.helpStatusText)!!
        val main = activity as? ABMainActivity
        val ready = chatEnabled() && main?.uiModel?.verloop != null
        view.findViewById<View>(R.id.helpChatButton)!!.isEnabled = ready
        status.text = if (ready) "" else main?.uiModel?.verloopError ?: getString(R.string.help_chat_unavailable)
        status.visibility = if (ready) View.GONE else View.VISIBLE
    }

    private fun openChat(view: View) {
        AnalyticsTracker.trackEvent("chatbot_landing")
        showState(view)
        if (chatEnabled()) (activity as? ABMainActivity)?.uiModel?.verloop?.showChat()
    }
}
