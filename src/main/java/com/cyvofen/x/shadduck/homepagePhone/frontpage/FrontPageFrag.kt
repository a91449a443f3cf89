/*
 * Shows a pull-to-refresh list of banners and products whose data lives in an activity-scoped
 * CommonSharedViewModel. Loading starts at attach and again on pull-to-refresh, on the retry
 * button and on return from a product's H5 page. Three LiveData observers write each result into
 * the adapter's lists in place and then notify it. Each observer also swaps the list for an error
 * view when the result failed. The adapter outlives the fragment's views, so observers are bound
 * to viewLifecycleOwner and are dropped when the view is destroyed.
 */
package com.cyvofen.x.shadduck.homepagePhone.frontpage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.homepagePhone.CommonSharedViewModel
import com.cyvofen.x.shadduck.homepagePhone.UserH5Page
import com.cyvofen.x.shadduck.model.net.HttpResultWrapper
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class FrontPageFrag : Fragment() {
    companion object {
        const val TAG = "FrontPageFrag"
    }

    /**
     * Scoped to the host activity, so the loaded lists are shared with anything else using the
     * same activity's view model.
     */
    private val sharedData: CommonSharedViewModel by activityViewModels()

    /**
     * Registered in a field initializer so registration happens before the fragment is created, as
     * the Activity Result API requires; whatever the H5 page returns, products are reloaded and
     * the refresh animation is stopped when loading finishes.
     */
    private val startUserH5 =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            sharedData.loadProducts {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer)
                    ?.finishRefresh()
            }
        }

    /**
     * The adapter starts with empty lists that the observers below fill in place; a tapped product
     * opens UserH5Page with its URL under "key_pass_url" through the result launcher, so coming
     * back triggers a reload.
     */
    private val productListAdapter =
        ProductListAdapter(arrayListOf(), arrayListOf(), jumpHandler = { productDetailUrl ->
            Intent(context, UserH5Page::class.java).run {
                putExtra("key_pass_url", productDetailUrl)
                startUserH5.launch(this)
            }
        })

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The view does not exist yet at attach time, so the completion callback looks it up with
        // a safe call and stops the refresh only if a view has been created by then.
        sharedData.loadProducts {
            view?.findViewById<SmartRefreshLayout>(R.id.refreshContainer)?.finishRefresh()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_frontpage, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // refresh
        requireView().findViewById<FangZhengTextView>(R.id.btnRefresh)
            .setOnClickListener(object : OnClickListenerProxy() {
                override fun doClick(v: View) {
                    // The callback is empty because this load is not started by the refresh
                    // layout, so there is no refresh animation to stop.
                    sharedData.loadProducts {}
                }
            })

        // The banner occupies adapter row 0, so only that row is notified; the list is cleared
        // first, so a failed result leaves no banners rather than stale ones.
        sharedData.bannerList.observe(viewLifecycleOwner) {
            productListAdapter.bannerList.clear()
            toggleNetworkState(it)
            if (it.isSuccessful) {
                it.data?.let { productListAdapter.bannerList.addAll(it) }
            }
            productListAdapter.notifyItemChanged(0)
        }

        requireView().findViewById<RecyclerView>(R.id.productList).apply {
            adapter = productListAdapter
            layoutManager = LinearLayoutManager(this@FrontPageFrag.context)
        }
        sharedData.productList.observe(viewLifecycleOwner) {
            productListAdapter.productList.clear()
            // All three observers call toggleNetworkState, so the list or error views reflect
            // whichever of the three results was delivered last.
            toggleNetworkState(it)
            if (it.isSuccessful) {
                it.data?.let { productListAdapter.productList.addAll(it) }
            }
            productListAdapter.notifyDataSetChanged()
        }

        // This list is not drawn as rows; the banner holder keeps a reference to it, which is why
        // the whole data set is refreshed.
        sharedData.kongDataList.observe(viewLifecycleOwner) {
            productListAdapter.kongDataList.clear()
            toggleNetworkState(it)
            if (it.isSuccessful) {
                it.data?.let { productListAdapter.kongDataList.addAll(it) }
            }
            productListAdapter.notifyDataSetChanged()
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer)
            .setOnRefreshListener {
                sharedData.loadProducts {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer)
                        ?.finishRefresh()
                }
            }
    }

    /**
     * Forwards to the adapter, whose setter rebinds the banner row so its carousel starts or
     * stops.
     */
    fun updateVisibility(visible: Boolean) {
        productListAdapter.enableCarousal = visible
    }

    /**
     * On success this shows the product list and hides the error logo, text and retry button; on
     * failure it does the reverse.
     */
    private fun toggleNetworkState(httpResult: HttpResultWrapper<*>) {
        if (httpResult.isSuccessful) {
            requireView().findViewById<RecyclerView>(R.id.productList).visibility =
                View.VISIBLE
            requireView().findViewById<ImageView>(R.id.networkErrorLogo).visibility =
                View.GONE
            requireView().findViewById<FangZhengTextView>(R.id.networkErrorText).visibility =
                View.GONE
            requireView().findViewById<FangZhengTextView>(R.id.btnRefresh).visibility =
                View.GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.productList).visibility =
                View.GONE
            requireView().findViewById<ImageView>(R.id.networkErrorLogo).visibility =
                View.VISIBLE
            requireView().findViewById<FangZhengTextView>(R.id.networkErrorText).visibility =
                View.VISIBLE
            requireView().findViewById<FangZhengTextView>(R.id.btnRefresh).visibility =
                View.VISIBLE
        }
    }
}
