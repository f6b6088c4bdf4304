/*
 * Binds each contract row of the list and rewires its constraints. It fills in the address, deal
 * type and code, picks a role label and a detail line from business_type, and rewrites some
 * contract_status strings on the bean itself. It then uses the status, contract_type,
 * is_upload_prove and sup_num to decide the state of three action buttons (bt_make_up_agreement,
 * bt_start, bt_end) and the make_data_LL strip. getShow and getOneHide read those visibilities
 * back, so every visibility change has to happen before the layout is rewired. getLocation builds
 * fixed AreaInfo entries from a row's deal_type and whether owner_tel equals Global.TEL. Both
 * addData overrides drop "已失效" items before the base adapter stores them.
 */
package com.dalmevio.chowglorious.fragment.mycontract.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorrovo.base.util.DateUtils
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.bean.ContractBean
import com.dalmevio.chowglorious.module.Global
import com.dalmevio.chowglorious.util.AppUtil
import com.dalmevio.chowglorious.util.DisplayUtil
import com.garmetix.dzpdf.fitz.bean.AreaInfo

/**
 * 所有合同 adapter
 */
class AllContractAdapter:BaseQuickAdapter<ContractBean.DataBean,BaseViewHolder>(R.layout.fragment_layout_tobe_signed_rv_item) {
    /**
     * Runs for every bound holder, including recycled ones, so every view state it depends on is
     * reset or set explicitly. The order matters: fixed texts first, then the status rewrite, then
     * button visibility, and constraints last, because getOneHide and getShow read the
     * visibilities written above them.
     */
    override fun convert(helper: BaseViewHolder, item: ContractBean.DataBean) {
        // Taps on these ids go through the adapter's child-click callback, with the whole row
        // (cl_all_container) included, so the fragment can tell the row apart from each button.
        helper.addOnClickListener(R.id.bt_make_up_agreement, R.id.bt_start, R.id.bt_end,R.id.cl_all_container,R.id.make_data_btn)
        val cl_all_container= helper.getView<ConstraintLayout>(R.id.cl_all_container)
        val make_data_LL:View= helper.getView(R.id.make_data_LL)
        // Resets the strip because holders are reused. Branches such as "已失效" never touch it, and
        // a strip left visible from an earlier binding would otherwise stay visible.
        make_data_LL.visibility= View.GONE
        val index = helper.layoutPosition
        // Only the last data position gets a 16dp bottom margin to its parent. With 5 items,
        // position 4 gets 16dp and positions 0–3 get 0. Both branches must run so that a recycled
        // holder that was once last loses its extra margin.
        if (data.size-1==index) {
            val tv_change_content: View = helper.getView(R.id.tv_change_content)
            val cl_all_container = helper.getView<ConstraintLayout>(R.id.cl_all_container)
            // Requires the row container's parent to be a ConstraintLayout, otherwise the cast
            // throws. The clone, connect and apply sequence rewrites only the container's bottom
            // link.
            val parentLayout: ConstraintLayout = cl_all_container.parent as ConstraintLayout
            val set = ConstraintSet()
            //复制当前的布局参数
            set.clone(parentLayout)
            //断开，让它随父容器（底部）
            set.connect(
                cl_all_container.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                DisplayUtil.dip2px(tv_change_content.getContext(), 16f)
            )
            set.applyTo(parentLayout)
        }else {
            val tv_change_content: View = helper.getView(R.id.tv_change_content)
            val cl_all_container = helper.getView<ConstraintLayout>(R.id.cl_all_container)
            val parentLayout: ConstraintLayout = cl_all_container.parent as ConstraintLayout
            val set = ConstraintSet()
            //复制当前的布局参数
            set.clone(parentLayout)
            //断开，让它随父容器（底部）
            set.connect(
                cl_all_container.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                DisplayUtil.dip2px(tv_change_content.getContext(), 0f)
            )
            // Same rewiring with a 0dp margin, which undoes the 16dp set for a former last row.
            set.applyTo(parentLayout)
        }

        helper.setText(R.id.tv_cotv_tv_address, item?.house_address)
        helper.setText(R.id.tv_cotv_deal_type, item?.deal_type)
        helper.setText(R.id.tv_cotv_contract_code, item?.erp_agreement_code)
        // Cleared first so that rows with no matching branch below (for example business_type 2
        // without dates) show empty text, not text left by a previous binding.
        helper.setText(R.id.tv_change_content, "")

        // For business_type 1 the label and detail depend on whether Global.TEL equals owner_tel.
        // On a match it shows owner_tel, otherwise client_name. Either value goes through
        // AppUtil.mobileHide when AppUtil.isMobile accepts it, and null becomes "".
        if (item?.business_type==1) {
            if (Global.TEL==item.owner_tel){
                helper.setText(R.id.tv_cotv_business_type, "业        主")
                helper.setText(R.id.tv_change_content,
                    if(AppUtil.isMobile(item.owner_tel)) AppUtil.mobileHide(item.owner_tel) else
                        if (item.owner_tel==null) "" else item.owner_tel)
            }else{
                helper.setText(R.id.tv_cotv_business_type, "客        户")
                helper.setText(R.id.tv_change_content,
                    if(AppUtil.isMobile(item.client_name)) AppUtil.mobileHide(item.client_name) else
                        if (item.client_name==null) "" else item.client_name)
            }
        } else if(item?.business_type==2){
            helper.setText(R.id.tv_cotv_business_type, "租        约")
            // Dates are shown when at least one of them is positive. Both are then formatted with
            // DateUtils.getYyMmDd on their string form and joined by "至", so a start of 0 with a
            // later end still passes "0" for the start.
            if (item.rent_start_date > 0 || item.rent_end_date > 0) {
                helper.setText(
                    R.id.tv_change_content,
                    DateUtils.getYyMmDd(item.rent_start_date.toString()) + "至" + DateUtils.getYyMmDd(
                        item.rent_end_date.toString()
                    )
                )

            }
        }

        // A positive sup_num shows the supplementary button as "补充协议" together with iv_red. This
        // is only the starting state: later status branches may hide the button or relabel it
        // "补全资料".
        if (item?.sup_num!=null&&item.sup_num>0){
            helper.getView<View>(R.id.bt_make_up_agreement).visibility=View.VISIBLE
            helper.setText(R.id.bt_make_up_agreement,"补充协议")
            helper.getView<View>(R.id.iv_red).visibility=View.VISIBLE
        } else{
            helper.getView<View>(R.id.bt_make_up_agreement).visibility=View.GONE
            helper.getView<View>(R.id.iv_red).visibility=View.GONE
        }
        // Only contract_type 0 and 1 set the icon's selected state and the type label. Any other
        // value leaves whatever a previous binding put there.
        if (item.contract_type==0){
            helper.getView<ImageView>(R.id.iv_contract_agreement).isSelected=false
            helper.setText(R.id.tv_cotv_type,"合同")
        }else if(item.contract_type==1){
            helper.getView<ImageView>(R.id.iv_contract_agreement).isSelected=true
            helper.setText(R.id.tv_cotv_type,"协议")
        }

        // Writes the mapped status back into the bean, so the list data keeps the new string. The
        // mapping is stable across rebinds because no target value ("待签署", "作废中", "已作废") is itself
        // a source.
        if (item.contract_status=="已下发")
            item.contract_status="待签署"
        if (item.contract_status=="违约中")
            item.contract_status="作废中"
        if (item.contract_status=="已违约")
            item.contract_status="已作废"
        helper.setText(R.id.tv_cotv_des, item?.contract_status)

        // For "待签署", bt_end always shows "去签署". bt_start shows "实名认证" only while
        // client_sign_user_id is null or empty.
        if (item?.contract_status=="待签署"){
            if (item.client_sign_user_id.isNullOrEmpty()){
                helper.getView<View>(R.id.bt_start).visibility=View.VISIBLE
                helper.setText(R.id.bt_start,"实名认证")
            } else{
                helper.getView<View>(R.id.bt_start).visibility= View.GONE
            }
            helper.getView<View>(R.id.bt_end).visibility=View.VISIBLE
            helper.setText(R.id.bt_end,"去签署")
            // getOneHide is true when any of the three buttons is GONE. If none is GONE there is
            // no free button, so "补全资料" goes into make_data_LL. Otherwise the first GONE button,
            // in the order bt_start, bt_end, bt_make_up_agreement, is turned into "补全资料".
            if (!getOneHide(helper)){
                make_data_LL.visibility=View.VISIBLE
            }else{
                make_data_LL.visibility=View.GONE
                val tv_bt = helper.getView<TextView>(R.id.bt_start)
                val tv_bt1 = helper.getView<TextView>(R.id.bt_end)
                val tv_bt2 = helper.getView<View>(R.id.bt_make_up_agreement)
                // Trace: client_sign_user_id is set, so bt_start is GONE and becomes "补全资料". If it
                // is empty, bt_start shows "实名认证" and bt_end is visible. With sup_num 0 the
                // supplementary button then becomes "补全资料".
                if (tv_bt.visibility==View.GONE) {
                    tv_bt.visibility = View.VISIBLE
                    helper.setText(R.id.bt_start, "补全资料")
                }else{
                    // The text checks keep a second slot from being filled when an earlier button
                    // already reads "补全资料".
                    if ( tv_bt1.visibility==View.GONE&& tv_bt.text!="补全资料") {
                        tv_bt1.visibility=View.VISIBLE
                        helper.setText(R.id.bt_end, "补全资料")
                    }else{
                        if ( tv_bt2.visibility==View.GONE&&  tv_bt1.text!="补全资料") {
                            tv_bt2.visibility=View.VISIBLE
                            helper.setText(R.id.bt_make_up_agreement, "补全资料")
                        }
                    }
                }
            }

        }else if(item?.contract_status=="已签署"){
            // A signed agreement (contract_type 1) shows only bt_start as "电子协议". make_data_LL
            // keeps the GONE set at the top of convert.
            if (item.contract_type==1){
                helper.getView<View>(R.id.bt_start).visibility=View.VISIBLE
                helper.setText(R.id.bt_start,"电子协议")
                helper.getView<View>(R.id.bt_end).visibility=View.GONE
            }else{
                helper.getView<View>(R.id.bt_start).visibility=View.VISIBLE
                helper.setText(R.id.bt_start,"电子合同")
                // For contracts, bt_end offers "补全资料" only when is_upload_prove is 1.
                if (item.is_upload_prove==1){
                    helper.getView<View>(R.id.bt_end).visibility=View.VISIBLE
                    helper.setText(R.id.bt_end,"补全资料")
                } else{
                    helper.getView<View>(R.id.bt_end).visibility=View.GONE
                }
                // When bt_end already carries "补全资料" no extra slot is needed, so the strip stays
                // hidden. Otherwise the same slot-filling order used for "待签署" runs.
                if (helper.getView<View>(R.id.bt_end).visibility==View.VISIBLE){
                    make_data_LL.visibility=View.GONE
                }else if (!getOneHide(helper)){
                    make_data_LL.visibility=View.VISIBLE
                }else{
                    make_data_LL.visibility=View.GONE
                    val tv_bt = helper.getView<TextView>(R.id.bt_start)
                    val tv_bt1 = helper.getView<TextView>(R.id.bt_end)
                    val tv_bt2 = helper.getView<View>(R.id.bt_make_up_agreement)

                    if (tv_bt.visibility==View.GONE) {
                        tv_bt.visibility = View.VISIBLE
                        helper.setText(R.id.bt_start, "补全资料")
                    }else{
                        if ( tv_bt1.visibility==View.GONE&& tv_bt.text!="补全资料") {
                            tv_bt1.visibility=View.VISIBLE
                            helper.setText(R.id.bt_end, "补全资料")
                        }else{
                            if ( tv_bt2.visibility==View.GONE&&  tv_bt1.text!="补全资料") {
                                tv_bt2.visibility=View.VISIBLE
                                helper.setText(R.id.bt_make_up_agreement, "补全资料")
                            }
                        }
                    }

                }
            }

        }else if(item?.contract_status=="已盖章"){
            // For "已盖章" both bt_start and bt_end are visible with download and electronic-document
            // labels.
            if (item.contract_type==1){
                helper.getView<View>(R.id.bt_start).visibility=View.VISIBLE
                helper.setText(R.id.bt_start,"协议下载")
                helper.getView<View>(R.id.bt_end).visibility=View.VISIBLE
                helper.setText(R.id.bt_end,"电子协议")
            }else{
                helper.getView<View>(R.id.bt_start).visibility=View.VISIBLE
                helper.setText(R.id.bt_start,"合同下载")
                helper.getView<View>(R.id.bt_end).visibility=View.VISIBLE
                helper.setText(R.id.bt_end,"电子合同")
                // Both bt_start and bt_end are visible at this point, so getOneHide depends only
                // on bt_make_up_agreement. With sup_num > 0 the strip shows "补全资料". With sup_num 0
                // the supplementary button is relabelled "补全资料".
                if (item.is_upload_prove == 1){
                    if (!getOneHide(helper)){
                        make_data_LL.visibility=View.VISIBLE
                    }else{
                        make_data_LL.visibility=View.GONE
                        val tv_bt = helper.getView<View>(R.id.bt_start)
                        val tv_bt1 = helper.getView<View>(R.id.bt_end)
                        val tv_bt2 = helper.getView<View>(R.id.bt_make_up_agreement)

                        if (tv_bt.visibility==View.GONE) {
                            tv_bt.visibility = View.VISIBLE
                            helper.setText(R.id.bt_start, "补全资料")
                        }else{
                            // No text guard is needed here because bt_start and bt_end were both
                            // just made visible with other labels.
                            if ( tv_bt1.visibility==View.GONE) {
                                tv_bt1.visibility=View.VISIBLE
                                helper.setText(R.id.bt_end, "补全资料")
                            }else{
                                if ( tv_bt2.visibility==View.GONE) {
                                    tv_bt2.visibility=View.VISIBLE
                                    helper.setText(R.id.bt_make_up_agreement, "补全资料")
                                }
                            }
                        }


                    }
                } else{
                    make_data_LL.visibility=View.GONE
                }
            }

        }else if(item?.contract_status=="已失效"){
            // Hides all buttons and iv_red, overriding the sup_num step above, so these rows show
            // only text.
            helper.getView<View>(R.id.bt_start).visibility=View.GONE
            helper.getView<View>(R.id.bt_end).visibility=View.GONE
            helper.getView<View>(R.id.iv_red).visibility=View.GONE
            helper.getView<View>(R.id.bt_make_up_agreement).visibility=View.GONE
        } else if(item?.contract_status=="作废中") {
            // For "作废中", bt_start shows the electronic document. bt_end offers "确认作废" only while
            // the void date for the current side is not positive. That side is the owner when
            // Global.TEL equals owner_tel, and the client otherwise. Example: owner matches,
            // owner_void_date is 0, so the button shows; once owner_void_date > 0 it is hidden.
            if (item.contract_type==1){
                helper.getView<View>(R.id.bt_start).visibility=View.VISIBLE
                helper.setText(R.id.bt_start,"电子协议")
                if (Global.TEL==item.owner_tel){
                    if (item.owner_void_date>0){
                        helper.getView<View>(R.id.bt_end).visibility=View.GONE
                    }else{
                        helper.getView<View>(R.id.bt_end).visibility=View.VISIBLE
                        helper.setText(R.id.bt_end,"确认作废")
                    }

                }else{
                    if (item.client_void_date>0){
                        helper.getView<View>(R.id.bt_end).visibility=View.GONE
                    }else{
                        helper.getView<View>(R.id.bt_end).visibility=View.VISIBLE
                        helper.setText(R.id.bt_end,"确认作废")
                    }
                }
            }else{
                // Same per-side rule as for agreements, with the contract label.
                helper.getView<View>(R.id.bt_start).visibility=View.VISIBLE
                helper.setText(R.id.bt_start,"电子合同")
                if (Global.TEL==item.owner_tel){
                    if (item.owner_void_date>0){
                        helper.getView<View>(R.id.bt_end).visibility=View.GONE
                    }else{
                        helper.getView<View>(R.id.bt_end).visibility=View.VISIBLE
                        helper.setText(R.id.bt_end,"确认作废")
                    }
                }else{
                    if (item.client_void_date>0){
                        helper.getView<View>(R.id.bt_end).visibility=View.GONE
                    }else{
                        helper.getView<View>(R.id.bt_end).visibility=View.VISIBLE
                        helper.setText(R.id.bt_end,"确认作废")
                    }
                }
            }

        } else if(item?.contract_status=="已作废") {
            // For "已作废", only bt_end stays, opening the electronic document. bt_start is hidden.
            if (item.contract_type==1){
                helper.getView<View>(R.id.bt_start).visibility=View.GONE
                helper.getView<View>(R.id.bt_end).visibility=View.VISIBLE
                helper.setText(R.id.bt_end,"电子协议")
            }else{
                helper.getView<View>(R.id.bt_start).visibility=View.GONE
                helper.getView<View>(R.id.bt_end).visibility=View.VISIBLE
                helper.setText(R.id.bt_end,"电子合同")
            }

        }
        else{
            // For any other status all buttons and iv_red are hidden, so getShow below returns
            // false.
            helper.getView<View>(R.id.bt_make_up_agreement).visibility=View.GONE
            helper.getView<View>(R.id.iv_red).visibility=View.GONE
            helper.getView<View>(R.id.bt_start).visibility=View.GONE
            helper.getView<View>(R.id.bt_end).visibility=View.GONE
        }
        // The anchor here is the tv_cotv_business_type view, despite the variable name shared with
        // the earlier tv_change_content view.
        val tv_change_content: View = helper.getView(R.id.tv_cotv_business_type)
        val set=ConstraintSet()
        // With at least one visible button, each button is placed 24dp below the anchor and 16dp
        // above make_data_LL. With none visible, the anchor's bottom goes to the container bottom
        // with 16dp so the row ends under the text.
        if (getShow(helper)){

            constraintSetBtn(helper.getView<View>(R.id.bt_make_up_agreement),helper,tv_change_content)
            constraintSetBtn(helper.getView<View>(R.id.bt_start),helper,tv_change_content)
            constraintSetBtn(helper.getView<View>(R.id.bt_end),helper,tv_change_content)

        }else{
            //复制当前的布局参数
            set.clone(cl_all_container)
            //断开，让它随父容器（底部）
            set.connect(tv_change_content.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM,
                DisplayUtil.dip2px(tv_change_content.getContext(),16f))

            set.applyTo(cl_all_container)
        }

    }


    /**
     * Counts only VISIBLE. An INVISIBLE button is treated like a hidden one.
     */
    private fun getShow(helper: BaseViewHolder):Boolean{
        return helper.getView<View>(R.id.bt_make_up_agreement).visibility==View.VISIBLE||
                helper.getView<View>(R.id.bt_start).visibility==View.VISIBLE||
               helper.getView<View>(R.id.bt_end).visibility==View.VISIBLE
    }
    /**
     * True if at least one of the three buttons is GONE, meaning a free slot exists for "补全资料".
     * INVISIBLE does not count as free.
     */
    private fun getOneHide(helper: BaseViewHolder):Boolean{
        return helper.getView<View>(R.id.bt_make_up_agreement).visibility==View.GONE||
                helper.getView<View>(R.id.bt_start).visibility==View.GONE||
                helper.getView<View>(R.id.bt_end).visibility==View.GONE
    }
    /**
     * Clones the container's current constraints on each call, so the three calls build on each
     * other and earlier connections remain.
     */
    private fun constraintSetBtn(btn: View,helper: BaseViewHolder,tv_change_content: View){
        val set=ConstraintSet()
        val cl_all_container= helper.getView<ConstraintLayout>(R.id.cl_all_container)
        val make_data_LL = helper.getView<View>(R.id.make_data_LL)
        val tv_change1 = helper.getView<View>(R.id.tv_change1)
        set.clone(cl_all_container)
        set.connect(btn.id, ConstraintSet.BOTTOM,make_data_LL.id, ConstraintSet.TOP,
            DisplayUtil.dip2px(btn.getContext(),16f))
        set.connect(btn.id, ConstraintSet.TOP,tv_change_content.id, ConstraintSet.BOTTOM,
            DisplayUtil.dip2px(btn.getContext(),24f))
        // Pins the anchor's top and bottom to tv_change1 with no margin. This also replaces a
        // parent-bottom link the else path may have left on a recycled row.
        set.connect(tv_change_content.id,ConstraintSet.BOTTOM,tv_change1.id,ConstraintSet.BOTTOM,
            0)
        set.connect(tv_change_content.id,ConstraintSet.TOP,tv_change1.id,ConstraintSet.TOP,
            0)

        set.applyTo(cl_all_container)
    }


    /**
     * Reads data[position] directly, so position must be a valid data index. The outer branch is
     * the owner_tel match with Global.TEL, and the inner branch is deal_type.
     */
    fun getLocation(position: Int):List<AreaInfo>{
        val list= mutableListOf<AreaInfo>()
        val dataBean = data[position]
        // Each known deal_type adds one entry, plus a second one only when is_annex is 1. Example:
        // owner side, "二手房买卖", is_annex 1 gives (90, 565) on page 4 and (420, 65) on page 5.
        if (dataBean.owner_tel==Global.TEL) {
            when (dataBean.deal_type) {
                "二手房买卖" -> {
                    val areaInfo1 = AreaInfo()
                    areaInfo1.locationX = 90.0
                    areaInfo1.locationY = 565.0
                    areaInfo1.pageIndex = 4
                    areaInfo1.size = "20*12"
                    list.add(areaInfo1)
                    if (dataBean.is_annex==1) {
                        val areaInfo2 = AreaInfo()
                        areaInfo2.locationX =420.0
                        areaInfo2.locationY = 65.0
                        areaInfo2.pageIndex = 5
                        areaInfo2.size = "20*12"
                        list.add(areaInfo2)
                    }
                }
                "二手房租赁" -> {
                    val areaInfo1 = AreaInfo()
                    areaInfo1.locationX = 125.0
                    areaInfo1.locationY = 205.0
                    areaInfo1.pageIndex = 4
                    areaInfo1.size = "20*12"
                    list.add(areaInfo1)
                    if (dataBean.is_annex==1) {
                        val areaInfo2 = AreaInfo()
                        areaInfo2.locationX = 420.0
                        areaInfo2.locationY = 65.0
                        areaInfo2.pageIndex = 5
                        areaInfo2.size = "20*12"
                        list.add(areaInfo2)
                    }
                }
                "委托协议书" -> {
                    val areaInfo1 = AreaInfo()
                    areaInfo1.locationX = 75.0
                    areaInfo1.locationY = 690.0
                    areaInfo1.pageIndex = 1
                    areaInfo1.size = "20*12"
                    list.add(areaInfo1)
                    if (dataBean.is_annex==1) {
                        val areaInfo2 = AreaInfo()
                        areaInfo2.locationX = 420.0
                        areaInfo2.locationY = 65.0
                        areaInfo2.pageIndex = 3
                        areaInfo2.size = "20*12"
                        list.add(areaInfo2)
                    }
                }
                "代办交易" -> {

                    val areaInfo1 = AreaInfo()
                    areaInfo1.locationX = 90.0
                    areaInfo1.locationY = 530.0
                    areaInfo1.pageIndex = 2
                    areaInfo1.size = "20*12"
                    list.add(areaInfo1)
                    if (dataBean.is_annex==1) {
                        val areaInfo2 = AreaInfo()
                        areaInfo2.locationX = 420.0
                        areaInfo2.locationY = 65.0
                        areaInfo2.pageIndex = 3
                        areaInfo2.size = "20*12"
                        list.add(areaInfo2)
                    }
                }
            }

        }else{

            // Non-owner side uses different x/y values. Example: "二手房买卖" with is_annex 1 gives
            // (235, 565) on page 4 and (420, 115) on page 5. "委托协议书" adds nothing here, so, like
            // an unknown deal_type, it returns an empty list.
            when (dataBean.deal_type) {
                "二手房买卖" -> {
                    val areaInfo1 = AreaInfo()
                    areaInfo1.locationX = 235.0
                    areaInfo1.locationY = 565.0
                    areaInfo1.pageIndex = 4
                    areaInfo1.size = "20*12"
                    list.add(areaInfo1)
                    if (dataBean.is_annex==1) {
                        val areaInfo2 = AreaInfo()
                        areaInfo2.locationX = 420.0
                        areaInfo2.locationY = 115.0
                        areaInfo2.pageIndex = 5
                        areaInfo2.size = "20*12"
                        list.add(areaInfo2)
                    }
                }
                "二手房租赁" -> {
                    val areaInfo1 = AreaInfo()
                    areaInfo1.locationX = 340.0
                    areaInfo1.locationY = 205.0
                    areaInfo1.pageIndex = 4
                    areaInfo1.size = "20*12"
                    list.add(areaInfo1)
                    if (dataBean.is_annex==1) {
                        val areaInfo2 = AreaInfo()
                        areaInfo2.locationX = 420.0
                        areaInfo2.locationY = 105.0
                        areaInfo2.pageIndex = 5
                        areaInfo2.size = "20*12"
                        list.add(areaInfo2)
                    }
                }
                "委托协议书" -> {

                }
                "代办交易" -> {
                    val areaInfo1 = AreaInfo()
                    areaInfo1.locationX = 320.0
                    areaInfo1.locationY = 530.0
                    areaInfo1.pageIndex = 2
                    areaInfo1.size = "20*12"
                    list.add(areaInfo1)
                    if (dataBean.is_annex==1) {
                        val areaInfo2 = AreaInfo()
                        areaInfo2.locationX = 420.0
                        areaInfo2.locationY = 110.0
                        areaInfo2.pageIndex = 3
                        areaInfo2.size = "20*12"
                        list.add(areaInfo2)
                    }
                }
            }
        }
        // A new list is built on each call, so callers may modify it freely.
        return list
    }

    /**
     * The cast requires the caller to pass an ArrayList, and removals change that same collection.
     * Removed items never reach the base adapter's data.
     */
    override fun addData(newData: MutableCollection<out ContractBean.DataBean>) {
        val arr= newData as ArrayList<ContractBean.DataBean>
        var i=0
       while (i<arr.size){
            if (arr.get(i).contract_status =="已失效"){
                arr.removeAt(i)
                // Steps back after a removal so that the element shifted into slot i is also
                // checked. Example: [已失效, 已失效, C] removes index 0 twice, then keeps C.
                i--
            }
            i++
        }
        super.addData(arr)
    }

    /**
     * Same filtering as the other overload before inserting at position. The position applies to
     * the filtered list, so inserted count may be smaller than newData's original size.
     */
    override fun addData(position: Int, newData: MutableCollection<out ContractBean.DataBean>) {
        val arr= newData as ArrayList<ContractBean.DataBean>
        var i=0
        while (i<arr.size){
            if (arr.get(i).contract_status =="已失效"){
                arr.removeAt(i)
                i--
            }
            i++
        }
        super.addData(position,arr)
    }
}
