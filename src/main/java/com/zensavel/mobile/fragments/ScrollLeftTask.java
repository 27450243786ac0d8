/*
 * Runnable that moves the fragment's horizontalScroller 500 pixels left of its current x while
 * keeping its y. The fragment reference is fixed at construction.
 */
package com.zensavel.mobile.fragments;

/**
 * Scrolls the fragment's horizontal scroller 500 px to the left.
 */
class ScrollLeftTask implements Runnable {
    ScrollLeftTask(ABBoardingDroppingSeatSelectionFragment fragment) {
        this.fragment = fragment;
    }
    final ABBoardingDroppingSeatSelectionFragment fragment;

    @Override
    public void run() {
        fragment.horizontalScroller.scrollTo(fragment.horizontalScroller.getScrollX()-500, fragment.horizontalScroller.getScrollY());
    }
}
