/*
 * Builds its view binding by hand from an inflated layout, failing fast if any required child view
 * is missing, then sets up the toolbar, a two-tab pager ("Recent" and "Folder") and ads. The
 * binding is read only through getBinding, so it must not be used before onCreate has bound it.
 * Each page change sets the CreationsViewModel's finishActionMode flag, and the selection menu
 * item reaches the recent-creations fragment through selectionListener. A native banner is
 * requested only when some network reports connected and no purchase is recorded. A RESULT_OK
 * result for request code 1007 is passed back as OK and the activity closes.
 */
package com.vallerel.naturephotoeditor.photoframe.activities

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.media2.player.j0_2
import androidx.viewpager.widget.ViewPager
import com.vallerel.naturephotoeditor.photoframe.MyApplication
import com.vallerel.naturephotoeditor.photoframe.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.zenrora.hadmanager.adsmodule.customadview.HnativeBannerView
import photoframe.templates.ViewBinder2
import databinding.OutputMyCreationBinding
import androidx.appcompat.app.AppCompatActivity
import app.folders.dialog.MyCreationFolderFragment
import app.folders.dialog.MyCreationFragment
import viewmodel.CreationsViewModel

class ActivityMyCreation : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {
    /**
     * Stays null until every lookup in onCreate succeeds; getBinding throws if it is read before
     * then.
     */
    private var binding: OutputMyCreationBinding? = null
    lateinit var viewModel: CreationsViewModel
    /**
     * Assigned from outside; onOptionsItemSelected depends on it when the selection item is
     * chosen.
     */
    @JvmField var selectionListener: SelectionListener? = null


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        var connectivityManager: ConnectivityManager? = null
        val view = this.layoutInflater.inflate(R.layout.output_my_creation, null, false)

        // Looks up the required child views; yields the id of the first missing one
        val missingId: Int? = run {
            val appBarLayout = (ViewBinder2.findChildViewById(view, R.id.appBarLayout) as AppBarLayout?) ?: return@run R.id.appBarLayout
            val bannerAdView = (ViewBinder2.findChildViewById(view, R.id.bannerAdView) as FrameLayout?) ?: return@run R.id.bannerAdView
            val line = ViewBinder2.findChildViewById(view, R.id.line) ?: return@run R.id.line
            val nativeAdLayout = (ViewBinder2.findChildViewById(view, R.id.nativeAdLayout) as HnativeBannerView?) ?: return@run R.id.nativeAdLayout
            val tabs = (ViewBinder2.findChildViewById(view, R.id.tabs) as TabLayout?) ?: return@run R.id.tabs
            val toolbar = (ViewBinder2.findChildViewById(view, R.id.toolbar) as Toolbar?) ?: return@run R.id.toolbar
            val viewPager = (ViewBinder2.findChildViewById(view, R.id.viewpager) as ViewPager?) ?: return@run R.id.viewpager
            // The binding is assigned only after all seven lookups succeed, and the block then
            // yields null to signal success. If tabs were missing, the block would return
            // R.id.tabs and binding would stay null.
            this.binding = OutputMyCreationBinding(
                view as ConstraintLayout, appBarLayout, bannerAdView, line, nativeAdLayout, tabs,
                toolbar, viewPager
            )
            null
        }
        if (missingId != null) {
            // getResourceName gives the full package:type/name of the missing id for the exception
            // message.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        setContentView(getBinding().root as ConstraintLayout)
        // The ViewModelProvider is scoped to this activity, so the same CreationsViewModel
        // instance survives configuration changes.
        viewModel = ViewModelProvider(this).get(CreationsViewModel::class.java)



        // Looked up after setContentView, so this is the same Toolbar that the binding holds.
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        supportActionBar!!.setTitle("My Creations")
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        val viewPager  = getBinding().viewpager  as ViewPager
        // Fragments and titles are appended in pairs, so index 0 is Recent and index 1 is Folder;
        // getPageTitle relies on both lists having the same length.
        val adapter = TabPagerAdapter(supportFragmentManager)
        adapter.fragments.add(MyCreationFragment())
        adapter.titles.add("Recent")
        adapter.fragments.add(MyCreationFolderFragment())
        adapter.titles.add("Folder")
        viewPager.adapter = adapter

        val appBarLayout = findViewById<View>(R.id.appBarLayout) as AppBarLayout

        (getBinding().tabs as TabLayout).setupWithViewPager((getBinding().viewpager  as ViewPager))
        (getBinding().viewpager  as ViewPager).offscreenPageLimit = 2

        // The banner ad is requested whatever the connectivity check below finds.
        MyApplication.loadBannerAd(getBinding().bannerAdView as FrameLayout)
        val nativeAdLayout = getBinding().nativeAdLayout as HnativeBannerView

        /*Hnative ad Section*/
        try {
            // If MyApplication.instance is null, the cast to a non-null type throws; the catch
            // leaves connectivityManager null, so no native ad is requested.
            connectivityManager = MyApplication.instance?.getSystemService("connectivity") as ConnectivityManager
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        var isConnected = false
        if (connectivityManager != null) {
            // Scans the networks and stops at the first CONNECTED one; with none, isConnected
            // stays false.
            for (info in connectivityManager.allNetworkInfo) {
                if (info.state == NetworkInfo.State.CONNECTED) {
                    isConnected = true
                    break
                }
            }
        }
        // Both conditions must hold: a connected network and no recorded purchase.
        if (isConnected && !MyApplication.isPurchased) {
            MyApplication.loadNativeBanner(nativeAdLayout)
        }

        (getBinding().viewpager as ViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Any page switch, whether by swipe or tab tap, sets finishActionMode to true for
                // observers of the view model.
                viewModel.finishActionMode.value = true
            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })

    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item closes the activity directly.
        return if (item.getItemId() == android.R.id.home) {
            finish()
            false
        } else {
            if (item.getItemId() == R.id.iv_selection) {
                // Requires selectionListener to be a j0_2 whose target is a MyCreationFragment;
                // otherwise these casts throw.
                val fragment = (selectionListener as j0_2).target as MyCreationFragment
                // With three items, index 0 is selected and the selection layout is shown; with
                // zero items, a toast is shown instead.
                if (fragment.items.size > 0) {
                    fragment.selectItem(0)
                    (fragment.binding.selectionLayout as LinearLayout).visibility = View.VISIBLE
                } else {
                    Toast.makeText(fragment.context, "No media file found", Toast.LENGTH_SHORT).show()
                }
            }
            false
        }
    }

    /**
     * Holds fragments and titles in two parallel lists that onCreate fills before the adapter is
     * attached. The fm!! throws if a null manager is passed.
     */
    class TabPagerAdapter     // constructor
        (fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
        val fragments: MutableList<Fragment> = ArrayList<Fragment>()
        val titles: MutableList<String> = ArrayList<String>()




        // This determines the fragment for each tab
        override fun getItem(position: Int): Fragment {
            // An index past the end of the list throws IndexOutOfBoundsException.
            return fragments.get(position)
        }

        // This determines the number of tabs
        override fun getCount(): Int {
            return fragments.size
        }

        // This determines the title for each tab
        override fun getPageTitle(position: Int): CharSequence? {
            return titles.get(position)
        }
    }

    interface SelectionListener

    /**
     * Non-null accessor for binding, which turns a read before onCreate binds the views into an
     * UninitializedPropertyAccessException.
     */
    fun getBinding(): OutputMyCreationBinding {
        val viewBinding = this.binding
            ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
        return viewBinding
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1007 with RESULT_OK is forwarded to the caller, with an empty Intent;
        // any other result is ignored.
        if (resultCode == RESULT_OK && requestCode == 1007) {
            setResult(RESULT_OK, Intent())
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true lets the inflated menu be displayed.
        this.menuInflater.inflate(R.menu.saved_menu, menu)
        return true
    }

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        return false
    }

}
