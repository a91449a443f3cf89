/*
 * Shows one suggested product: the layout is inflated once, the shared product list is observed,
 * and the subclass's filter picks which product to display. A successful emission with data goes
 * to bind, which adds or removes the suggestion block and switches between two constraint sets to
 * match. Tapping the bound handler opens the product's jump URL in a web page through the owning
 * fragment's result launcher. init must run before destroy, since destroy reads the observer that
 * init assigns.
 */
package com.cyvofen.x.shadduck.homepagePhone.courses

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.databinding.FragmentCourseBeforePurchaseBinding
import com.cyvofen.x.shadduck.homepagePhone.CommonSharedViewModel
import com.cyvofen.x.shadduck.homepagePhone.SimpleProductBean
import com.cyvofen.x.shadduck.homepagePhone.UserH5Page
import com.cyvofen.x.shadduck.model.net.HttpResultWrapper
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy

abstract class BeforePurchaseViewHolder(context: Context) : BaseCourseViewHolder() {

    /**
     * Assigned in bind before jumpHandler is handed to the binding.
     */
    private lateinit var jumpUrl: String

    /**
     * Both sets start from the inflated layout; the no-suggestion set also pins hint's bottom to
     * the root's bottom, for the layout without suggestContainer.
     */
    private val noSuggestionConstraints = ConstraintSet()
    private val withSuggestionConstraints = ConstraintSet()

    private var binding: FragmentCourseBeforePurchaseBinding

    private val itemView: ConstraintLayout
    protected val hint: TextView
    private val suggestContainer: ViewGroup
    private val suggestItem: ViewGroup
    private val originalPrice: View
    private val networkError: ViewGroup

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.fragment_course_before_purchase,
            null,
            false
        )

        itemView = binding.root as ConstraintLayout
        hint = itemView.findViewById(R.id.hint)
        suggestContainer = itemView.findViewById(R.id.suggestContainer)
        suggestItem = itemView.findViewById(R.id.suggestItem)
        originalPrice = itemView.findViewById(R.id.originalPrice)
        itemView.findViewById<TextView>(R.id.originalPrice)?.apply {
            this.paintFlags = this.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        // Cloned before any view is removed, so both sets capture the full layout, including
        // suggestContainer.
        noSuggestionConstraints.clone(itemView)
        withSuggestionConstraints.clone(itemView)

        networkError = itemView.findViewById(R.id.networkError)
        noSuggestionConstraints.connect(hint.id, ConstraintSet.BOTTOM, itemView.id, ConstraintSet.BOTTOM)
    }

    override fun init(owner: BaseCourseFrag, lifeCycleOwner: LifecycleOwner, sharedViewModel: CommonSharedViewModel, parentView: ViewGroup) {
        jumpHandler = object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                // Clicks that arrive before init assigns fragment are ignored.
                if (::fragment.isInitialized) {
                    fragment.refreshUserInfoRequest.launch(
                        Intent(fragment.context, UserH5Page::class.java).apply {
                            putExtra("key_pass_url", jumpUrl)
                        }
                    )
                }
            }
        }

        observer = object : Observer<HttpResultWrapper<List<SimpleProductBean>>> {
            override fun onChanged(t: HttpResultWrapper<List<SimpleProductBean>>) {
                t.let { resultWrapper ->
                    toggleNetworkError(resultWrapper, networkError)

                    if (resultWrapper.isSuccessful) {
                        resultWrapper.data?.let {
                            bind(it)
                        }
                    }
                }
            }
        }

        fragment = owner
        sharedViewModel.productList.observe(lifeCycleOwner, observer)

        // Skips switchParent when the view is already attached, so the host is not cleared and
        // refilled on a repeat init call.
        if (itemView.parent != parentView) switchParent(itemView, parentView, defaultLayoutParams)
    }

    override fun destroy(sharedViewModel: CommonSharedViewModel) {
        sharedViewModel.productList.removeObserver(observer)
    }

    private lateinit var fragment: BaseCourseFrag
    private lateinit var observer: Observer<HttpResultWrapper<List<SimpleProductBean>>>
    private lateinit var jumpHandler: View.OnClickListener

    /**
     * Chooses the product to show from the list, or returns null to hide the suggestion block.
     */
    abstract fun filter(dataList: List<SimpleProductBean>) : SimpleProductBean?

    internal open fun bind(dataList: List<SimpleProductBean>) {
        // With no product, the suggestion block is removed and the constraints switched only once;
        // later empty results do nothing because its parent is already null.
        val data = filter(dataList) ?: run {
            if (suggestContainer.parent != null) {
                itemView.removeView(suggestContainer)
                noSuggestionConstraints.applyTo(itemView)
            }

            return
        }

        // Re-adds the block only if an earlier bind removed it.
        if (suggestContainer.parent == null) {
            itemView.addView(suggestContainer)
            withSuggestionConstraints.applyTo(itemView)
        }

        jumpUrl = data.jumpUrl
        // INVISIBLE rather than GONE keeps the view's space; for example originalPrice 0 hides it
        // and 99 shows it.
        originalPrice.visibility = if (data.originalPrice > 0) View.VISIBLE else View.INVISIBLE
        binding.product = data
        binding.jumpHandler = jumpHandler
        // Applies the new product at once instead of waiting for the next frame.
        binding.executePendingBindings()
    }
}
