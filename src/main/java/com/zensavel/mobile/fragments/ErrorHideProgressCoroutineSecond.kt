package com.zensavel.mobile.fragments

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that hides the progress indicator of the fragment.
 */
internal class ErrorHideProgressCoroutineSecond(
  private val activity: ABProfileDetailFragment,
) : suspend (CoroutineScope) -> Unit {
  /**
   * Same body as ErrorHideProgressCoroutine; the fragment stays reachable while this exists.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    activity.hideProgress()
  }
}
