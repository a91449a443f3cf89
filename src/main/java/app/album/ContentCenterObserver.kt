/*
 * Applies each HomeViewModel result and the user info to ContentCenterFragment's views, with one
 * class serving four LiveData sources chosen by the branch number the fragment passes in. Branch 0
 * rebuilds the age tab row, branch 1 fills the album grid, branch 2 fills the featured album card,
 * and any other branch calls loadData again after a successful user info update. Failed results
 * mostly become visibility changes on the header or title views, while branches 0 and 1 also close
 * the loading dialog and stop the refresh spinner. Every branch reads owner.binding with !!, so
 * instances must observe only through the fragment's viewLifecycleOwner.
 */
package app.album

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.http.HttpResultWrapper
import app.jump2.ResUtils
import app.login.ui.ServiceConfig
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView
import com.cyvofen.shadduck.utils.UiUtils
import com.bumptech.glide.Glide

class ContentCenterObserver(private val owner: ContentCenterFragment, private val branch: Int): Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (branch) {
            0 -> {
                // The cast is unchecked, so branch 0 must only receive the categories LiveData.
                val result = value as HttpResultWrapper<List<CategoryItem>>
                if (!result.isBusinessSuccess()) {
                    // On failure the indicators stop and the header view is shown, while the
                    // existing tab row is left as it was.
                    UiUtils.dismissDialog(owner.context)
                    owner.binding!!.refreshLayout.finishRefresh()
                    owner.binding!!.headerBinding.getRoot().setVisibility(View.VISIBLE)
                    return
                }

                // A successful result hides the header view; an empty list then shows the title
                // view instead of tabs.
                owner.binding!!.headerBinding.getRoot().setVisibility(View.GONE)
                val data = result.data ?: emptyList()
                if (data.isEmpty()) {
                    UiUtils.dismissDialog(owner.context)
                    owner.binding!!.refreshLayout.finishRefresh()
                    owner.binding!!.titleBinding.getRoot().setVisibility(View.VISIBLE)
                    return
                }
                owner.binding!!.titleBinding.getRoot().setVisibility(View.GONE)
                val ui = owner.binding ?: return
                // Old tabs are removed first so each emission replaces the row rather than
                // appending to it.
                ui.headerContainer.removeAllViews()
                val ctx = owner.context
                val hPadding = ResUtils.getDimensionPixelSize(2131100131)
                val vPadding = ResUtils.getDimensionPixelSize(2131100140)
                // One listener serves every tab and identifies the chosen category through the tag
                // set below.
                val listener = AgeTabClickListener(owner)
                val selectedAgeItem = owner.viewModel.currentLevel
                for (item in data) {
                    val tv = FangZhengTextView(ctx)
                    tv.setBackgroundResource(2131165331)
                    tv.setTextColor(tv.getResources().getColorStateList(2131034181))
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    tv.setPadding(hPadding, vPadding, hPadding, vPadding)
                    tv.setTextPercentage(1f)
                    tv.setBold(true)
                    tv.setText(item.getName())
                    tv.setOnClickListener(listener)
                    tv.setTag(item)
                    // The tab whose category equals the ViewModel's currentLevel is drawn
                    // activated, so the selection survives a rebuild.
                    tv.setActivated(item == selectedAgeItem)
                    val layoutParams: ViewGroup.MarginLayoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    layoutParams.setMarginEnd(vPadding)
                    tv.setLayoutParams(layoutParams)
                    ui.headerContainer.addView(tv)
                }
                return
            }
            1 -> {
                val result = value as HttpResultWrapper<List<Album>>?
                UiUtils.dismissDialog(owner.context)
                owner.binding!!.refreshLayout.finishRefresh()
                if (result == null) {
                    return
                }
                if (!result.isBusinessSuccess()) {
                    owner.binding!!.headerBinding.getRoot().setVisibility(View.VISIBLE)
                    return
                }
                val data = result?.data ?: emptyList()
                // The adapter must be the AlbumAdapter set in onViewCreated; replaceAlbums swaps
                // the whole list, so an empty result clears the grid.
                val adapter = owner.binding!!.recyclerView.getAdapter() as AlbumAdapter
                adapter.replaceAlbums(data)
                return
            }
            2 -> {
                val result = value as HttpResultWrapper<List<Album>>
                if (!result.isBusinessSuccess()) {
                    return
                }
                val data = result?.data ?: listOf<Album>()
                val hPadding = ResUtils.getDimensionPixelSize(2131100123)
                // With no featured album, the card and its prompt views are shown only when an
                // access token exists and no baby birth date is known; a logged-in user without a
                // baby record sees it, a logged-out user does not.
                if (data.isEmpty()) {
                    var birthDate: String? = null
                    val user = ShadduckApp.instance?.userInfo?.value?.data
                    if (user != null && user.baby != null) {
                        birthDate = user!!.baby!!.birthDate
                    }
                    if (ServiceConfig.accessToken.isNotEmpty() && birthDate == null) {
                        owner.binding!!.contentLayout.setVisibility(View.VISIBLE)
                        owner.binding!!.backImage.setVisibility(View.VISIBLE)
                        owner.binding!!.countText.setVisibility(View.VISIBLE)
                    } else {
                        owner.binding!!.contentLayout.setVisibility(View.GONE)
                        owner.binding!!.backImage.setVisibility(View.GONE)
                        owner.binding!!.countText.setVisibility(View.GONE)
                    }
                    // 无数据
                } else {
                    owner.binding!!.contentLayout.setVisibility(View.VISIBLE)
                    owner.binding!!.countText.setVisibility(View.VISIBLE)
                    owner.binding!!.backImage.setVisibility(View.GONE)
                    // Only the first album is featured; if it has no contents the card is hidden
                    // even though the list is not empty.
                    val album = data[0]
                    if (album.contents.isNotEmpty()) {
                        owner.binding!!.backImage.setVisibility(View.GONE)

                        Glide.with(owner.binding!!.avatarImage)
                            .load(album.coverUrl)
                            .placeholder(2131165336)
                            .into(owner.binding!!.avatarImage);

                        owner.binding!!.subtitleText.setText(album.name)
                        owner.binding!!.nameText.setText(album.desc)
                        // The link to the month view appears only with at least two albums: 3
                        // albums shows it, 1 hides it.
                        owner.binding!!.titleText.setVisibility(if (data.size > 1) View.VISIBLE else View.GONE)
                        // ContentCenterFragment's card click reads this tag to start playback.
                        owner.binding!!.contentLayout.setTag(album);
                    } else {
                        owner.binding!!.contentLayout.setVisibility(View.GONE)
                        owner.binding!!.countText.setVisibility(View.GONE)
                    }
                }
                val params = owner.binding!!.contentLayout.getLayoutParams() as ViewGroup.MarginLayoutParams
                // The bottom margin is the padding value when the card is visible and 0 when
                // hidden, so no gap stays under a hidden card.
                params.setMargins(0, 0, 0, if (owner.binding!!.contentLayout.getVisibility() == View.VISIBLE) hPadding else 0)
                return
            }
            else -> {
                // Used for user info: failed results and null data are ignored, and any other
                // result calls loadData again, the same call the refresh gesture makes.
                val result = value as HttpResultWrapper<Any?>
                if (!result.isBusinessSuccess()) {
                    return
                }
                if (result.data == null) {
                    return
                }
                owner.viewModel.loadData()
                return
            }
        }
    }
}
