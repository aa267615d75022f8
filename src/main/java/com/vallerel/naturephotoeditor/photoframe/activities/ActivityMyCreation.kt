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
import androidx.fragment.app.b0_2
import androidx.fragment.app.n_2
import androidx.lifecycle.ViewModelProvider
import androidx.media2.player.j0_2
import androidx.viewpager.widget.ViewPager
import ads.AdController
import ads.AdPlacement
import com.vallerel.naturephotoeditor.photoframe.MyApplication
import com.vallerel.naturephotoeditor.photoframe.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.zenrora.hadmanager.adsmodule.customadview.HnativeBannerView
import photoframe.templates.q_2
import databinding.OutputMyCreationBinding
import e.j_2
import app.folders.dialog.MyCreationFolderFragment
import app.folders.dialog.MyCreationFragment
import viewmodel.CreationsViewModel

class ActivityMyCreation : j_2(), NavigationView.a_2 {
    private var binding: OutputMyCreationBinding? = null
    lateinit var viewModel: CreationsViewModel
    var selectionListener: SelectionListener? = null


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        var connectivityManager: ConnectivityManager? = null
        val view = this.layoutInflater.inflate(R.layout.output_my_creation, null, false)

        // Looks up the required child views; yields the id of the first missing one
        val missingId: Int? = run {
            val appBarLayout = (q_2.u(view, R.id.appBarLayout) as AppBarLayout?) ?: return@run R.id.appBarLayout
            val bannerAdView = (q_2.u(view, R.id.bannerAdView) as FrameLayout?) ?: return@run R.id.bannerAdView
            val line = q_2.u(view, R.id.line) ?: return@run R.id.line
            val nativeAdLayout = (q_2.u(view, R.id.nativeAdLayout) as HnativeBannerView?) ?: return@run R.id.nativeAdLayout
            val tabs = (q_2.u(view, R.id.tabs) as TabLayout?) ?: return@run R.id.tabs
            val toolbar = (q_2.u(view, R.id.toolbar) as Toolbar?) ?: return@run R.id.toolbar
            val viewPager = (q_2.u(view, R.id.viewpager) as ViewPager?) ?: return@run R.id.viewpager
            // The binding is assigned only after every lookup succeeded, so getBinding() never
            // sees a partial set of views.
            this.binding = OutputMyCreationBinding(
                view as ConstraintLayout, appBarLayout, bannerAdView, line, nativeAdLayout, tabs,
                toolbar, viewPager
            )
            null
        }
        // Throwing here makes a layout that lacks any required view fail at startup, with the
        // resource name in the message, rather than on a later binding access.
        if (missingId != null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        setContentView(getBinding().root as ConstraintLayout)
        viewModel = ViewModelProvider(this).get(CreationsViewModel::class.java)



        h0(findViewById<View>(R.id.toolbar) as Toolbar)
        e0().r("My Creations")
        e0().n(true)
        e0().o(true)
        val viewPager  = getBinding().viewpager  as ViewPager
        val adapter = TabPagerAdapter(Z())
        adapter.fragments.add(MyCreationFragment())
        adapter.titles.add("Recent")
        adapter.fragments.add(MyCreationFolderFragment())
        adapter.titles.add("Folder")
        viewPager.adapter = adapter

        val appBarLayout = findViewById<View>(R.id.appBarLayout) as AppBarLayout

        (getBinding().tabs as TabLayout).setupWithViewPager((getBinding().viewpager  as ViewPager))
        (getBinding().viewpager  as ViewPager).offscreenPageLimit = 2

        MyApplication.loadBannerAd(getBinding().bannerAdView as FrameLayout)
        val nativeAdLayout = getBinding().nativeAdLayout as HnativeBannerView

        /*Hnative ad Section*/
        try {
            // If MyApplication.application is null, casting null to ConnectivityManager throws;
            // the catch leaves connectivityManager null, so no native ad is requested.
            connectivityManager = MyApplication.application?.getSystemService("connectivity") as ConnectivityManager
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        var isConnected = false
        if (connectivityManager != null) {
            // Any single network in the CONNECTED state is enough; the loop stops at the first
            // one.
            for (info in connectivityManager.allNetworkInfo) {
                if (info.state == NetworkInfo.State.CONNECTED) {
                    isConnected = true
                    break
                }
            }
        }
        // The banner above is loaded unconditionally, while the native ad also needs a connection
        // and ads not disabled.
        if (isConnected && !MyApplication.adsDisabled) {
            AdController.nativeAdLoader?.showNativeAd(nativeAdLayout, AdPlacement.MY_CREATIONS)
        }

        (getBinding().viewpager as ViewPager).b(object : ViewPager.i_2 {
            override fun d(position: Int) {
                // Posts true on every page switch, including a switch back to a page already
                // shown.
                viewModel.pageChanged.k(true)
            }
            override fun b(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun c(state: Int) {}
        })

    }

    override fun g0(): Boolean {
        w.b()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.getItemId() == android.R.id.home) {
            finish()
            // Every branch returns false, including after finish().
            false
        } else {
            if (item.getItemId() == R.id.iv_selection) {
                // Requires selectionListener to be a j0_2 whose r holds a MyCreationFragment;
                // otherwise these casts throw.
                val fragment = (selectionListener as j0_2).r as MyCreationFragment
                // Selection mode starts on the first item and opens only when there is at least
                // one media entry.
                if (fragment.mediaList.size > 0) {
                    fragment.selectItem(0)
                    (fragment.binding.selectionLayout as LinearLayout).visibility = View.VISIBLE
                } else {
                    Toast.makeText(fragment.j(), "No media file found", Toast.LENGTH_SHORT).show()
                }
            }
            false
        }
    }

    class TabPagerAdapter     // constructor
        (fm: FragmentManager?) : b0_2(fm!!) {
        // Tab order follows insertion order, and each fragment needs a title at the same index,
        // because the tab count comes from fragments alone.
        val fragments: MutableList<n_2> = ArrayList<n_2>()
        val titles: MutableList<String> = ArrayList<String>()




        // This determines the fragment for each tab
        override fun n(position: Int): n_2 {
            return fragments.get(position)
        }

        // This determines the number of tabs
        override fun c(): Int {
            return fragments.size
        }

        // This determines the title for each tab
        override fun d(position: Int): CharSequence? {
            return titles.get(position)
        }
    }

    interface SelectionListener

    /**
     * Throws until onCreate has built the binding.
     */
    fun getBinding(): OutputMyCreationBinding {
        val viewBinding = this.binding
            ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
        return viewBinding
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request 1007 is passed on, with an empty Intent, before this
        // screen closes.
        if (resultCode == RESULT_OK && requestCode == 1007) {
            setResult(RESULT_OK, Intent())
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menuInflater.inflate(R.menu.saved_menu, menu)
        return true
    }

    override fun r(menuItem: MenuItem): Boolean {
        return false
    }

}
