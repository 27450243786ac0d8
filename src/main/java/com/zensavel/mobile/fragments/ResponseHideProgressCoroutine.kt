package com.zensavel.mobile.fragments

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that hides the progress indicator of the fragment.
 */
internal class ResponseHideProgressCoroutine(
  private val activity: ABProfileDetailFragment,
) : suspend (CoroutineScope) -> Unit {
  /**
   * Keeps the fragment reachable for as long as this block is referenced.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    activity.hideProgress()
  }
}
