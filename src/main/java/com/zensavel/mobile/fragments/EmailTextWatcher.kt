/*
 * Text watcher that, on every edit, tests the whole current text against an email pattern; the
 * before and after callbacks do nothing.
 */
package com.zensavel.mobile.fragments

import android.text.Editable
import android.text.TextWatcher

class EmailTextWatcher : TextWatcher {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val email = s.toString()
        val emailmatch = "[a-zA-Z0-9._-]+@[a-z]+.[a-z]+"
        email.matches(emailmatch.toRegex())
    }

    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun afterTextChanged(s: Editable) {}
}
