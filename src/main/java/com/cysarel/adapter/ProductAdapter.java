/*
 * Binds Product items into item_place rows and lets the list be narrowed by a name search. Two
 * lists are kept: mPlaces holds every product given to the constructor or add(), and
 * filteredarrPlaces holds the rows now shown, which getCount, getItem and getView all read.
 * PlaceFilter searches mPlaces and replaces filteredarrPlaces with its result. Like taps in
 * getView report the product's index in mPlaces to the CallLikeListener, and mClickable, set
 * through setClickable, decides whether those taps do anything.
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
import com.cysarel.object.Product;
import com.cysarel.widget.FadeInNetworkImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to show list of Places
 */
public class ProductAdapter extends BaseAdapter implements Filterable {
    private final String TAG = "PlaceAdapter";
    /**
     * Full product list in insertion order; filtering never removes anything from it.
     */
    private List<Product> mPlaces;
    /**
     * Rows on screen. publishResults replaces this list rather than clearing it, so a reference
     * taken from outside can go stale after a filter runs.
     */
    public List<Product> filteredarrPlaces;
    private LayoutInflater mInflater;
    private ImageLoader mImageLoader;
private PlaceFilter mFilter;

    /**
     * Read at tap time rather than at bind time, so setClickable takes effect on rows already
     * shown without a rebind.
     */
    boolean mClickable = true;
    private CallLikeListener mLikeListener;

    /**
     * Both lists start as separate lists holding the same products, so the adapter opens
     * unfiltered and later changes to the caller's list don't reach it. places must not be null,
     * as initList calls addAll on it.
     */
    public ProductAdapter(Context context, List<Product> places,CallLikeListener likeListener) {
        mPlaces = new ArrayList<>();
        filteredarrPlaces = new ArrayList<>();
        mFilter = new PlaceFilter();
        mInflater = LayoutInflater.from(context);
        mImageLoader = RequestManager.getImageLoader();
        this.mLikeListener=likeListener;
        initList(places);
    }

    public void setClickable(boolean clickable) {
        mClickable = clickable;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        // A new row is inflated and its views looked up once. A recycled row reuses the holder
        // stored in its tag, so each field set below keeps the previous product's value unless
        // this bind sets it again.
        if (convertView == null) {
            View view = mInflater.inflate(R.layout.item_place, parent, false);
            vh =  ViewHolder.create((LinearLayout) view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }


        final Product item = getItem(position);
        if (item != null) {
            vh.tvPlace.setTextColor(Color.parseColor("#259b24"));

            vh.tvPlace.setText(item.getName());
            // Selection is what lets a TextView with marquee ellipsizing scroll its text, so long
            // names can move if the layout enables that.
            vh.tvPlace.setSelected(true);
            List<Category> categories=item.getCategories();
            if(categories!=null) {

                // Joins category titles with ", " and no trailing separator: titles "Food" and
                // "Bar" give "Food, Bar", a single title gives just that title, and an empty list
                // gives "".
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i <categories.size() ; i++) {

                    if (i== categories.size()-1 ){
                        stringBuilder.append(categories.get(i).getTitle());
                    }else{
                        stringBuilder.append(categories.get(i).getTitle()+", ");
                    }
                }

                vh.tvCate.setText(stringBuilder.toString());



            }

// Counts of 0 or 1 take the text_comments_2 string and larger counts take text_comments. For
// example, 5 becomes "5 " followed by the text_comments text.
if(item.getCommentNumber()<=1)
vh.tvTotalComment.setText(item.getCommentNumber()+" "+parent.getContext().getResources().getString(R.string.text_comments_2));
            else
                vh.tvTotalComment.setText(item.getCommentNumber()+" "+parent.getContext().getResources().getString(R.string.text_comments));
            vh.tvDateAddress.setSelected(true);
            vh.tvDateAddress.setText(item.getObjectName());

            // The stored rate is halved before it reaches the bar, so a rate of 8 shows as 4.
            vh.ratBarPlace.setRating(item.getRate()/2);

            // The default icon serves both while the image loads and when loading fails. The URL
            // is handed to the shared ImageLoader.
            vh.imgPlace.setDefaultImageResId(R.drawable.defaulticon);
            vh.imgPlace.setImageUrl(item.getImage(), mImageLoader);
            vh.imgPlace.setErrorImageResId(R.drawable.defaulticon);
            // Shows the rating count in brackets, such as "(12)".
            vh.tvTotalRating.setText("("+item.getRateTime()+")");
            Log.e(TAG, "initData: "+item.toString() );
// The like icon and click handler are set only when the like state is known. A "1" means the item
// is liked, compared without regard to case. Without it, a recycled row gets the empty heart and no
// click handler.
if(item.getIsLike()!=null) {
    Log.e(TAG, "initData: "+item.getIsLike() );
    if (item.getIsLike().equalsIgnoreCase("1")) {
        vh.ivImgLike.setImageResource(R.drawable.hart_pink_fill);
    } else {
        vh.ivImgLike.setImageResource(R.drawable.hart_pink);
    }
    // A new listener is made on every bind and captures this bind's item and holder, so a recycled
    // row never acts on the product it showed before.
    vh.mllLike.setOnClickListener(new View.OnClickListener() {
        // When mClickable is false the click does nothing. The listener gets the item's position
        // in the unfiltered list, which matches the caller's list while a filter is shown.
        public void onClick(View v) {
            if (mClickable) {

                Log.e(TAG, "initData: " + item.getIsLike());
                // The heart turns at once. ProductFragment's onLike sends "0" (unlike, as on the
                // place profile) and onDisLike "1", so a liked item goes to onLike.
                if(item.getIsLike().equalsIgnoreCase("1")){
                    // Only the icon changes here and the item's like state is left as it is, so
                    // the next bind draws the heart from getIsLike() again unless the listener
                    // updates the product.
                    vh.ivImgLike.setImageResource(R.drawable.hart_pink);
                    // indexOf matches by equals and returns the first match, so equal products in
                    // mPlaces all report the first one's index.
                    mLikeListener.onLike(mPlaces.indexOf(item));
                }else{
                    vh.ivImgLike.setImageResource(R.drawable.hart_pink_fill);
                    mLikeListener.onDisLike(mPlaces.indexOf(item));

                }


            }
        }
    });
} else {
    vh.ivImgLike.setImageResource(R.drawable.hart_pink);
    vh.mllLike.setOnClickListener(null);
}

// A null sub-category string leaves both views as the recycled row had them. An empty one hides
// the separator and the text, and any other value shows both.
if(item.getSubCategories()!=null){

if(item.getSubCategories().length()==0){
    vh.tvSpace.setVisibility(View.GONE);
    vh.tvSubCate.setVisibility(View.GONE);

}else{
    vh.tvSpace.setVisibility(View.VISIBLE);
    vh.tvSubCate.setVisibility(View.VISIBLE);
    vh.tvSubCate.setText(item.getSubCategories());

}
}
            Log.e(TAG, "getView: "+item.getLike() );
            // An empty like count shows as "(0)", and a null one leaves the text unchanged.
            if (item.getLike()!=null) {
                if(item.getLike().length()>0)
                vh.tvTotalLike.setText("(" +item.getLike()+ ")");
                else
                    vh.tvTotalLike.setText("(" +"0"+ ")");
            }


        }

        return vh.rootView;
    }

    /**
     * Init list.
     *
     * @param places the places
     */
    private void initList(List<Product> places) {
        // Clears before adding so that both lists hold exactly the given products, in the same
        // order.
        mPlaces.clear();
        mPlaces.addAll(places);
        filteredarrPlaces.clear();
        filteredarrPlaces.addAll(places);
    }

    /**
     * Add the list Places item
     *
     * @param places the list of places
     */
    public void add(List<Product> places) {
        // Appends to both lists, so new items show even if they don't match the current filter
        // text, until the filter runs again. It does not notify, so the caller must call
        // notifyDataSetChanged for the rows to appear.
        mPlaces.addAll(places);
        filteredarrPlaces.addAll(places);
    }

    @Override
    public int getCount() {
        // Counts only the shown rows, not the full list.
        return filteredarrPlaces.size();
    }

    @Override
    public Product getItem(int position) {
        return filteredarrPlaces.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids shift whenever filtering changes the shown list.
        return position;
    }
    @Override
    public Filter getFilter() {
        return mFilter;
    }
    /**
     * Place view holder
     *
     */
    private static class ViewHolder {
        public final LinearLayout rootView;
        public final FadeInNetworkImageView imgPlace;
        public final TextView tvPlace;
        public final TextView tvCate;
        public final TextView tvSubCate;
        public final TextView tvSpace;
        public final RatingBar ratBarPlace;
        public final ImageView imgMap,ivImgLike;
        public final TextView tvTotalComment;
        public final TextView tvTotalLike;
        public final TextView tvDateAddress;
        public final TextView tvTotalRating;
/**
 * Tap target for liking. getView sets or clears its click listener on each bind.
 */
private LinearLayout mllLike;

        private ViewHolder(LinearLayout rootView, FadeInNetworkImageView imgPlace, TextView tvPlace, TextView tvCate, TextView tvSubCate, TextView tvSpace, RatingBar ratBarPlace, ImageView imgMap, TextView tvDateAddress, TextView tvTotalComment, TextView tvTotalLike, ImageView ivImgLike, TextView tvTotalRating, LinearLayout llLike) {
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
            this.mllLike=llLike;
        }



        /**
         * Finds each child by its id in item_place and passes them all to the constructor.
         * rootView itself is what getView returns.
         */
        public static ViewHolder create(LinearLayout rootView) {
            FadeInNetworkImageView imgPlace = (FadeInNetworkImageView) rootView.findViewById(R.id.imgPlace);
            TextView tvPlace = (TextView) rootView.findViewById(R.id.tvPlace);
            TextView tvCate = (TextView) rootView.findViewById(R.id.tvCate);
            TextView tvSubCate = (TextView) rootView.findViewById(R.id.tvSubCate);
            TextView tvSpace = (TextView) rootView.findViewById(R.id.tvspace);

            TextView tvTotalLike = (TextView) rootView.findViewById(R.id.tvLike);
            ImageView ivImgLike = (ImageView) rootView.findViewById(R.id.imgLike);
            LinearLayout llLike = (LinearLayout) rootView.findViewById(R.id.llLike);
            RatingBar ratBarPlace = (RatingBar) rootView.findViewById(R.id.ratBarPlace);
            ImageView imgMap = (ImageView) rootView.findViewById(R.id.imgMap);
            TextView tvTotalComment = (TextView) rootView.findViewById(R.id.tvTotalComment);
            TextView tvDateAddress = (TextView) rootView.findViewById(R.id.tvDateAddress);
            TextView tvTotalRating = (TextView) rootView.findViewById(R.id.tvTotalRating);
            return new ViewHolder(rootView, imgPlace, tvPlace, tvCate, tvSubCate, tvSpace, ratBarPlace, imgMap, tvDateAddress, tvTotalComment, tvTotalLike, ivImgLike, tvTotalRating,llLike);
        }
    }

    /**
     * Filter runs performFiltering on a worker thread and publishResults on the main thread, so
     * only publishResults touches the shown list.
     */
    private class PlaceFilter extends Filter {
        @Override
        @SuppressLint("NewApi")
        protected FilterResults performFiltering(CharSequence constraint) {

            // The constraint must not be null. Matching ignores case: "pho" matches "Pho 24"
            // because both sides are lower-cased.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            final List<Product> list = mPlaces;
            int count = list.size();
            final ArrayList<Product> nlist = new ArrayList<Product>(count);
            String filterableString;
            if (!filterString.isEmpty()) {
                for (int i = 0; i < count; i++) {
                    filterableString = list.get(i).getName();
                    // Plain substring test on the name, so each product needs a non-null name once
                    // the search text is not empty.
                    if (filterableString.toLowerCase().contains(filterString)) {
                        nlist.add(mPlaces.get(i));
                    }
                }
                // A search with no match falls back to the full list instead of an empty one. For
                // example, "xyz" with no name containing it shows every product.
                if (nlist.size() > 0) {
                    Log.d("PlaceAdapter", "FilterResults: " + nlist.size());
                    results.values = nlist;
                    results.count = nlist.size();
                } else {
                    results.values = mPlaces;
                    results.count = mPlaces.size();
                }
            } else {
                // Empty search text restores the full list.
                results.values = mPlaces;
                results.count = mPlaces.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // A result count of 0 can only happen when the full list itself is empty. The shown
            // list is a copy of the results, which may be mPlaces itself, so add() never appends
            // to one list twice.
            if (results.count == 0) {
                // Leaves the shown list as it was and tells the list view its data is no longer
                // valid.
                notifyDataSetInvalidated();
            } else {
                if (results.equals(constraint) == mPlaces.contains(constraint)) {
                    filteredarrPlaces = new ArrayList<>((List<Product>) results.values);
                    notifyDataSetChanged();
                }
            }

        }
    }
}
