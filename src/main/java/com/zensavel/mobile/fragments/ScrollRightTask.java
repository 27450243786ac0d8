/*
 * Runnable that moves the fragment's horizontalScroller 500 pixels right of its current x while
 * keeping its y. It mirrors the left-scroll task.
 */
package com.zensavel.mobile.fragments;

/**
 * Scrolls the fragment's horizontal scroller 500 px to the right.
 */
class ScrollRightTask implements Runnable {
    ScrollRightTask(ABBoardingDroppingSeatSelectionFragment fragment) {
        this.fragment = fragment;
    }

    final ABBoardingDroppingSeatSelectionFragment fragment;

    @Override
    public void run() {
        fragment.horizontalScroller.scrollTo(fragment.horizontalScroller.getScrollX() + 500, fragment.horizontalScroller.getScrollY());
    }
}
