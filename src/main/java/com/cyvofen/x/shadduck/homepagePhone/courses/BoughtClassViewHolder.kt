/*
 * Lists classes from the shared class map in a pull-to-refresh list, with hasFinished adding top
 * padding and reversing the order. Each emission ends the refresh and toggles the error view. On
 * success, the map is flattened into one filtered, sorted list for CourseBoughtAdapter.
 */
package com.cyvofen.x.shadduck.homepagePhone.courses

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.homepagePhone.CommonSharedViewModel
import com.cyvofen.x.shadduck.model.bean.ClassListBean
import com.cyvofen.x.shadduck.model.net.HttpResultWrapper
import com.cyvofen.x.shadduck.utils.ResourceUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class BoughtClassViewHolder(context: Context,
                            private val hasFinished: Boolean,
                            handler: (ClassListBean, CourseBoughtAdapter.Companion.HandlerType) -> Unit,
                            private val filter: (ClassListBean) -> Boolean) : BaseCourseViewHolder() {

    private val itemView = LayoutInflater.from(context).inflate(R.layout.fragment_course_bought, null, false)
    private val adapter = CourseBoughtAdapter(hasFinished, handler)

    private lateinit var networkError: ViewGroup
    private lateinit var classList: RecyclerView
    private lateinit var refreshContainer: SmartRefreshLayout
    private lateinit var courseLevelContainer: RadioGroup
    private lateinit var observer: Observer<HttpResultWrapper<Map<ClassListBean.ClassMeta, List<ClassListBean>>>>

    /**
     * Copy of the latest successful map; loadClassData reads only this, and it is assigned before
     * every call.
     */
    private lateinit var rawClassData: MutableMap<ClassListBean.ClassMeta, List<ClassListBean>>

    init {
        networkError = itemView.findViewById(R.id.networkError)
        classList = itemView.findViewById(R.id.classList)
        refreshContainer = itemView.findViewById(R.id.refreshContainer)
        classList.layoutManager = LinearLayoutManager(context)
        classList.adapter = adapter

        courseLevelContainer = itemView.findViewById(R.id.levelContainer)

        // Top padding only for the finished variant.
        classList.setPadding(0, if (hasFinished) ResourceUtil.getDimensionPixelSize(R.dimen.padding_normal3) else 0, 0, 0)
    }

    override fun init(owner: BaseCourseFrag, lifeCycleOwner: LifecycleOwner, sharedViewModel: CommonSharedViewModel, parentView: ViewGroup) {
        // A pull only asks the app to update user info; the spinner is stopped in the observer on
        // the next classList emission.
        refreshContainer.setOnRefreshListener {
            ShadduckApp.instance?.updateUserInfo()
        }

        observer = object : Observer<HttpResultWrapper<Map<ClassListBean.ClassMeta, List<ClassListBean>>>> {
            override fun onChanged(t: HttpResultWrapper<Map<ClassListBean.ClassMeta, List<ClassListBean>>>) {
                // Called first, so the spinner stops on failures as well as successes.
                refreshContainer.finishRefresh()

                t.let { resultWrapper ->
                    toggleNetworkError(resultWrapper, networkError)

                    if (!resultWrapper.isSuccessful) {
                        // On failure the adapter keeps its previous list.
                        return
                    }

                    // Null data clears the list; non-null data replaces rawClassData and rebuilds
                    // the list.
                    resultWrapper.data?.let {
                        rawClassData = it.toMutableMap()
                        loadClassData()
                    } ?: adapter.setData(emptyList())
                }
            }
        }
        sharedViewModel.classList.observe(lifeCycleOwner, observer)

        if (itemView.parent != parentView) switchParent(itemView, parentView, defaultLayoutParams)
    }

    override fun destroy(sharedViewModel: CommonSharedViewModel) {
        sharedViewModel.classList.removeObserver(observer)
    }

    private fun loadClassData() {
        // Merges every group into one list, keeps the items the filter accepts, and sorts them;
        // for example, groups [a1,a2] and [b1] with a2 rejected give a1 and b1 in comparator
        // order, reversed when hasFinished.
        val flatList = rawClassData.flatMap { it.value.filter { filter(it) } }.sortedWith(ClassListBean.DefaultClassBeanComparator())
        adapter.setData(if (hasFinished) flatList.reversed() else flatList)
    }
}
