package com.jalrono.sdk.ui

/** What a LoadableViewContainer shows: its content, a spinner (Loading) or an error (Failed). */
internal sealed class ViewStatus
