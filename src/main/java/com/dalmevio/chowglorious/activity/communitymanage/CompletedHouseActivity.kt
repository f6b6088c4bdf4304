/*
 * Builds the detail screen for a completed housing estate, made up of an image banner, a row of
 * feature tags, a horizontal item list and a map. onCreate inflates the layout and then calls
 * initView, which wires the back and follow buttons and the two tab labels, then builds the
 * banner, tags, list and map in that order. onClick is shared by the tab labels and switches
 * mViewPager between pages 0 and 1.
 */
package com.dalmevio.chowglorious.activity.communitymanage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.activity.BaseActivity
import com.dalmevio.chowglorious.activity.communitymanage.helper.BannerHelper
import com.dalmevio.chowglorious.activity.communitymanage.helper.LoadMapHelper
import com.dalmevio.chowglorious.adapter.communitymanage.AreaDetailsAdapter
import com.dalmevio.chowglorious.adapter.communitymanage.CompletedHouseRvAdapter
import com.dalmevio.chowglorious.bean.ContractBean
import com.dalmevio.chowglorious.entity.ActionEntity
import com.dalmevio.chowglorious.entity.DetailDataEntity
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import kotlinx.android.synthetic.main.activity_completed_house.*

class CompletedHouseActivity : BaseActivity(), ViewPager.OnPageChangeListener, View.OnClickListener {

    // Shared click handler. tv_house_desc selects page 0, tv_resource_desc selects page 1 and
    // tv_more_map opens LookMoreToMapActivity. A null view or any other id matches no branch and
    // does nothing.
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_house_desc-> { mViewPager.currentItem = 0 }
            R.id.tv_resource_desc-> { mViewPager.currentItem = 1 }
            R.id.tv_more_map-> { startActivity(Intent(this,LookMoreToMapActivity::class.java)) }
        }
    }

    var fragments: ArrayList<Fragment> = arrayListOf()

    private var context: Context? = null

    // Map entries handed to LoadMapHelper. initView adds exactly one entry before the helper
    // receives the list.
    var dataEntities:ArrayList<DetailDataEntity> = arrayListOf()

    private var areaDetailsAdapter: AreaDetailsAdapter?=null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initView, because the synthetic view references such as iv_return
        // resolve against this inflated layout.
        setContentView(R.layout.activity_completed_house)
        context = this
        initView(savedInstanceState)
    }

    /**
     * 初始化view
     */
    private fun initView(savedInstanceState: Bundle?) {
        iv_return.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                ///返回
                finish()
            }
        })
        // Following only flips the label's selected state, so each tap alternates false, true,
        // false.
        tv_follow.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // 关注当前楼盘
                tv_follow.isSelected = !tv_follow.isSelected
            }
        })

        tv_house_desc.setOnClickListener(this)
        tv_resource_desc.setOnClickListener(this)

        // The cast throws ClassCastException if imageView8 in the layout is not a LinearLayout.
        BannerHelper(this,true).initDetailView(
            imageView8 as LinearLayout, 0)

        initFlowLayout()
        initRecyclerView()

        var locations: MutableMap<Any,Any> = mutableMapOf()
        // The single map entry carries the same longitude and latitude on itself and on its
        // ActionEntity, with action type "mapRound". savedInstanceState is forwarded to
        // LoadMapHelper together with the container.
        var detailDataEntity= DetailDataEntity()
        detailDataEntity.longitude = "110.201842"
        detailDataEntity.latitude = "22.647055"
        var actionEntity=ActionEntity()
        actionEntity.longitude = "110.201842"
        actionEntity.latitude = "22.647055"
        actionEntity.type = "mapRound"
        detailDataEntity.actionEntity = actionEntity
        dataEntities.add(detailDataEntity)
//       加载地图
        LoadMapHelper(this,savedInstanceState,locations,dataEntities, linearLayout as LinearLayout)

    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(this)
        // Horizontal orientation makes the cards scroll sideways instead of stacking.
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mRecyclerView.layoutManager = linearLayoutManager
        // Six default-constructed DataBean objects fill the list, so the adapter shows six cards.
        val list = ArrayList<ContractBean.DataBean>()
        list.add(ContractBean.DataBean())
        list.add(ContractBean.DataBean())
        list.add(ContractBean.DataBean())
        list.add(ContractBean.DataBean())
        list.add(ContractBean.DataBean())
        list.add(ContractBean.DataBean())
        val completedHouseRvAdapter = CompletedHouseRvAdapter()
        completedHouseRvAdapter.addData(list)
        completedHouseRvAdapter.setOnItemChildClickListener(object :BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                position: Int
            ) {
                view?.id
            }
        })
        mRecyclerView.adapter = completedHouseRvAdapter
    }

    private fun initFlowLayout() {
        // Removing the existing views first keeps repeated calls from stacking a second set of
        // tags.
        flowLayout.removeAllViews()
        var arrayList = arrayListOf<String>("繁华地段", "高品质小区", "交通便利", "不靠近马路", "位置安静")
        flowLayout.adapter = object : TagAdapter<String>(arrayList) {
            override fun getView(parent: FlowLayout, position: Int, t: String): View {
                // attachToRoot is false because TagFlowLayout adds the returned view itself. The
                // cast requires the root of tv_completed_fl to be a TextView.
                var inflate = layoutInflater.inflate(R.layout.tv_completed_fl, flowLayout, false) as TextView
                inflate.text = t
                return inflate
            }
        }

        flowLayout.setOnTagClickListener(object :TagFlowLayout.OnTagClickListener{
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                // Shows the tapped tag's position appended to the text, so tapping the third tag
                // (position 2) shows "tttt2".
                Toast.makeText(this@CompletedHouseActivity,"tttt"+position,Toast.LENGTH_SHORT).show()
              return  false
            }

        })
    }

    // The page-change callbacks are empty, so scrolling or selecting a pager page triggers nothing
    // in this activity.
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
    }

}
