/*
 * Shows news items in a list: title, date and address, a rating with its count, description, like
 * count, a like toggle, and an image loaded through Volley's ImageLoader. getView reuses one
 * ViewHolder per row through the row's tag and rebinds every view for the item at that position.
 * Like taps go to a CallLikeListener with the row's position, and setClickable turns them off or
 * on. initList copies the starting items and add appends more; the list shows the new items once
 * it is told of a change.
 */
package com.cysarel.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.cysarel.R;
import com.cysarel.impl.CallLikeListener;
import com.cysarel.network.RequestManager;
import com.cysarel.object.News;
import com.cysarel.utility.DateUtil;
import com.cysarel.widget.RecyclingImageView;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends BaseAdapter {

    private static final String TAG = "NewsAdapter";
    private LayoutInflater mInflater;
    private List<News> mNews = new ArrayList<>();
    private ImageLoader mImageLoader;
    private CallLikeListener mLikeListener;
    /**
     * Read inside the like tap handler at the moment of the tap, so changing it affects handlers
     * already set on rows without rebinding them.
     */
    boolean clickable = true;

    public NewsAdapter(Context context, List<News> news, CallLikeListener listener) {

        mInflater = LayoutInflater.from(context);
        mImageLoader = RequestManager.getImageLoader();
        mLikeListener = listener;
        initList(news);
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_news_updated, parent, false);
            vh = ViewHolder.create((LinearLayout) convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final News item = getItem(position);
        vh.tvTitle.setText(item.getTitle());
        vh.tvTitle.setSelected(true);

        // The stored date, in "yyyy-MM-dd hh:mm:ss" form, is rewritten as month abbreviation, day
        // and year for display.
        String date = DateUtil.getDateByFormat("yyyy-MM-dd hh:mm:ss", "MMM dd, yyyy", item.getDateCreated());

        vh.tvTimeAddress.setText(date + " | " + item.getAddress());
        vh.tvTimeAddress.setSelected(true);
        // Ratings are halved for the bar, so a rate of 9 shows 4.5.
        vh.ratBarPlace.setRating(item.getRate() / 2f);
        vh.tvTotalRating.setText("(" + item.getRateTimes() + ")");
        vh.tvDesc.setText(item.getDescription());
        Log.e(TAG, "getView: " + item.getLike());
        // An empty or null like count shows "(0)".
        if (item.getLike() != null) {
            if (item.getLike().length() > 0) {
                vh.tvTotalLike.setText("(" + item.getLike() + ")");
            } else {
                vh.tvTotalLike.setText("(0)");
            }
        } else {
            vh.tvTotalLike.setText("(0)");
        }

        Log.e(TAG, "initData: " + item.toString());
        // The like icon and tap handler are set only when isLike is present. "1", in any case,
        // means liked. Without it, a recycled row gets the empty heart and no tap handler, so a
        // tap can't reach the item the row showed before.
        if (item.getIsLike() != null) {
            Log.e(TAG, "initData: " + item.getIsLike());

            if (item.getIsLike().equalsIgnoreCase("1")) {
                vh.ivImgLike.setImageResource(R.drawable.hart_pink_fill);
            } else {
                vh.ivImgLike.setImageResource(R.drawable.hart_pink);
            }

            vh.mLlLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Which call is made depends on the item's isLike value at tap time, not on
                    // the icon. The icon flips here at once, but isLike itself is never changed in
                    // this adapter.
                    if (clickable) {
                        Log.e(TAG, "initData: " + item.getIsLike());
                        Log.e(TAG, "initData: " + position);
                        if (item.getIsLike().equalsIgnoreCase("1")) {
                            vh.ivImgLike.setImageResource(R.drawable.hart_pink);
                            mLikeListener.onDisLike(position);
                        } else {
                            vh.ivImgLike.setImageResource(R.drawable.hart_pink_fill);
                            mLikeListener.onLike(position);
                        }

                    }
                }
            });
        } else {
            vh.ivImgLike.setImageResource(R.drawable.hart_pink);
            vh.mLlLike.setOnClickListener(null);
        }

        // A recycled row drops the image request of the item it showed before, so that image
        // can't land on this item's row.
        if (vh.imageRequest != null) {
            vh.imageRequest.cancelRequest();
        }
        // An empty image address shows the default icon and starts no request.
        if (item.getImage().isEmpty()) {
            vh.imgNews.setImageResource(R.drawable.defaulticon);
        } else {
            // The container is kept so the next bind of this row can cancel it. Volley calls
            // onResponse once right away with the cached bitmap or null, then again when a network
            // load finishes, so a row without a cached image stays blank until then.
            vh.imageRequest = mImageLoader.get(item.getImage(), new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.i(TAG, error.toString());
                    // A failed load falls back to the same default icon used for an empty address.
                    vh.imgNews.setImageResource(R.drawable.defaulticon);
                }

                @Override
                public void onResponse(ImageLoader.ImageContainer mImageContainer, boolean isImmediate) {
                    vh.imgNews.setImageBitmap(mImageContainer.getBitmap());
                }

            });
        }
        // rootView is the row view that was just inflated or reused, so this returns the same view
        // as convertView.
        return vh.rootView;
    }


    private void initList(List<News> news) {
        mNews.clear();
        mNews.addAll(news);
    }

    /**
     * Appends to the current items without notifying the list; the caller has to signal the change
     * for the new rows to appear.
     */
    public void add(List<News> news) {
        mNews.addAll(news);
    }


    @Override
    public int getCount() {
        return mNews.size();
    }

    @Override
    public News getItem(int position) {
        return mNews.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Built once per inflated row and kept in its tag. It holds every view getView writes to and
     * the row's last image request.
     */
    private static class ViewHolder {
        public final LinearLayout rootView;
        public final TextView tvTitle;
        public final TextView tvTimeAddress;
        public final TextView tvDesc;
        public final RecyclingImageView imgNews;
        private RatingBar ratBarPlace;
        private TextView tvTotalRating;
        private TextView tvTotalLike;
        private ImageView ivImgLike;
        private LinearLayout mLlLike;
        private ImageLoader.ImageContainer imageRequest;

        private ViewHolder(LinearLayout rootView,
                           TextView tvTitle,
                           TextView tvTimeAddress,
                           TextView tvDesc,
                           RecyclingImageView imgNews,
                           RatingBar ratBarPlace,
                           TextView tvTotalRating,
                           TextView tvTotalLike,
                           ImageView imgLike,
                           LinearLayout llLike) {
            this.rootView = rootView;
            this.tvTitle = tvTitle;
            this.tvTimeAddress = tvTimeAddress;
            this.tvDesc = tvDesc;
            this.imgNews = imgNews;
            this.ratBarPlace = ratBarPlace;
            this.tvTotalRating = tvTotalRating;
            this.tvTotalLike = tvTotalLike;
            this.ivImgLike = imgLike;
            this.mLlLike = llLike;
        }

        /**
         * Looks up each child by id once for a newly inflated row. The layout must contain all
         * nine ids, since getView uses each of these views without a null check.
         */
        public static ViewHolder create(LinearLayout rootView) {
            TextView tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
            TextView tvTimeAddress = (TextView) rootView.findViewById(R.id.tvTimeAddress);
            TextView tvDesc = (TextView) rootView.findViewById(R.id.tvDesc);
            RecyclingImageView imgNews = (RecyclingImageView) rootView.findViewById(R.id.imgNews);
            RatingBar ratBarPlace = (RatingBar) rootView.findViewById(R.id.ratBarPlace);
            TextView tvTotalRating = (TextView) rootView.findViewById(R.id.tvTotalRating);
            TextView tvTotalLike = (TextView) rootView.findViewById(R.id.tvLike);
            ImageView imgLike = (ImageView) rootView.findViewById(R.id.imgLike);
            LinearLayout llLike = (LinearLayout) rootView.findViewById(R.id.llLike);
            return new ViewHolder(rootView, tvTitle, tvTimeAddress, tvDesc, imgNews, ratBarPlace, tvTotalRating, tvTotalLike, imgLike, llLike);
        }
    }

}
