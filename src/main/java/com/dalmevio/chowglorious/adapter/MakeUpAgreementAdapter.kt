/*
 * Binds supplementary-agreement records to RecyclerView rows through BaseQuickAdapter. Each row
 * gets the address, deal type, code and a party or lease label, and the record's status decides
 * the text and visibility of up to three buttons. After that, the row's constraints are rewritten
 * from which buttons ended up visible. Records enter through the two addData overrides, which drop
 * two status values before the base adapter stores them. getLocation gives the signing area for a
 * stored record, chosen by whether Global.TEL equals that record's owner_tel.
 */
package com.dalmevio.chowglorious.adapter

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.bean.ContractSuppAppBean
import com.dalmevio.chowglorious.helper.RealNameTypeHelper
import com.dalmevio.chowglorious.module.Global
import com.dalmevio.chowglorious.util.DisplayUtil
import com.garmetix.dzpdf.fitz.bean.AreaInfo

class MakeUpAgreementAdapter : BaseQuickAdapter<ContractSuppAppBean.DataBean, BaseViewHolder>(R.layout.fragment_layout_tobe_signed_rv_item) {
    override fun convert(helper: BaseViewHolder, item: ContractSuppAppBean.DataBean) {
        // Registering these four ids routes their taps to the adapter's item-child click callback,
        // so the row's buttons and the whole row are handled outside this method.
        helper.addOnClickListener(R.id.bt_make_up_agreement, R.id.bt_start, R.id.bt_end , R.id.cl_make_up_agreement_parent)
        val constraintLayout = helper.getView<ConstraintLayout>(R.id.cl_make_up_agreement_parent)

        //item下标
        val position = helper.layoutPosition
        // Only the last row gets a 16dp bottom margin. The else branch sets 0 because view holders
        // are recycled, and a holder that was once last would otherwise keep the extra margin.
        if (data.size - 1 == position) {
            val anchor: View = helper.getView(R.id.tv_change_content)
            val cl = helper.getView<ConstraintLayout>(R.id.cl_make_up_agreement_parent)
            // The row's parent must be a ConstraintLayout, or this cast throws ClassCastException.
            val parent = cl.parent as ConstraintLayout
            val set = ConstraintSet()
            set.clone(parent)
            set.connect(cl.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, DisplayUtil.dip2px(anchor.context, 16f))
            set.applyTo(parent)
        } else {
            val cl = helper.getView<ConstraintLayout>(R.id.cl_make_up_agreement_parent)
            val parent = cl.parent as ConstraintLayout
            val set = ConstraintSet()
            set.clone(parent)
            set.connect(cl.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
            set.applyTo(parent)
        }

        //地址
        helper.setText(R.id.tv_tlig_content1, item.house_address)
        //成交方式
        helper.setText(R.id.tv_cotv_deal_type, item.deal_type)
        //业务编号
        helper.setText(R.id.tv_comc_code, item.erp_agreement_code)
        //业务类型

        if (item.business_type == 1) {
            // Global.TEL is compared with owner_tel to decide the label: a match shows the owner's
            // name, anything else shows the client's name.
            if (Global.TEL == item.owner_tel) {
                //业        主
                helper.setText(R.id.tv_tlig_name, "业        主")
                //内容
                helper.setText(R.id.tv_change_content, item.owner_name)
            } else {
                //客        户
                helper.setText(R.id.tv_tlig_name, "客        户")

                helper.setText(R.id.tv_change_content, item.client_name)
            }
        } else if (item.business_type == 2) {
            //租        约
            helper.setText(R.id.tv_tlig_name, "租        约")

            // Any business_type other than 1 or 2 sets neither text, so those views keep whatever
            // the layout or an earlier bind left in them.
            helper.setText(R.id.tv_change_content, rentDurationMonth(item.rent_duration_month))
        }

        //设置曲别针
        val ivPaperclip = helper.getView<View>(R.id.iv_contract_agreement) as ImageView
        ivPaperclip.isSelected = true
        //当前状态的类型
        helper.setText(R.id.tv_cosc_title , "协议")

        //已下发按待签署处理
        if(item.supp_status == "已下发"){
            // This rewrites the record itself, so the changed status stays in the adapter's data
            // after this bind.
            item.supp_status = "待签署"
        }

        //状态
        helper.setText(R.id.tv_supp_status, item.supp_status)
        if (item.supp_status == "待签署") {
            //实名认证
            if (!RealNameTypeHelper.isRealName) {
                helper.getView<View>(R.id.bt_start).visibility = View.VISIBLE
                helper.setText(R.id.bt_start, "实名认证")
            } else {
                helper.getView<View>(R.id.bt_start).visibility = View.GONE

            }

            //去签署
            helper.getView<View>(R.id.bt_end).visibility = View.VISIBLE
            helper.setText(R.id.bt_end, "去签署")
        } else if (item.supp_status == "已签署") {
            item.contract_type = 1
            if (item.contract_type == 1) {
                helper.getView<View>(R.id.bt_start).visibility = View.VISIBLE
                helper.setText(R.id.bt_start, "电子协议")

                helper.getView<View>(R.id.bt_end).visibility = View.GONE


            } else {
                helper.setText(R.id.bt_start, "电子合同")

                if (item.is_annex == 1) {
                    helper.getView<View>(R.id.bt_end).visibility = View.VISIBLE
                    helper.setText(R.id.bt_end, "补全资料")
                } else {
                    helper.getView<View>(R.id.bt_end).visibility = View.GONE
                }
            }

        } else if (item.supp_status == "已盖章") {
            item.contract_type = 1
            if (item.contract_type == 1) {
                helper.getView<View>(R.id.bt_start).visibility = View.VISIBLE
                helper.setText(R.id.bt_start, "协议下载")

                helper.getView<View>(R.id.bt_end).visibility = View.VISIBLE
                helper.setText(R.id.bt_end, "电子协议")

            } else {

                helper.getView<View>(R.id.bt_start).visibility = View.VISIBLE
                helper.setText(R.id.bt_start, "合同下载")

                helper.getView<View>(R.id.bt_end).visibility = View.VISIBLE
                helper.setText(R.id.bt_end, "电子合同")

            }

        } else if (item.supp_status == "已失效") {
            // addData removes this status, so this branch only runs for records that reached the
            // data without passing through the overrides below.
            helper.getView<View>(R.id.bt_start).visibility = View.GONE
            helper.getView<View>(R.id.bt_end).visibility = View.GONE
            helper.getView<View>(R.id.bt_make_up_agreement).visibility = View.GONE

        } else if (item.supp_status == "作废中") {
            item.contract_type = 1
            if (item.contract_type == 1) {
                helper.getView<View>(R.id.bt_start).visibility = View.VISIBLE
                helper.setText(R.id.bt_start, "电子协议")

                // Which void date is checked depends on whether Global.TEL equals owner_tel. A
                // positive value hides the confirm button, while zero or a negative value shows
                // it.
                if (Global.TEL == item.owner_tel) {
                    if (item.owner_void_date > 0) {
                        //  已经确认作废
                        helper.getView<View>(R.id.bt_end).visibility = View.GONE
                    } else {
                        //  没确认作废
                        helper.getView<View>(R.id.bt_end).visibility = View.VISIBLE
                        helper.setText(R.id.bt_end, "确认作废")
                    }
                } else {
                    if (item.client_void_date > 0) {
                        helper.getView<View>(R.id.bt_end).visibility = View.GONE
                    } else {
                        helper.getView<View>(R.id.bt_end).visibility = View.VISIBLE
                        helper.setText(R.id.bt_end, "确认作废")
                    }
                }
            } else {
                helper.getView<View>(R.id.bt_start).visibility = View.VISIBLE
                helper.setText(R.id.bt_start, "电子合同")

                if (Global.TEL == item.owner_tel) {
                    if (item.owner_void_date > 0) {
                        //  已经确认作废
                        helper.getView<View>(R.id.bt_end).visibility = View.GONE
                    } else {
                        //  没确认作废
                        helper.getView<View>(R.id.bt_end).visibility = View.VISIBLE
                        helper.setText(R.id.bt_end, "确认作废")
                    }
                } else {
                    if (item.client_void_date > 0) {
                        helper.getView<View>(R.id.bt_end).visibility = View.GONE
                    } else {
                        helper.getView<View>(R.id.bt_end).visibility = View.VISIBLE
                        helper.setText(R.id.bt_end, "确认作废")
                    }
                }
            }
        } else if (item.supp_status == "已作废") {
            item.contract_type = 1
            if (item.contract_type == 1) {
                helper.getView<View>(R.id.bt_start).visibility = View.GONE
                helper.getView<View>(R.id.bt_end).visibility = View.VISIBLE
                helper.setText(R.id.bt_end, "电子协议")

            } else {
                helper.getView<View>(R.id.bt_start).visibility = View.GONE

                helper.getView<View>(R.id.bt_end).visibility = View.VISIBLE
                helper.setText(R.id.bt_end, "电子合同")

            }
        } else {
            // Any unrecognised status hides all three buttons, so getShow returns false and the
            // label is pinned to the bottom instead.
            helper.getView<View>(R.id.bt_make_up_agreement).visibility = View.GONE
            helper.getView<View>(R.id.bt_start).visibility = View.GONE
            helper.getView<View>(R.id.bt_end).visibility = View.GONE

        }

        // This check must run after the status branches, because it reads the visibility those
        // branches just set.
        val tvChange: View = helper.getView(R.id.tv_tlig_name)
        val set = ConstraintSet()
        if (getShow(helper)){
            val view = helper.getView<View>(R.id.bt_make_up_agreement)
            constraintSetBtn(view , helper, tvChange)
            val startBtn = helper.getView<View>(R.id.bt_start)
            constraintSetBtn(startBtn , helper, tvChange)
            val endBtn = helper.getView<View>(R.id.bt_end)
            constraintSetBtn(endBtn , helper, tvChange)
        }else {
            set.clone(constraintLayout)
            // With no buttons shown, the label's bottom is tied to the parent's bottom with 16dp,
            // so the row ends just below the label.
            set.connect(tvChange.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, DisplayUtil.dip2px(tvChange.context, 16F))
            set.applyTo(constraintLayout)
        }

    }
    /**
     * Returns true as soon as any of the three buttons is VISIBLE. INVISIBLE and GONE both count
     * as not shown.
     */
    private fun getShow(helper: BaseViewHolder) : Boolean{
        val makeUp = helper.getView<View>(R.id.bt_make_up_agreement)
        if (makeUp.visibility == View.VISIBLE){
            return  true
        }

        val start = helper.getView<View>(R.id.bt_start)
        if (start.visibility == View.VISIBLE){
            return  true
        }

        val end = helper.getView<View>(R.id.bt_end)
        if (end.visibility == View.VISIBLE){
            return  true
        }
        return  false
    }
    //定义联动
    private fun constraintSetBtn(btn: View, helper: BaseViewHolder, tvChange: View) {
        // Clones the row's current constraints, changes them and applies them back. It pins the
        // button 24dp below the label and 16dp above the parent's bottom, and aligns the label's
        // top and bottom with tv_change1. When called for each of the three buttons, the label
        // constraints are set to the same values each time.
        var set = ConstraintSet()
        val constraintLayout = helper.getView<ConstraintLayout>(R.id.cl_make_up_agreement_parent)

        val tv_change: View = helper.getView(R.id.tv_change1)

        set.clone(constraintLayout)
        set.connect(btn.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, DisplayUtil.dip2px(btn.context, 16F))
        set.connect(btn.id, ConstraintSet.TOP, tvChange.id, ConstraintSet.BOTTOM, DisplayUtil.dip2px(btn.context, 24F))
        set.connect(tvChange.id, ConstraintSet.BOTTOM, tv_change.id, ConstraintSet.BOTTOM, 0)
        set.connect(tvChange.id, ConstraintSet.TOP, tv_change.id, ConstraintSet.TOP, 0)
        set.applyTo(constraintLayout)
    }

    //pdf签章需要的位置和页数
    fun getLocation(position: Int): MutableList<AreaInfo> {
        val lists = mutableListOf<AreaInfo>()
        var datin = data.get(position)
        if (datin.owner_tel == Global.TEL) {
            var areaInfo = AreaInfo()
            areaInfo.locationX = 390.0
            areaInfo.locationY = 150.0 - 45.0 - 20.0
            areaInfo.pageIndex = 1
            areaInfo.size = "20*12"
            lists.add(areaInfo)

        } else {
            var areaInfo = AreaInfo()
            areaInfo.locationX = 390.0
            areaInfo.locationY = 120.0
            areaInfo.pageIndex = 1
            areaInfo.size = "20*12"
            lists.add(areaInfo)
        }

        return lists
    }

    //过滤掉已失效和待下发的数据
    override fun addData(newData: MutableCollection<out ContractSuppAppBean.DataBean>) {
        // Filtering happens in place on the list passed in, so the caller's collection shrinks
        // too. The cast needs that collection to be an ArrayList.
        var list = newData as ArrayList
        var index = 0
        while (index < list.size) {
            if (list[index].supp_status == "已失效" || list[index].supp_status == "待下发") {
                list.removeAt(index)
                // Stepping back after removeAt keeps the element that shifted into this slot from
                // being skipped. For example, with statuses [A, 已失效, 待下发, B], index 1 is removed,
                // index drops to 0 and then rises to 1, which now holds 待下发, and that is removed
                // too, leaving [A, B].
                index--
            }
            index++
        }

        super.addData(list)
    }

    //过滤掉已失效和待下发的数据
    override fun addData(position: Int, newData: MutableCollection<out ContractSuppAppBean.DataBean>) {
        // Same in-place filter as the other addData, after which the surviving records are
        // inserted at position.
        var list = newData as ArrayList
        var index = 0
        while (index < list.size) {
            if (list[index].supp_status == "已失效" || list[index].supp_status == "待下发") {
                list.removeAt(index)
                index--
            }
            index++
        }

        super.addData(position, list)
    }

    /**
     * Splits a month count into years and remaining months using integer division. 30 gives 2年6个月,
     * 24 gives 2年 because the month part is dropped when it is zero, and 5 gives 0年5个月.
     */
    private fun rentDurationMonth(rent_duration_month: Int): String {
        val year = rent_duration_month / 12
        val month = rent_duration_month % 12
        return if (month == 0) {
            "${year}年"
        } else {
            "${year}年${month}个月"
        }
    }
}
