package com.zensavel.mobile.fragments

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that shows the progress indicator of the fragment.
 */
internal class ErrorShowProgressCoroutine(
  private val activity: ABProfileDetailFragment,
) : suspend (CoroutineScope) -> Unit {
  /**
   * Keeps the fragment reachable for as long as this block is referenced.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    activity.showProgress()
  }
}
