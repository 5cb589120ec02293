/*
 * Shows a two-page news screen. A ViewPager holds two NewsFragment pages, created with arguments 0
 * and 1, and a tappable tab header sits above it. The adapter reads its pages from the shared
 * mFragments list. Tab taps and swipes both go through changeLeft or changeRiight, so the header
 * always matches the visible page. onCreate wires the tab listeners first and then builds the
 * pager; the list must be filled before the adapter is attached because getCount reads its size.
 */
package com.dorvimex.newhanzigong.old_version.activity.news

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dorvimex.newhanzigong.R
import com.dorvimex.newhanzigong.old_version.base.BaseActivity
import com.dorvimex.newhanzigong.old_version.fragment.NewsFragment
import kotlinx.android.synthetic.main.activity_news.*

class NewsActivity :BaseActivity(), View.OnClickListener{

    // Page position maps directly to the index in this list; MyPagerAdapter serves pages from it.
    var mFragments : MutableList<Fragment> = ArrayList()
    lateinit var pageAdapter : MyPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news)

        initListener()
        initViewPager()
    }

    private fun initViewPager() {


        // getInstance returns a nullable value, and the !! throws if it is null. Page 0 belongs to
        // the linActive tab and page 1 to the linSys tab.
        mFragments.add(NewsFragment.getInstance(0)!!)
        mFragments.add(NewsFragment.getInstance(1)!!)

        pageAdapter = MyPagerAdapter(supportFragmentManager)
        viewPager.adapter = pageAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Only page selection is used, so a swipe restyles the header once it settles on a
            // page.
            override fun onPageSelected(position: Int) {
                // Any position other than 0 counts as the right tab.
                if (position == 0){
                    changeLeft()
                }else{
                    changeRiight()
                }
            }
        })

    }

    fun initListener(){
        linActive.setOnClickListener(this)
        linSys.setOnClickListener(this)
        img_back.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            // The header is restyled at once. setCurrentItem then fires onPageSelected when the
            // page changes, which applies the same style again.
            linActive.id->{
                changeLeft()
                viewPager.setCurrentItem(0)
            }
            linSys.id->{
                changeRiight()
                viewPager.setCurrentItem(1)
            }
            img_back.id -> finish()
        }
    }

    // The selected tab gets 20sp text at full opacity with its underline shown; the other tab gets
    // 17sp at half opacity with its underline GONE.
    private fun changeLeft(){
        tvSys.textSize = 17F
        tvSys.alpha = 0.5F
        lineSys.visibility = View.GONE
        tvActive.textSize = 20F
        tvActive.alpha = 1F
        lineActive.visibility = View.VISIBLE
    }

    private fun changeRiight(){
        tvActive.textSize = 17F
        tvActive.alpha = 0.5F
        lineActive.visibility = View.GONE
        tvSys.textSize = 20F
        tvSys.alpha = 1F
        lineSys.visibility = View.VISIBLE
    }

    inner class MyPagerAdapter(fm : FragmentManager):FragmentPagerAdapter(fm){

        override fun getCount(): Int {
            // A third page would also be styled as the right tab by onPageSelected.
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return ""
        }

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }
    }
}
