/*
 * Renders a deal's detail screen as a RecyclerView list. Position 0 is a header card with the
 * deal's parties, address, date, area and payment, and each later position is one
 * certificate-processing step. Data arrives through setDetailData. On every content bind the steps
 * are reordered so completed ones come first and written back into detailData, and the first "未完成"
 * step becomes doingProcessIndex, which decides how every row is styled. Steps before that index
 * collapse until the user taps the show-all icon, which sets shared flags and redraws the whole
 * list; rows also open call dialogs and evaluation bottom sheets through the hosting
 * MyDealDetailActivity.
 */
package com.dalmevio.chowglorious.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.dorrovo.base.adapter.BaseRecyclerAdapter
import com.dorrovo.base.holder.BaseRecyclerHolder
import com.dorrovo.base.util.DateUtils
import com.dorrovo.base.util.setHide
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.activity.MyDealDetailActivity
import com.dalmevio.chowglorious.bean.MyDealDetailBean
import com.dalmevio.chowglorious.fragment.EvaluationBottomFragment
import com.dalmevio.chowglorious.fragment.HadEvaluationBottomFragment

/**
 * The context must be an Activity, because content binding casts it to inflate the placeholder
 * layouts. The call and evaluation actions use each row's own view context instead.
 */
class MyDealDetailAdapter(val context: Context) :
    BaseRecyclerAdapter<MyDealDetailBean.DataBean>() {

    companion object {
        const val VIEW_TYPE_HEAD = 1
        const val VIEW_TYPE_CONTENT = 2
    }

    /**
     * Null until setDetailData is called. While it is null, getItemCount reports only the header
     * row and onBindViewHolder binds nothing.
     */
    private var detailData: MyDealDetailBean.DataBean? = null
    /**
     * These hold the most recently opened evaluation sheet, one for steps without an evaluation
     * and one for steps with one. Each tap on a row's rate icon replaces the stored sheet.
     */
    var bottomDailogEmpty: EvaluationBottomFragment? = null
    var bottomDailogFull: HadEvaluationBottomFragment? = null
    /**
     * Index, in the reordered step list, of the first "未完成" step, or -1 when there is none. It is
     * recomputed on every content bind and read by setProgressView for styling.
     */
    private var doingProcessIndex = 0
    /**
     * Reassigned near the start of every setProgressView call before it is read, so it only
     * carries decisions within a single bind.
     */
    private var showAll = false
    /**
     * Set to true once the show-all icon is tapped. Nothing in this class resets it, so from then
     * on every bind keeps completed steps expanded.
     */
    private var isShowAllTmp = false

    /**
     * Replaces the whole deal and redraws every row, header included, because the row count
     * depends on the step list.
     */
    fun setDetailData(data: MyDealDetailBean.DataBean) {
        this.detailData = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerHolder {
        val holder: BaseRecyclerHolder
        // Any view type other than the header gets the step layout.
        val itemView = if (viewType != VIEW_TYPE_HEAD) LayoutInflater.from(context)
            .inflate(R.layout.recycler_item_my_deal_content, parent, false) else LayoutInflater.from(context)
            .inflate(R.layout.recycler_item_my_deal_head_top, parent, false)
        holder = BaseRecyclerHolder(itemView)
        return holder
    }

    override fun getItemCount(): Int {
        // With no deal or no step list there is only the header. An empty list gives the header
        // plus one row, which setProgressView turns into the empty placeholder. Example: 3 steps
        // give 4 rows.
        val certificateProcessing = this.detailData?.certificate_processing ?: return 1
        return if (certificateProcessing.size == 0) {
            2
        } else {
            certificateProcessing.size + 1
        }
    }


    override fun onBindViewHolder(holder: BaseRecyclerHolder, position: Int) {
        this.detailData ?: return
        val itemViewType = getItemViewType(position)
        if (itemViewType != VIEW_TYPE_HEAD) {
            // The placeholder depends on deal_type. Other deal types leave the layout_empty
            // container as inflated.
            if (this.detailData?.deal_type == "新房") {
                val emptyView = (context as Activity).layoutInflater.inflate(R.layout.layout_empty_certificate_progress, null)
                replaceEmptyView(holder.itemView.findViewById(R.id.layout_empty) as LinearLayout, emptyView)
            } else if (this.detailData?.deal_type == "二手") {
                val emptyView = (context as Activity).layoutInflater.inflate(R.layout.layout_empty_second_hand_progress, null)
                replaceEmptyView(holder.itemView.findViewById(R.id.layout_empty) as LinearLayout, emptyView)
            }
            val certificateProcessing = this.detailData?.certificate_processing

            val listA = ArrayList<MyDealDetailBean.DataBean.CertificateProcessingBean>()//已完成动态
            val listB = ArrayList<MyDealDetailBean.DataBean.CertificateProcessingBean>()

            // listA gets completed steps and listB everything else, including "驳回" steps. listC
            // joins them, keeping the original order within each group.
            val listC = ArrayList<MyDealDetailBean.DataBean.CertificateProcessingBean>()
            // Completion is read from status for "买卖" deals and from process_status for "一手"
            // deals. getCurrentProgress and setProgressView repeat the same choice.
            if (this.detailData?.type == "买卖") {
                certificateProcessing?.forEach {
                    if (it.status == "已完成") {
                        listA.add(it)
                    } else {
                        listB.add(it)
                    }
                }
            } else if (this.detailData?.type == "一手") {
                certificateProcessing?.forEach {
                    if (it.process_status == "已完成") {
                        listA.add(it)
                    } else {
                        listB.add(it)
                    }
                }
            }
            listC.addAll(listA)
            listC.addAll(listB)
            // Writing the sorted list back means indexes used by this adapter refer to this order.
            // Sorting an already sorted list again is stable, so repeated binds produce the same
            // order.
            this.detailData?.certificate_processing = listC
            this.doingProcessIndex = getCurrentProgress(listC)
            // position - 1 converts the adapter position into a list index, since position 0 is
            // the header.
            setProgressView(listC, this.detailData?.type ?: "", holder, position - 1)
        } else {
            // detailData was already checked for null at the top of this method.
            setHeadTopData(this.detailData!!, holder)
        }
    }

    /**
     * The tag remembers the placeholder added by the previous bind. A recycled row therefore swaps
     * it out instead of stacking a second placeholder at index 0.
     */
    private fun replaceEmptyView(layoutEmpty: LinearLayout, emptyView: View) {
        (layoutEmpty.tag as? View)?.let { layoutEmpty.removeView(it) }
        layoutEmpty.addView(emptyView, 0)
        layoutEmpty.tag = emptyView
    }

    //当前生效的状态，未完成的第一条
    private fun getCurrentProgress(listC: ArrayList<MyDealDetailBean.DataBean.CertificateProcessingBean>?): Int {
        // The counter starts at -1 and increments before the check, so i equals the current
        // element's index. Example: statuses [已完成, 已完成, 未完成, 未完成] return 2. For any deal type
        // other than the two handled here every status is "", so the result is -1.
        var i = -1
        listC?.forEach {
            val status: String = if (this.detailData?.type == "买卖") {
                it.status
            } else if (this.detailData?.type == "一手") {
                it.process_status
            } else {
                ""
            }
            i++
            if ("未完成" == status) {
                return i
            }
        }
        return -1
    }


    /**
     * Here position is the index into dataList, not the adapter position.
     */
    private fun setProgressView(
            dataList: List<MyDealDetailBean.DataBean.CertificateProcessingBean>,
            type: String,
            holder: BaseRecyclerHolder,
            position: Int
    ) {
        // Every bind resets both containers. This also restores layout_progress_content on a
        // recycled row that an earlier "驳回" step had hidden.
        if (dataList.size <= 0) {
            holder.itemView.findViewById<LinearLayout>(R.id.layout_empty).visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.layout_progress_content).visibility = View.GONE
            return
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.layout_empty).visibility = View.GONE
            holder.itemView.findViewById<LinearLayout>(R.id.layout_progress_content).visibility = View.VISIBLE
        }
        val item = dataList[position]
        val itemView = holder.itemView
        if (type == "买卖") {
            itemView.findViewById<TextView>(R.id.tv_title).text = item.progress_name
        } else if (type == "一手") {
            itemView.findViewById<TextView>(R.id.tv_title).text = item.process_name
        }
        // When no step is unfinished, the first row shows the show-all icon and hides the second
        // and third children of layout_progress_content. showAll is still set to true here, so all
        // completed rows stay expanded.
        if (doingProcessIndex == -1 && position == 0) {
            itemView.findViewById<ImageView>(R.id.iv_show_all).visibility = View.VISIBLE
            showAll = true
            itemView.findViewById<LinearLayout>(R.id.layout_progress_content).getChildAt(1).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.layout_progress_content).getChildAt(2).visibility = View.GONE
        } else {
            showAll = false
        }
        // After the icon has been tapped, every row drops the icon and restores those two
        // children.
        if (isShowAllTmp) {
            itemView.findViewById<ImageView>(R.id.iv_show_all).visibility = View.GONE
            showAll = true
            itemView.findViewById<LinearLayout>(R.id.layout_progress_content).getChildAt(1).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(R.id.layout_progress_content).getChildAt(2).visibility = View.VISIBLE
        }
        // Example with doingProcessIndex 2 and no tap yet: rows 0 and 1 collapse, row 2 turns blue
        // and shows the show-all icon, and row 3 onward is gray. When the current step is index 0
        // no icon appears, since nothing comes before it.
        if (position >= doingProcessIndex && doingProcessIndex != -1) {
            setVisibility(true, itemView)
            if (position == doingProcessIndex) {
                itemView.findViewById<ImageView>(R.id.iv_show_all).visibility = if (!showAll && doingProcessIndex != 0) View.VISIBLE else View.GONE
                itemView.findViewById<ImageView>(R.id.iv_logo).setImageResource(R.drawable.icon_clock_blue)
                itemView.findViewById<TextView>(R.id.tv_title).setTextColor(itemView.context.resources.getColor(R.color.blue_light))
                itemView.findViewById<CheckBox>(R.id.cb_up_down).setButtonDrawable(R.drawable.selecotr_arrow_blue)
                itemView.findViewById<TextView>(R.id.tv_waiter_name).setTextColor(itemView.context.resources.getColor(R.color.textGray))
            } else {
                itemView.findViewById<ImageView>(R.id.iv_logo).setImageResource(R.drawable.icon_clock_gray)
                itemView.findViewById<TextView>(R.id.tv_title).setTextColor(itemView.context.resources.getColor(R.color.gray_a8))
                itemView.findViewById<CheckBox>(R.id.cb_up_down).setButtonDrawable(R.drawable.selector_arrow_gray)
                itemView.findViewById<TextView>(R.id.tv_waiter_name).setTextColor(itemView.context.resources.getColor(R.color.gray_a8))
            }
        } else { // == 已完成
            // Completed rows are the ones before the current step, or every row when the index is
            // -1. They are shown only when showAll is set; otherwise setVisibility shrinks them to
            // zero size.
            setVisibility(showAll,itemView)
            itemView.findViewById<ImageView>(R.id.iv_logo).setImageResource(R.drawable.icon_process_finish)
            itemView.findViewById<TextView>(R.id.tv_title).setTextColor(itemView.context.resources.getColor(R.color.red_dark))
            itemView.findViewById<CheckBox>(R.id.cb_up_down).setButtonDrawable(R.drawable.selector_arrow_red)
            itemView.findViewById<TextView>(R.id.tv_waiter_name).setTextColor(itemView.context.resources.getColor(R.color.textGray))
            // complete_date takes priority over completion_time.
            if (item.complete_date != null) {
                itemView.findViewById<TextView>(R.id.tv_date).text = DateUtils.getYyMmDd(item.complete_date)
            } else if (item.completion_time != null) {
                itemView.findViewById<TextView>(R.id.tv_date).text = DateUtils.getYyMmDd(item.completion_time)
            }
        }

        var status = ""
        if (this.detailData?.type == "买卖") {
            status = item.status
        } else if (this.detailData?.type == "一手") {
            status = item.process_status
        }
        if (status == "驳回") {//驳回的状态不显示内容
            itemView.findViewById<LinearLayout>(R.id.layout_progress_content).visibility = View.GONE
        }
        // Tapping sets both flags and rebinds everything. isShowAllTmp is what keeps rows expanded
        // on later binds, since showAll is reassigned on each one.
        itemView.findViewById<ImageView>(R.id.iv_show_all).setOnClickListener {
            showAll = true
            isShowAllTmp = true
            notifyDataSetChanged()
        }
        // The date only shows for rows before the current step. With doingProcessIndex -1 every
        // row shows it.
        itemView.findViewById<TextView>(R.id.tv_date).visibility = if (position < doingProcessIndex || doingProcessIndex == -1) View.VISIBLE else View.INVISIBLE
        itemView.findViewById<TextView>(R.id.tv_waiter_name).visibility = if (!item.follow_person.isNullOrEmpty()) View.VISIBLE else View.GONE
        // A handle_time of "0" counts as absent.
        itemView.findViewById<TextView>(R.id.tv_receive_date).visibility = if ((!item.handle_time.isNullOrEmpty() && item.handle_time != "0")) View.VISIBLE else View.GONE
        itemView.findViewById<TextView>(R.id.tv_receive_address).visibility = if (!item.handle_address.isNullOrEmpty()) View.VISIBLE else View.GONE
        itemView.findViewById<TextView>(R.id.tv_receive_address_hint).visibility = if (!item.handle_address.isNullOrEmpty()) View.VISIBLE else View.GONE
        itemView.findViewById<TextView>(R.id.tv_desc_info).visibility = if (!item.progress_description.isNullOrEmpty()) View.VISIBLE else View.GONE
        // Completed steps name the operator and fall back to follow_person when it is null. Every
        // other step uses follow_person.
        if (status == "已完成") {
            itemView.findViewById<TextView>(R.id.tv_waiter_name).text = String.format(itemView.context.resources.getString(R.string.follow_person),item.operator?:item.follow_person)
        }else{
            itemView.findViewById<TextView>(R.id.tv_waiter_name).text = String.format(itemView.context.resources.getString(R.string.follow_person),item.follow_person)
        }
        itemView.findViewById<TextView>(R.id.tv_receive_date).text = String.format(itemView.context.resources.getString(R.string.handle_time),DateUtils.getYyMmDd2(item.handle_time))
        itemView.findViewById<TextView>(R.id.tv_receive_address).text = item.handle_address
        itemView.findViewById<TextView>(R.id.tv_desc_info).text = item.progress_description
        if (!item.follow_person_phone.isNullOrEmpty()) {
            // The phone icon needs both a number and is_open_follow_person_phone equal to "1".
            itemView.findViewById<ImageView>(R.id.iv_phone).visibility = if (item.is_open_follow_person_phone!="1") View.GONE else View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.iv_phone).visibility = View.GONE
        }
        if (!item.follow_person.isNullOrEmpty()) {
            // INVISIBLE rather than GONE keeps the rate icon's space in the row layout.
            itemView.findViewById<ImageView>(R.id.tv_collect).visibility = if (item.is_open_comment== "1") View.VISIBLE else View.INVISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.tv_collect).visibility = View.INVISIBLE
        }
        // Whatever the checks above decided, the current step and later steps can never be rated;
        // only completed rows keep the icon.
        if (position >= doingProcessIndex && doingProcessIndex != -1){
            itemView.findViewById<ImageView>(R.id.tv_collect).visibility = View.INVISIBLE
        }
        val llt_container = itemView.findViewById<ConstraintLayout>(R.id.llt_container)
        llt_container.setHide(true)
        // A checked cb_up_down means the row is collapsed, because the listener maps checked to
        // GONE, and the box is checked on every bind. Tapping the title flips the box, so it goes
        // through the same listener.
        itemView.findViewById<CheckBox>(R.id.cb_up_down).isChecked = true
        itemView.findViewById<CheckBox>(R.id.cb_up_down).setOnCheckedChangeListener { buttonView, isChecked ->
            llt_container.visibility = if (isChecked) View.GONE else View.VISIBLE
        }
        itemView.findViewById<TextView>(R.id.tv_title).setOnClickListener {
            itemView.findViewById<CheckBox>(R.id.cb_up_down).isChecked = !itemView.findViewById<CheckBox>(R.id.cb_up_down).isChecked
        }
        // The contact name is the operator for completed steps (empty if absent). Otherwise it is
        // follow_person when present, with operator as the last fallback. Nothing happens if the
        // row's context is not MyDealDetailActivity.
        itemView.findViewById<ImageView>(R.id.iv_phone).setOnClickListener {
            if (itemView.context is MyDealDetailActivity) {
                if (status == "已完成") {
                    (itemView.context as MyDealDetailActivity).showCallDialog(item.follow_person_phone, item.operator ?: "")
                } else if (!item.follow_person.isNullOrEmpty()) {
                    (itemView.context as MyDealDetailActivity).showCallDialog(item.follow_person_phone, item.follow_person ?: "")
                }else{
                    (itemView.context as MyDealDetailActivity).showCallDialog(item.follow_person_phone, item.operator ?: "")
                }
            }
        }

        // A null or empty evaluation opens EvaluationBottomFragment; otherwise
        // HadEvaluationBottomFragment opens. Both receive the whole deal and this step's list
        // index and are stored in the adapter fields before being shown.
        itemView.findViewById<ImageView>(R.id.tv_collect).setOnClickListener {
            if (item.evaluation.isNullOrEmpty()) {
                bottomDailogEmpty =detailData?.let { detail -> EvaluationBottomFragment(detail, position) }
                if (itemView.context is MyDealDetailActivity) {
                    bottomDailogEmpty?.show((itemView.context as MyDealDetailActivity).supportFragmentManager, "Tag");
                }
            } else {
                bottomDailogFull =detailData?.let { detail -> HadEvaluationBottomFragment(detail, position) }
                if (itemView.context is MyDealDetailActivity) {
                    bottomDailogFull?.show((itemView.context as MyDealDetailActivity).supportFragmentManager, "Tag");
                }
            }
        }
    }


    /**
     * user_type picks the badge color and, together with deal_type, the label and the party whose
     * name goes in tv_name. Combinations not listed leave tv_name_hint as user_call and do not set
     * tv_name.
     */
    private fun setHeadTopData(item: MyDealDetailBean.DataBean, holder: BaseRecyclerHolder) {
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.tv_pay_way).text = item.blank_payment_type
        // The title joins community, unit_name and room_code with hyphens. The address line
        // further down joins community, block, unit_name and room_code with no separator.
        itemView.findViewById<TextView>(R.id.tv_room_title).text = item.community + "-" + item.unit_name + "-" + item.room_code
        itemView.findViewById<TextView>(R.id.tv_user_type).text = item.user_type
        itemView.findViewById<TextView>(R.id.tv_name_hint).text = item.user_call
        itemView.findViewById<TextView>(R.id.tv_agreement_code).text = item.agreement_code
        when (item.user_type) {
            "出售" -> {
                itemView.findViewById<TextView>(R.id.tv_user_type).setBackgroundColor(itemView.context.resources.getColor(R.color.yellow))
                if (item.deal_type == "二手") {
                    holder.itemView.findViewById<TextView>(R.id.tv_name_hint).text = "卖方"
                    holder.itemView.findViewById<TextView>(R.id.tv_name).text = item.owner_name
                }
            }
            "出租" -> {
                itemView.findViewById<TextView>(R.id.tv_user_type).setBackgroundColor(itemView.context.resources.getColor(R.color.light_green))
                if (item.deal_type == "租房") {
                    holder.itemView.findViewById<TextView>(R.id.tv_name_hint).text = "业主"
                    holder.itemView.findViewById<TextView>(R.id.tv_name).text = item.owner_name
                }
            }
            "承租" -> {
                itemView.findViewById<TextView>(R.id.tv_user_type).setBackgroundColor(itemView.context.resources.getColor(R.color.blue_light))
                if (item.deal_type == "租房") {
                    holder.itemView.findViewById<TextView>(R.id.tv_name_hint).text = "租客"
                    holder.itemView.findViewById<TextView>(R.id.tv_name).text = item.client_name
                }
            }
            "购买" -> {
                itemView.findViewById<TextView>(R.id.tv_user_type).setBackgroundColor(itemView.context.resources.getColor(R.color.red_dark))
                if (item.deal_type == "新房") {
                    holder.itemView.findViewById<TextView>(R.id.tv_name_hint).text = "买方"
                    holder.itemView.findViewById<TextView>(R.id.tv_name).text = item.client_name
                } else if (item.deal_type == "二手") {
                    holder.itemView.findViewById<TextView>(R.id.tv_name_hint).text = "买方"
                    holder.itemView.findViewById<TextView>(R.id.tv_name).text = item.client_name
                }
            }
        }
        itemView.findViewById<TextView>(R.id.tv_room_address).text = item.community + item.block + item.unit_name + item.room_code
        // Both branches read complete_date. Only the label differs: "认购时间" for "新房" deals and
        // "签约时间" for every other deal type.
        if (item.deal_type != "新房") {
            holder.itemView.findViewById<TextView>(R.id.tv_date_hint).text = "签约时间"
            holder.itemView.findViewById<TextView>(R.id.tv_date_top).text = "${DateUtils.getYyMmDd(item.complete_date)}"
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_date_hint).text = "认购时间"
            holder.itemView.findViewById<TextView>(R.id.tv_date_top).text = "${DateUtils.getYyMmDd(item.complete_date)}"
        }
        // Example: an area of "89" shows as "89平米". A null or empty area falls back to house_area
        // unchanged.
        val area: String = if (item.area.isNullOrEmpty()) {
            item.house_area
        } else {
            item.area + "平米"
        }
        itemView.findViewById<TextView>(R.id.tv_area).text = area
        itemView.findViewById<TextView>(R.id.tv_deal_money).text=item.payment
    }

    /**
     * A hidden row gets 0×0 params and GONE, so the RecyclerView leaves no gap for it. A shown row
     * gets full width and wrap-content height, and a new params object is assigned on every call.
     */
    fun setVisibility(isVisible:Boolean,itemView: View){
        val layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        if(isVisible){
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT
            itemView.visibility = View.VISIBLE
        }else{
            layoutParams.height = 0
            layoutParams.width = 0
            itemView.visibility = View.GONE
        }
        itemView.layoutParams = layoutParams;
    }

    /**
     * Only position 0 is the header, which matches the position - 1 offset in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            VIEW_TYPE_HEAD
        } else {
            VIEW_TYPE_CONTENT
        }
    }
}
