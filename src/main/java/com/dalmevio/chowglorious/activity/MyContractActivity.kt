/*
 * Shows the user's contracts in five tabbed pages. onCreate sets the layout, stores this instance
 * in the companion's contractActivity, then calls initView. initView fills the parallel fragments
 * and titles lists and wires a pager adapter that reads both by position. Activity results go to
 * the first two pages, and each resume constructs a RealNameTypeHelper for this activity.
 */
package com.dalmevio.chowglorious.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter

import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.fragment.mycontract.AllContractFragment
import com.dalmevio.chowglorious.fragment.mycontract.InvalidFragment
import com.dalmevio.chowglorious.fragment.mycontract.SealedFragment
import com.dalmevio.chowglorious.fragment.mycontract.SignedFragment
import com.dalmevio.chowglorious.fragment.mycontract.ToBeSignedFragment
import com.dalmevio.chowglorious.helper.RealNameTypeHelper
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_my_contract.*

class MyContractActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_contract)
        // Set before the pages are built and cleared in onDestroy only while it still points here,
        // so other code can reach the live screen through the companion.
        contractActivity=this
        initView()
    }
    // Must stay in step with titles: entry i of each list is one tab, so index 1 is
    // ToBeSignedFragment titled 待签署.
    var fragments: ArrayList<Fragment> = arrayListOf()
    var titles: ArrayList<String> = arrayListOf()

    private fun initView() {

        findViewById<TextView>(R.id.tv_title).text="我的合同"

        findViewById<TextView>(R.id.tv_right).visibility= View.GONE

        findViewById<View>(R.id.toolbar_back).setOnClickListener {
            finish()
        }

        fragments.add(AllContractFragment())
        fragments.add(ToBeSignedFragment())
        fragments.add(SignedFragment())
        fragments.add(SealedFragment())
        fragments.add(InvalidFragment())


        titles.add("全部")
        titles.add("待签署")
        titles.add("已签署")
        titles.add("已盖章")
        titles.add("失效/作废")


        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#DE2921"))
        tabLayout.setTabTextColors(
            Color.parseColor("#585858"),
            Color.parseColor("#DE2921")
        )

        for (item in titles) {
            val tab: TabLayout.Tab = tabLayout.newTab()
            tab.setText(item)
            tabLayout.addTab(tab)
        }

        // The adapter hands back the instances held in fragments instead of creating new ones, and
        // its count is that list's size, five here.
        mViewPager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                super.destroyItem(container, position, obj)
            }


            override fun getPageTitle(position: Int): CharSequence? {
                return titles[position]
            }

        }

        // setupWithViewPager rebuilds the tab strip from getPageTitle and keeps tab selection and
        // swipes in sync, so tab labels come from titles.
        tabLayout.setupWithViewPager(mViewPager)



    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only AllContractFragment and ToBeSignedFragment receive results, every request code goes
        // to both, and the other three pages get none.
        fragments.get(0).onActivityResult(requestCode, resultCode, data)
        fragments.get(1).onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        var contractActivity: MyContractActivity?=null
    }

    override fun onResume() {
        super.onResume()
        RealNameTypeHelper(this,true)
    }

    override fun onDestroy() {
        // The identity check keeps a newer instance stored in the companion from being cleared
        // when an older one is destroyed.
        if (contractActivity === this) contractActivity = null
        super.onDestroy()
    }
}
