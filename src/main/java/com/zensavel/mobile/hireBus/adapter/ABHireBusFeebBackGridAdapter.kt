package com.zensavel.mobile.hireBus.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import com.zensavel.mobile.hireBus.ABTripsHireBusFeedbackActivity
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFeedbackQuestions

/**
 * One check box per feedback question of a hire-bus trip. Ticking a question adds its feedback id to the
 * activity's selected ids (and sets its checked flag); unticking removes it. On submit the activity rates
 * each question "1" when its id is selected, else "0".
 */
class ABHireBusFeebBackGridAdapter(
    private val activity: ABTripsHireBusFeedbackActivity,
    private val questions: ArrayList<ABHireBusFeedbackQuestions>?
) : BaseAdapter() {

    override fun getCount(): Int = questions?.size ?: 0

    override fun getItem(position: Int): ABHireBusFeedbackQuestions = questions!![position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val checkBox = convertView as? CheckBox ?: CheckBox(activity)
        val question = getItem(position)
        val selectedIds = activity.getSelectedFeedbackIds()
        checkBox.setOnCheckedChangeListener(null)
        checkBox.text = question.title
        checkBox.isChecked = selectedIds?.contains(question.feedback_id) == true
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            val ids = activity.getSelectedFeedbackIds() ?: return@setOnCheckedChangeListener
            if (isChecked) {
                if (!ids.contains(question.feedback_id)) ids.add(question.feedback_id)
            } else {
                ids.remove(question.feedback_id)
            }
            activity.getCheckedStates()?.let { states ->
                if (position < states.size) states[position] = isChecked
            }
        }
        return checkBox
    }
}
