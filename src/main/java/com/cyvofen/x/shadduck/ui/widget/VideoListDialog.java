/*
 * Shows a lesson's videos as a full-screen popup list. Either constructor inflates a layout and
 * calls commonSetup, which wires background taps to dismiss, fills the list from the lesson and
 * creates the PopupWindow. The anchored variant also repositions the content and a pointer
 * triangle next to the anchor on every layout change. Tapping an item opens the player with the
 * whole list serialised as JSON plus the tapped index, then logs a click event.
 */
package com.cyvofen.x.shadduck.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.model.bean.ClassListBean;
import app.model.VideoItem;
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy;
import com.cyvofen.x.shadduck.utils.CommonUtil;
import com.cyvofen.x.shadduck.utils.ContainerUtil;
import com.cyvofen.x.shadduck.utils.LogHelper;
import com.cyvofen.x.shadduck.utils.PicassoUtil;
import com.cyvofen.x.shadduck.utils.ResourceUtil;
import com.cyvofen.x.shadduck.utils.StatisticsUtil;
import com.cyvofen.x.shadduck.utils.UiUtils;
import com.cyvofen.shadduck.video.SimpleVideoPlayActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoListDialog {

    private PopupWindow window;

    private View content;

    /**
     * Pointer view placed between the content and the anchor; it stays null in the centred
     * variant.
     */
    private View triangle;

    public VideoListDialog(Context context, ClassListBean classListBean, View anchor) {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_video_list, null, false);
        content = root.findViewById(R.id.content);
        triangle = root.findViewById(R.id.triangle);
        commonSetup(context, root, classListBean);

        // Gap in pixels between the anchor and the triangle; it is also part of the content's
        // distance from the anchor.
        final int OFFSET = ResourceUtil.getDimensionPixelSize(R.dimen.padding_normal);
        if (anchor != null) {
            // Positions are set in a layout listener because the content and triangle sizes are
            // known only after layout. Coordinates come from the anchor's global visible rect in
            // screen pixels.
            root.addOnLayoutChangeListener(
                    (view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                        int screenHeight = UiUtils.ScreenTool.getScreenHeightInPixel();
                        Rect globalRect = new Rect();
                        anchor.getGlobalVisibleRect(globalRect);

                        int anchorTop = globalRect.top;
                        int anchorBottom = globalRect.bottom;
                        int anchorLeft = globalRect.left;
                        int anchorWidth = anchor.getWidth();
                        int myHeight = content.getHeight();
                        int triangleHeight = triangle.getHeight();
                        int triangleWidth = triangle.getWidth();


                        // When the anchor is in the lower half, the content goes above it with the
                        // triangle just below the content. Example: screen 2000, anchorTop 1500,
                        // content 400, triangle 20, OFFSET 30 gives content at 1050 and triangle
                        // at 1450. Otherwise both go below the anchor and the triangle is turned
                        // 180 degrees.
                        if (anchorTop > screenHeight / 2) {
                            content.setTranslationY(anchorTop - myHeight - triangleHeight - OFFSET);
                            triangle.setTranslationY(anchorTop - triangleHeight - OFFSET);
                            triangle.setRotation(0);
                        } else {
                            content.setTranslationY(anchorBottom + triangleHeight + OFFSET);
                            triangle.setTranslationY(anchorBottom + OFFSET);
                            triangle.setRotation(180);
                        }


                        // Centres the triangle on the anchor: an anchor 200 wide at left 100 with
                        // a triangle 20 wide gives x = 90 + 100 = 190.
                        triangle.setTranslationX((anchorWidth - triangleWidth) / 2.0f + anchorLeft);
                    }
            );

            // Marks root as needing layout so that the next layout pass, such as the one when
            // show() attaches it, runs the listener.
            root.forceLayout();
        }
    }

    /**
     * Centred variant: there is no anchor and no triangle, so nothing is repositioned.
     */
    public VideoListDialog(Context context, ClassListBean classListBean) {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_video_list_center, null, false);
        content = root.findViewById(R.id.content);
        commonSetup(context, root, classListBean);
    }

    /**
     * Must run before show() or dismiss(), since it creates the window both of them use.
     */
    private void commonSetup(Context context, View root, ClassListBean classListBean) {
        root.findViewById(R.id.background).setOnClickListener(new OnClickListenerProxy() {
            @Override
            public void doClick(View view) {
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
            }
        });

        ListView listView = (ListView) root.findViewById(R.id.video_list);
        listView.setAdapter(new VideoListAdapter(classListBean));
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            Intent intent = new Intent(context, SimpleVideoPlayActivity.class);
            // The list is read back from the adapter, so the extras match what is displayed.
            List<VideoItem> videos = ((VideoListAdapter) listView.getAdapter()).getData();
            // The player receives the full list and the position, so it can start at the tapped
            // video.
            intent.putExtra("key_pass_url", new Gson().toJson(videos));
            intent.putExtra("key_pass_idx", position);
            intent.putExtra("key_course_id", classListBean.getLessonId());

            CommonUtil.startActivity(context, intent);

            // The event parameters identify the lesson, plus the tapped video by title and id.
            Map<String, String> params = new HashMap<>();
            params.put("course_id", String.valueOf(classListBean.getLessonId()));
            params.put("video_name", videos.get(position).getTitle());
            params.put("video_id",String.valueOf(videos.get(position).getId()));

            StatisticsUtil.getInstance().onRawEvent("clickCoursePlaybackVideo",params, StatisticsUtil.ActionType.CLICK);
        });

        // Full-screen and focusable; the background view covers the area outside the content and
        // catches taps there.
        window = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
    }

    /**
     * Focus is turned off while showAtLocation runs and the flags are applied to the content view.
     * It is then restored through update(), so the shown popup ends up focusable.
     */
    public void show(View parent) {
        window.setFocusable(false);
        window.update();
        window.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        window.getContentView().setSystemUiVisibility(5894);

        window.setFocusable(true);
        window.update();
    }

    public void dismiss() {
        // Does nothing when the popup is already hidden, so it can be called more than once.
        if (window.isShowing()) {
            window.dismiss();
        }
    }

    /**
     * Row count comes from ContainerUtil.getSize over the lesson's videos. Rows reuse a ViewHolder
     * kept in each view's tag.
     */
    private static class VideoListAdapter extends BaseAdapter {

        private List<VideoItem> data;

        VideoListAdapter(ClassListBean classListBean) {
            data = classListBean.getVideos();
        }

        VideoItem getData(int position) {
            return data.get(position);
        }

        List<VideoItem> getData() {
            return data;
        }

        @Override
        public int getCount() {
            return ContainerUtil.getSize(data);
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled views already carry their holder. New views are inflated, tinted once with
            // a semi-black filter over the cover, and then tagged.
            ViewHolder holder = null;
            if (view != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                view = LayoutInflater.from(viewGroup.getContext()).
                        inflate(R.layout.item_class_video, viewGroup, false);
                holder = new ViewHolder();
                holder.title = (TextView) view.findViewById(R.id.title);
                holder.cover = (ImageView) view.findViewById(R.id.cover);
                holder.cover.setColorFilter(ResourceUtil.getColor(R.color.semi_black7), PorterDuff.Mode.SRC_ATOP);
                view.setTag(holder);
            }

            VideoItem videoBean = data.get(i);
            holder.title.setText(videoBean.getTitle());
            LogHelper.d("VIdeoListDialog", videoBean.getCover());
            // The cover is loaded again into the recycled image view each time a row is bound.
            PicassoUtil.INSTANCE.loadImageSafe(holder.cover, videoBean.getCover(), null, "");

            return view;
        }

        private class ViewHolder {
            TextView title;

            ImageView cover;

        }
    }
}
