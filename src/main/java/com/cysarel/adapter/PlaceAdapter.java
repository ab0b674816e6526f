/*
 * A ListView adapter that shows places in item_place rows and can filter them by title. When
 * isBusiness is false, the rows are styled as events. It keeps two lists: mPlaces holds every
 * place given to the constructor or add(), and filteredarrPlaces holds what is shown, which
 * getCount, getItem and getView read. PlaceFilter searches mPlaces by title, ignoring case, and
 * replaces the shown list with a copy of the result. Rows are recycled through a ViewHolder kept
 * in each view's tag. Taps on a row's like area go to the CallLikeListener unless
 * setClickable(false) has been called.
 */
package com.cysarel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.cysarel.R;
import com.cysarel.impl.CallLikeListener;
import com.cysarel.network.RequestManager;
import com.cysarel.object.Category;
import com.cysarel.object.Place;
import com.cysarel.widget.FadeInNetworkImageView;

import java.util.ArrayList;
import java.util.List;

public class PlaceAdapter extends BaseAdapter implements Filterable {
    private final String TAG = "PlaceAdapter";

    private LayoutInflater mInflater;
    /**
     * The complete list; the filter always searches this one, never the shown list.
     */
    public List<Place> mPlaces = new ArrayList<>();
    /**
     * The list on screen. The positions passed to getView, getItem and the like listener all index
     * this list.
     */
    public List<Place> filteredarrPlaces = new ArrayList<>();
    /**
     * A single filter instance, returned by every getFilter call.
     */
    private PlaceFilter mFilter = new PlaceFilter();
    private ImageLoader mImageLoader;
    /**
     * When false, rows get the event styling: a red title and the event type line.
     */
    private boolean isBusiness;
    private Context context;
    private CallLikeListener mLikeListener;
    /**
     * When false, like taps do nothing, but the heart still reflects each item's state.
     */
    boolean mClickable = true;

    public PlaceAdapter(Context context, List<Place> objects, boolean isBusiness, CallLikeListener listener) {
        mInflater = LayoutInflater.from(context);
        mImageLoader = RequestManager.getImageLoader();
        this.isBusiness = isBusiness;
        this.context = context;
        this.mLikeListener = listener;

        // Both lists start with the same places, so nothing is filtered at first.
        initList(objects);
    }

    /**
     * This also affects rows already bound, because their click handlers read the field when
     * tapped.
     */
    public void setClickable(boolean mClickable) {
        this.mClickable = mClickable;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only a newly inflated row runs the findViewById lookups; a reused row gets its holder
        // back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_place, parent, false);

            holder = ViewHolder.create((LinearLayout) convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Reads from the filtered list, so position here is a filtered position, not an index into
        // mPlaces.
        final Place item = getItem(position);
        if (item != null) {
            holder.tvPlace.setText(item.getTitle());
            // setSelected(true) is what lets a TextView with marquee ellipsizing scroll its text.
            holder.tvPlace.setSelected(true);
            // Hidden by default and shown again only for events, so a recycled row never keeps
            // another row's event line.
            holder.mTvEventType.setVisibility(View.GONE);

            // Non-business lists are events: red title and a visible event type line, left empty
            // when this item's type is null or empty.
            if (!isBusiness) {
                holder.tvPlace.setTextColor(Color.parseColor("#f44343"));
                holder.mTvEventType.setVisibility(View.VISIBLE);
                holder.mTvEventType.setText("");
                if (item.getEventType() != null) {
                    if (item.getEventType().length() > 0)
                        holder.mTvEventType.setText(item.getEventType());
                }
            }

            // Titles are joined with ", ", so categories A, B and C show as "A, B, C". An empty
            // list shows "", and a null list also clears the text.
            List<Category> categories = item.getCategories();
            if (categories != null) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < categories.size(); i++) {
                    // last index
                    if (i == categories.size() - 1)
                        sb.append(categories.get(i).getTitle());
                    else sb.append(categories.get(i).getTitle() + ", ");
                }
                holder.tvCate.setText(sb.toString());
            } else {
                holder.tvCate.setText("");
            }

            // A count of 0 or 1 uses text_comments_2 and anything higher uses text_comments. For
            // example, 1 shows "1 " plus text_comments_2, and 5 shows "5 " plus text_comments.
            if (item.getCommentNumber() <= 1)
                holder.tvTotalComment.setText(item.getCommentNumber() + " " + parent.getContext().getResources().getString(R.string.text_comments_2));
            else
                holder.tvTotalComment.setText(item.getCommentNumber() + " " + parent.getContext().getResources().getString(R.string.text_comments));


            holder.tvDateAddress.setSelected(true);
            holder.tvDateAddress.setText(item.getAddress());

            //---------------------------------------------------------------------------------------------------------
            Log.e(TAG, "initData: " + item.toString());
            // The value "1", in any case, means liked and shows the filled heart; any other
            // non-null value shows the empty heart.
            if (item.getmIsLike() != null) {
                Log.e(TAG, "initData: " + item.getmIsLike());

                if (item.getmIsLike().equalsIgnoreCase("1"))
                    holder.ivImgLike.setImageResource(R.drawable.hart_pink_fill);
                else holder.ivImgLike.setImageResource(R.drawable.hart_pink);

                // The listener is only set when getmIsLike() is non-null; without it, a reused row
                // gets the empty heart and no click handler (see the else below).
                holder.mllLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickable) {
                            Log.e(TAG, "initData: " + item.getmIsLike());
                            // Reads the item's state at click time and turns the heart at once;
                            // a liked item calls onLike and an unliked one onDisLike, passing the
                            // filtered position. The list screens' onLike sends "0" (unlike, as on
                            // the place profile) and onDisLike "1".
                            if (item.getmIsLike().equalsIgnoreCase("1")) {
                                holder.ivImgLike.setImageResource(R.drawable.hart_pink);

                                // position is the filtered position captured when the row was
                                // bound.
                                mLikeListener.onLike(position);

                            } else {
                                holder.ivImgLike.setImageResource(R.drawable.hart_pink_fill);
                                mLikeListener.onDisLike(position);
                            }
                        }
                    }
                });
            } else {
                // Removing the listener stops a recycled row from firing the handler of the item
                // it showed before.
                holder.ivImgLike.setImageResource(R.drawable.hart_pink);
                holder.mllLike.setOnClickListener(null);
            }

            //---------------------------------------------------------------------------------------------------------
            if (item.getSubCategories() != null) {
                if (item.getSubCategories().length() == 0) {
                    holder.tvSpace.setVisibility(View.GONE);
                    holder.tvSubCate.setVisibility(View.GONE);
                } else {
                    holder.tvSpace.setVisibility(View.VISIBLE);
                    holder.tvSubCate.setVisibility(View.VISIBLE);
                    holder.tvSubCate.setText(item.getSubCategories());
                }
            }

            // The rate is halved for the bar, and the float cast keeps the fraction: a rate of 7
            // shows 3.5 stars.
            holder.ratBarPlace.setRating((float) item.getRate() / 2);
            // The default image is set before the URL so it shows while the image loads.
            holder.imgPlace.setDefaultImageResId(R.drawable.defaulticon);
            // Spaces are encoded so the URL loads: "a b.jpg" becomes "a%20b.jpg".
            String url = item.getImage().replaceAll(" ", "%20");
            Log.e(TAG, "getView: url:  " + url);

            holder.imgPlace.setImageUrl(url, mImageLoader);
            holder.imgPlace.setErrorImageResId(R.drawable.defaulticon);
            holder.tvTotalRating.setText("(" + item.getRateTime() + ")");

            //------------------------------------------------------------------

            Log.e(TAG, "getView: " + item.getmLike());
            // A null like count leaves the text from the recycled row; an empty string shows
            // "(0)".
            if (item.getmLike() != null) {
                if (item.getmLike().length() > 0)
                    holder.tvTotalLike.setText("(" + item.getmLike() + ")");
                else holder.tvTotalLike.setText("(0)");
            }
        }

        // rootView is the same view as convertView, freshly inflated or reused.
        return holder.rootView;
    }

    /**
     * Both lists get the same contents, so the shown list is unfiltered after this call.
     */
    private void initList(List<Place> places) {
        mPlaces.clear();
        mPlaces.addAll(places);

        filteredarrPlaces.clear();
        filteredarrPlaces.addAll(places);
    }

    /**
     * New places are added to the shown list whether or not they match the current filter text,
     * and no notify is sent here.
     */
    public void add(List<Place> places) {
        mPlaces.addAll(places);
        filteredarrPlaces.addAll(places);
    }

    @Override
    public int getCount() {
        return filteredarrPlaces.size();
    }

    @Override
    public Place getItem(int position) {
        return filteredarrPlaces.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever filtering reorders or removes rows.
        return position;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private class PlaceFilter extends Filter {

        @SuppressLint("NewApi")
        @Override
        protected final FilterResults performFiltering(final CharSequence constraint) {

            final String filterString = constraint.toString()
                    .toLowerCase();

            final FilterResults results = new FilterResults();

            // Always searches the complete list, not the shown one.
            final List<Place> list = mPlaces;
            String filterableString;

            final int count = list.size();
            final ArrayList<Place> nlist = new ArrayList<>(
                    count);

            // Matching is substring and ignores case: the query "caf" matches "Cafe Rio".
            if (!filterString.isEmpty()) {
                for (int i = 0; i < count; i++) {
                    filterableString = list.get(i).getTitle();
                    if (filterableString.toLowerCase().contains(
                            filterString)) {
                        nlist.add(mPlaces.get(i));
                    }
                }
                // When nothing matches, every place is shown instead of an empty list; an empty
                // query shows every place too.
                if (nlist.size() > 0) {
                    Log.d(TAG, "FilterResults: " + nlist.size());

                    results.values = nlist;
                    results.count = nlist.size();
                } else {
                    results.values = mPlaces;
                    results.count = mPlaces.size();
                }
            } else {
                results.values = mPlaces;
                results.count = mPlaces.size();
            }
            return results;
        }

        @Override
        protected final void publishResults(final CharSequence constraint,
                                            final FilterResults results) {
            // Only a zero count, i.e. an empty mPlaces, invalidates; otherwise the shown list is
            // swapped for a copy of the results, which may be mPlaces itself, so add() never
            // appends to one list twice.
            if (results.count == 0) {
                // Reached only when mPlaces itself is empty.
                notifyDataSetInvalidated();
            } else {
                if (results.equals(constraint) == mPlaces.contains(constraint)) {
                    filteredarrPlaces = new ArrayList<>((List<Place>) results.values);
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Holds a row's child views, looked up once by create and kept in the row's tag.
     */
    private static class ViewHolder {
        public final FadeInNetworkImageView imgPlace;
        public final TextView tvPlace;
        public final TextView tvCate;
        public final TextView tvSubCate;
        public final TextView tvSpace;
        public final RatingBar ratBarPlace;
        public final ImageView imgMap;
        public final TextView tvTotalComment;
        public final TextView tvTotalLike;
        public final ImageView ivImgLike;
        public final TextView tvDateAddress;
        public final TextView tvTotalRating;
        public final LinearLayout rootView;
        private TextView mTvEventType;
        private LinearLayout mllLike;

        private ViewHolder(final LinearLayout rootView,
                           final FadeInNetworkImageView imgPlace,
                           final TextView tvPlace,
                           final TextView tvCate,
                           final TextView tvSubCate,
                           final TextView tvSpace,
                           final RatingBar ratBarPlace,
                           final ImageView imgMap,
                           final TextView tvDateAddress,
                           final TextView tvTotalComment,
                           final TextView tvTotalLike,
                           final ImageView ivImgLike,
                           final TextView tvTotalRating, TextView tvEventType, LinearLayout llLike) {
            this.rootView = rootView;
            this.imgPlace = imgPlace;
            this.tvPlace = tvPlace;
            this.tvCate = tvCate;
            this.tvSubCate = tvSubCate;
            this.tvSpace = tvSpace;
            this.ratBarPlace = ratBarPlace;
            this.imgMap = imgMap;
            this.tvTotalComment = tvTotalComment;
            this.tvTotalLike = tvTotalLike;
            this.ivImgLike = ivImgLike;
            this.tvDateAddress = tvDateAddress;
            this.tvTotalRating = tvTotalRating;
            this.mTvEventType = tvEventType;
            this.mllLike = llLike;
        }

        /**
         * Looks up every child of the row by id in one pass, so getView never repeats these
         * lookups for a reused row.
         */
        public static ViewHolder create(LinearLayout rootView) {
            final FadeInNetworkImageView imgPlace = (FadeInNetworkImageView) rootView
                    .findViewById(R.id.imgPlace);
            final TextView tvPlace = (TextView) rootView
                    .findViewById(R.id.tvPlace);
            final TextView tvCate = (TextView) rootView
                    .findViewById(R.id.tvCate);
            final TextView tvSubCate = (TextView) rootView
                    .findViewById(R.id.tvSubCate);
            final TextView tvSpace = (TextView) rootView
                    .findViewById(R.id.tvspace);
            final RatingBar ratBarPlace = (RatingBar) rootView
                    .findViewById(R.id.ratBarPlace);
            final ImageView imgMap = (ImageView) rootView
                    .findViewById(R.id.imgMap);
            final TextView tvTotalComment = (TextView) rootView
                    .findViewById(R.id.tvTotalComment);
            final TextView tvTotalLike = (TextView) rootView
                    .findViewById(R.id.tvLike);
            final ImageView ivImgLike = (ImageView) rootView
                    .findViewById(R.id.imgLike);

            final LinearLayout llLike = (LinearLayout) rootView
                    .findViewById(R.id.llLike);

            final TextView tvDateAddress = (TextView) rootView
                    .findViewById(R.id.tvDateAddress);

            final TextView tvTotalRating = (TextView) rootView
                    .findViewById(R.id.tvTotalRating);
            final TextView tvEventType = (TextView) rootView
                    .findViewById(R.id.tvEventType);

            return new ViewHolder(rootView,
                    imgPlace,
                    tvPlace,
                    tvCate,
                    tvSubCate,
                    tvSpace,
                    ratBarPlace, imgMap,
                    tvDateAddress, tvTotalComment, tvTotalLike, ivImgLike,
                    tvTotalRating, tvEventType, llLike);
        }
    }
}
