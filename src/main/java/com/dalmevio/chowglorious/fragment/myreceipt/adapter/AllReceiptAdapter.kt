/*
 * Binds each receipt row of a BaseQuickAdapter list and lays it out. convert first registers child
 * clicks. It then sets the buttons, the stamp state and the status text from receipt_status, fills
 * the text fields and finally rewrites the row's constraints. Every layout change is a
 * ConstraintSet clone, connect and apply cycle, either on constraint1's parent or on constraint1
 * itself. getShow reads the button visibilities that convert has just set, so it must run after
 * the status branch. constraintSetBtn then chains each button beneath tv_change_content.
 */
package com.dalmevio.chowglorious.fragment.myreceipt.adapter

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorrovo.base.util.DateUtils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.bean.ReceiptBean
import com.dalmevio.chowglorious.util.DisplayUtil

class AllReceiptAdapter :
    BaseQuickAdapter<ReceiptBean.DataBean, BaseViewHolder>(R.layout.fragment_layout_receipt_rv_item) {

    override fun convert(holder: BaseViewHolder, item: ReceiptBean.DataBean) {
        // Clicks on these child IDs arrive through the adapter's item-child click listener, so the
        // host tells the three buttons and the whole card (constraint1) apart by view ID.
        holder.addOnClickListener(R.id.bt_make_up_agreement, R.id.bt_start, R.id.bt_end, R.id.constraint1)
        val position = holder.layoutPosition
        val constraint1 = holder.getView<ConstraintLayout>(R.id.constraint1)
        // Only the final row gets a bottom gap. With 5 items, position 4 connects constraint1's
        // bottom to its parent with a dip2px(16f) margin, while positions 0 to 3 take the else
        // branch. Both branches are needed because holders are recycled, so a holder that once
        // showed the last row may later show a middle one.
        if (data.size - 1 == position) {//最后一个
            val tvChange = holder.getView<View>(R.id.tv_change_content)
            val constraint1parent = constraint1.parent as ConstraintLayout
            val constraintSet = ConstraintSet()
            constraintSet.clone(constraint1parent)
            constraintSet.connect(constraint1.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, DisplayUtil.dip2px(tvChange.context, 16f))
            constraintSet.applyTo(constraint1parent)
        } else {
            val constraint1parent = constraint1.parent as ConstraintLayout
            val constraintSet = ConstraintSet()
            constraintSet.clone(constraint1parent)
            // This only zeroes the margin of whatever bottom connection constraint1 already has;
            // it does not remove a connection made earlier for the last row.
            constraintSet.setMargin(constraint1.id, ConstraintSet.BOTTOM, 0)
            constraintSet.applyTo(constraint1parent)
        }
        val btAgreement = holder.getView<View>(R.id.bt_make_up_agreement)
        // It is hidden on every bind and never shown again in this adapter, so in getShow only
        // bt_start and bt_end can make the result true.
        btAgreement.visibility = View.GONE
        var tvStatue: String? = ""
        // Statuses other than 1, 3 and 4 leave the status text empty and hide bt_start and
        // bt_end.
        when {
            item.receipt_status == 1 -> {//已盖章
                val btStart = holder.getView<View>(R.id.bt_start)
                btStart.visibility = View.VISIBLE
                holder.setText(R.id.bt_start, "收据下载")
                val btEnd = holder.getView<View>(R.id.bt_end)
                btEnd.visibility = View.VISIBLE
                holder.setText(R.id.bt_end, "电子收据")
                // The stamp is selected only for statuses 3 and 4 and unselected for status 1 and
                // the else case.
                holder.getView<View>(R.id.iv_receipt_stamp).isSelected = false
                tvStatue = "已盖章"
            }
            item.receipt_status == 3 -> {//作废中
                val btStart = holder.getView<View>(R.id.bt_start)
                btStart.visibility = View.VISIBLE
                holder.setText(R.id.bt_start, "确认作废")
                val btEnd = holder.getView<View>(R.id.bt_end)
                btEnd.visibility = View.GONE
                holder.getView<View>(R.id.iv_receipt_stamp).isSelected = true
                tvStatue = "作废中"
            }
            item.receipt_status == 4 -> {//已作废
                val btStart = holder.getView<View>(R.id.bt_start)
                btStart.visibility = View.VISIBLE
                holder.setText(R.id.bt_start, "电子收据")
                val btEnd = holder.getView<View>(R.id.bt_end)
                btEnd.visibility = View.GONE
                holder.getView<View>(R.id.iv_receipt_stamp).isSelected = true
                tvStatue = "已作废"
            }
            else -> {
                // Recycled holders keep earlier view state, so this reset stops a row from showing
                // buttons or a selected stamp left over from another item's status.
                holder.getView<View>(R.id.bt_start).visibility = View.GONE
                holder.getView<View>(R.id.bt_end).visibility = View.GONE
                holder.getView<View>(R.id.iv_receipt_stamp).isSelected = false
            }

        }

        holder.setText(R.id.tv_status, tvStatue)
        holder.setText(R.id.tv_content, item.deal_type)
        holder.setText(R.id.tv_unmber, item.bill_number)
        holder.setText(R.id.tv_money, item.money)
        holder.setText(R.id.tv_change_content, DateUtils.getYyMmDd(item.receive_time.toString()))
        val tvChangeContent = holder.getView<View>(R.id.tv_change_content)
        val constraintSet = ConstraintSet()
        // getShow reads the visibilities set above. Status 3 leaves bt_start visible, so it
        // returns true. An unknown status hides both buttons, so it returns false.
        if (getShow(holder)) {
            val btAgreement = holder.getView<View>(R.id.bt_make_up_agreement)
            // Each call clones constraint1's current constraints and applies them back, so the
            // three calls build on one another. bt_make_up_agreement is repositioned too, even
            // though it is GONE.
            constraintSetBtn(btAgreement, holder, tvChangeContent)
            val btStart = holder.getView<View>(R.id.bt_start)
            constraintSetBtn(btStart, holder, tvChangeContent)
            val btEnd = holder.getView<View>(R.id.bt_end)
            constraintSetBtn(btEnd, holder, tvChangeContent)
        } else {
            // With no visible button, tv_change_content becomes the card's bottom edge, pinned to
            // constraint1's bottom with a dip2px(16f) margin. The ConstraintSet created above is
            // used only in this branch.
            constraintSet.clone(constraint1)
            constraintSet.connect(tvChangeContent.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, DisplayUtil.dip2px(tvChangeContent.context, 16f))
            constraintSet.applyTo(constraint1)
        }

    }


    /**
     * Returns true when at least one of the three buttons is VISIBLE. INVISIBLE and GONE both
     * count as hidden, so false comes only when none is VISIBLE.
     */
    private fun getShow(helper: BaseViewHolder): Boolean {
        val btAgreement = helper.getView<View>(R.id.bt_make_up_agreement)
        if (btAgreement.visibility != View.VISIBLE) {
            val btStart = helper.getView<View>(R.id.bt_start)
            if (btStart.visibility != View.VISIBLE) {
                val btEnd = helper.getView<View>(R.id.bt_end)
                if (btEnd.visibility != View.VISIBLE) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * 控件处理
     */
    private fun constraintSetBtn(btnBt: View, helper: BaseViewHolder, tvChangeContent: View) {
        // Places btnBt a dip2px(24f) gap below tv_change_content and a dip2px(16f) gap above the
        // card's bottom edge. It also matches tv_change_content's top and bottom to tv_change1, so
        // the button's position follows that pair.
        val constraintSet = ConstraintSet()
        val constraint1 = helper.getView<ConstraintLayout>(R.id.constraint1)
        val tvChangeTiem = helper.getView<View>(R.id.tv_change1)
        constraintSet.clone(constraint1)
        constraintSet.connect(btnBt.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, DisplayUtil.dip2px(btnBt.context, 16f))
        constraintSet.connect(btnBt.id, ConstraintSet.TOP, tvChangeContent.id, ConstraintSet.BOTTOM, DisplayUtil.dip2px(btnBt.context, 24f))
        // This is re-applied on each of the three calls, and every repeat after the first leaves
        // the constraints unchanged.
        constraintSet.connect(tvChangeContent.id, ConstraintSet.BOTTOM, tvChangeTiem.id, ConstraintSet.BOTTOM, 0)
        constraintSet.connect(tvChangeContent.id, ConstraintSet.TOP, tvChangeTiem.id, ConstraintSet.TOP, 0)
        constraintSet.applyTo(constraint1)
    }


}
