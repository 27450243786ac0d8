package com.zensavel.mobile.fragments

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that hides the progress indicator of the fragment.
 */
internal class ErrorHideProgressCoroutineSecond(
  private val function: ABProfileDetailFragment,
) : suspend (CoroutineScope) -> Unit {
  /**
   * Same body as ErrorHideProgressCoroutine; the fragment stays reachable while this exists.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    function.hideProgress()
  }
}
