/*
 * Lists measure requests in a RecyclerView fed by the view model's LiveData. A list passed as JSON
 * in the intent is decoded and pushed straight into that LiveData. If decoding fails, the view
 * model is asked to refresh instead, and when the extra is absent onCreate starts no load itself.
 * Tapping a row opens UserH5Page with the row's url through an activity-result launcher, and any
 * result other than cancelled triggers a refresh.
 */
package com.cyvofen.x.shadduck.courses

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.LiveDataObserver
import app.babyinfo.CallbackAdapter
import app.courses.MeasureRequest
import app.courses.MeasureRequestViewModel
import app.http.HttpResultWrapper
import app.ui.banner.ThrottledClickListener
import app.ui.binding.RefreshListBinding2
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.x.shadduck.user_h5.UserH5Page
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.x.shadduck.model.net.ResponseCodes
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class MeasureActivity : BaseActivity() {

    private val viewModel: MeasureRequestViewModel by viewModels()

    lateinit var binding: RefreshListBinding2


    /**
     * Registered in a property initializer, which runs during construction and so meets the
     * Activity Result API's rule that registration happen before the activity is started.
     */
    private val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // RESULT_OK and any custom result code both fall through to the refresh.
            if (it.resultCode == Activity.RESULT_CANCELED) {
                return@registerForActivityResult
            }
            viewModel.refreshMeasureRequest()
        }

    val adapter = MeasureAdapter(onItemClick = {
        val intent = Intent(this@MeasureActivity, UserH5Page::class.java)
        intent.putExtra("key_pass_url", it.url)
        launcher.launch(intent)
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RefreshListBinding2.inflate(LayoutInflater.from(this))

        setContentView(binding.root)

        binding.recyclerList.adapter = adapter
        binding.recyclerList.layoutManager = LinearLayoutManager(this)

        viewModel.measureRequestLiveData.observe(this, LiveDataObserver(this))

        val passData = intent.getStringExtra("key_pass_data")
        if (passData != null) {
            try {
                val gson = Gson()
                // The TypeToken keeps the List's element type at runtime; with a plain List class,
                // Gson would build its own map objects instead of MeasureRequest instances.
                val typeToken = object : TypeToken<List<MeasureRequest>>() {}.type
                val data = gson.fromJson<List<MeasureRequest>>(passData, typeToken)
                // Wraps the decoded list with a 200 status and the success code so the observer
                // registered above receives it like loaded data.
                viewModel.measureRequestLiveData.setValue(HttpResultWrapper(200, ResponseCodes.SERVICE_RUN_SUCCESS, data, false))
            } catch (e: Exception) {
                Logger.error("MeasureActivity ", "Data corruption: $passData")
                viewModel.refreshMeasureRequest()
            }
        }

        binding.refreshLayout.setOnRefreshListener(CallbackAdapter(this))
        binding.emptyIcon.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(view: View) {
                finish()
            }
        })
    }

    /**
     * Each holder receives onItemClick when it is created, and each bind installs a fresh
     * ItemClickListener, so a recycled row reports the item currently bound to it.
     */
    class MeasureAdapter(val items: MutableList<MeasureRequest> = arrayListOf(), val onItemClick:(MeasureRequest)->Unit): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        class MeasureViewHolder(view: View, val onItemClick:((MeasureRequest)->Unit)?) : RecyclerView.ViewHolder(view) {
            val title = view.findViewById<TextView>(androidx.loader.R.id.title)
            val typeLabel = view.findViewById<TextView>(R.id.type)

        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only ever creates MeasureViewHolder.
            val holder =  holder as MeasureViewHolder
            val item = items[position]
            holder.title.text = item.desc
            // Trial requests get the trial-class label, and all others get the regular-class
            // label.
            holder.typeLabel.text = if (item.isTrial()) "体验课"
            else "正式课"

            holder.itemView.setOnClickListener(ItemClickListener(holder, item))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_measure_class, parent, false)
            return MeasureViewHolder(view, onItemClick)
        }
    }


}
