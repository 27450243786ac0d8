/*
 * A base bottom-sheet dialog whose subclasses supply a layout, a header view, a peek height and a
 * NestedScrollView. The shared sticky-header layout inflates the subclass layout into its
 * ViewStub. The content is then sized to the peek height minus the header, so the header stays
 * visible while the content scrolls. The scroll and touch listeners switch the sheet's
 * draggability so that dragging the sheet and scrolling the content don't fight.
 * bottomSheetBehavior stays null until the dialog is shown, which is why every use of it is
 * null-safe.
 */
package com.zensavel.mobile.utils

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class StickyHeaderBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private lateinit var headerView: View
    private var peekHeight = 0
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var contentRecyclerView: NestedScrollView

    abstract fun getLayoutRes(): Int
    abstract fun getHeaderView(): View
    abstract fun getPeekHeight(): Int
    abstract fun getContentRecyclerView(): NestedScrollView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener { dialogInterface ->
                val bottomSheet = (dialogInterface as BottomSheetDialog)
                    .findViewById<FrameLayout>(R.id.design_bottom_sheet)
                bottomSheet?.let {
                    bottomSheetBehavior = BottomSheetBehavior.from<View>(it).apply {
                        // This reads the field that initViews sets, so it depends on onViewCreated
                        // having run before the dialog shows. For example, a peek height of 800
                        // becomes 600.
                        setPeekHeight((this@StickyHeaderBottomSheetDialogFragment.peekHeight * 0.75).toInt())
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_bottom_sheet_sticky_header, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any pending delayed resize, so adjustContentHeight never touches views after they
        // are destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The subclass layout must be inflated first, because initViews then asks the subclass for
        // its header and scroll view.
        inflateLayoutStub()
        initViews()

    }

    /**
     * Scrolls under 100 px count as being at the top. For example, 60 maps to 0, so the sheet can
     * be dragged, while 150 does not.
     */
    private fun applyScrollThreshold(scrollY: Int): Int =
        if (scrollY < 100) 0 else scrollY

    private fun getViewStub(): ViewStub? = view?.findViewById(R.id.viewStub)

    private fun inflateLayoutStub() {
        getViewStub()?.apply { layoutResource = getLayoutRes() }?.inflate()
    }

    private fun setupScrollListeners() {
        contentRecyclerView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            bottomSheetBehavior?.apply {
                if (state == BottomSheetBehavior.STATE_EXPANDED) setDraggable(false)
                // Dragging is allowed only while the content is within the top threshold.
                setDraggable(applyScrollThreshold(scrollY) == 0)
            }
        })
        // Blocks sheet dragging while the sheet is expanded. The event is passed to the scroll
        // view itself and then consumed.
        contentRecyclerView.setOnTouchListener { _, event ->
            bottomSheetBehavior?.let { it.setDraggable(it.state != BottomSheetBehavior.STATE_EXPANDED) }
            contentRecyclerView.onTouchEvent(event)
            true
        }
        setupHeaderTouch()
    }

    /**
     * The fields must be assigned before the resize and the listeners run, because both read them.
     */
    private fun initViews() {
        headerView = getHeaderView()
        peekHeight = getPeekHeight()
        contentRecyclerView = getContentRecyclerView()
        scheduleContentResize(true)
        setupScrollListeners()
    }


    private fun setupHeaderTouch() {
        // A press on the header always re-enables dragging, so the sheet can be pulled by its
        // header even while the content is scrolled.
        headerView.setOnTouchListener { _, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                bottomSheetBehavior?.setDraggable(true)
                headerView.performClick()
            }
            true
        }
    }

    protected fun scheduleContentResize(forceSticky: Boolean) {
        // The 100 ms delay gives layout time to measure the header. A header that has not been
        // laid out yet reports a height of 0.
        handler.postDelayed({
            adjustContentHeight(forceSticky)
        }, 100)
    }

    private fun adjustContentHeight(forceSticky: Boolean) {
        // In sticky mode, a 120 px header with a peek height of 800 leaves 680 px for the content.
        // This uses the full peek height, not the 75% applied to the behavior. In non-sticky mode
        // the content is set to WRAP_CONTENT.
        val headerHeight = if (forceSticky) headerView.height else ViewGroup.LayoutParams.WRAP_CONTENT
        val contentHeight = if (forceSticky) peekHeight - headerHeight else ViewGroup.LayoutParams.WRAP_CONTENT
        contentRecyclerView.layoutParams = contentRecyclerView.layoutParams.apply {
            height = contentHeight
        }
    }

    /**
     * Returns null until the dialog has been shown.
     */
    fun getBottomSheetBehavior(): BottomSheetBehavior<View>? = bottomSheetBehavior
}
