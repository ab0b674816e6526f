/*
 * Shows top-level categories as clickable rows of an image and a title, inflated from
 * item_category. It works the same way as the sub-category adapter, but over
 * CategoryWrapper.DataBean items and with a SubCateSelectedListener. Images come from each item's
 * URL through the shared ImageLoader. A tap reports the whole list, the tapped position and
 * whether it is row 0.
 */
package com.cysarel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.cysarel.R;
import com.cysarel.impl.SubCateSelectedListener;
import com.cysarel.network.RequestManager;
import com.cysarel.object.CategoryWrapper;
import com.cysarel.widget.FadeInNetworkImageView;

import java.util.ArrayList;
import java.util.List;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.VH1> {


    private LayoutInflater inflater;
    /**
     * Created as an ArrayList and never reassigned, so the ArrayList cast in onClick holds. The
     * listener gets this list itself, so any change it makes alters the adapter's data.
     */
    private List<CategoryWrapper.DataBean> listCategories = new ArrayList<>();
    private SubCateSelectedListener mCateSelectedListener;

    public int selectedPosition = 0;

    private Context context;
    private ImageLoader mImageLoader;

    public SubCategoryAdapter(Context context,
                              List<CategoryWrapper.DataBean> listCates, SubCateSelectedListener mCateSelectedListener) {
        this.context = context;
        // The listener must be set, here or through the setter, before any tap, because onClick
        // calls it without a null check.
        this.setmCateSelectedListener(mCateSelectedListener);
        mImageLoader = RequestManager.getImageLoader();
        initList(listCates);

    }

    private void initList(List<CategoryWrapper.DataBean> cates) {
        this.listCategories.clear();
        this.listCategories.addAll(cates);

    }

    @Override
    public VH1 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new VH1(view);
    }

    @Override
    public void onBindViewHolder(VH1 holder, int position) {
        holder.imgPlace.setDefaultImageResId(R.drawable.defaulticon);
        if (listCategories.get(position).getImage() != null) {

            // Only spaces are escaped: "a b.png" becomes "a%20b.png".
            String URL = listCategories.get(position).getImage().replaceAll(" ", "%20");
            Log.e("AndroidSocialNetworks", "onBindViewHolder: " + URL);
            holder.imgPlace.setImageUrl(URL, mImageLoader);
        } else {
            // With no image, row 0 gets the all-category placeholder and every other row gets the
            // default one. The null URL drops the picture a recycled row showed before.
            if(position==0){
                holder.imgPlace.setDefaultImageResId(R.drawable.allcategory
                );
            }else{
                holder.imgPlace.setDefaultImageResId(R.drawable.defaulticon
                );

            }
            holder.imgPlace.setImageUrl(null, mImageLoader);


        }
        // The default icon also stands in when loading fails.
        holder.imgPlace.setErrorImageResId(R.drawable.defaulticon);
        holder.mTextView.setText(listCategories.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // Row count equals the list size, with 0 for an empty list.
        return listCategories.size() > 0 ? listCategories.size() : 0;

    }

    public SubCateSelectedListener getmCateSelectedListener() {
        return mCateSelectedListener;
    }

    public void setmCateSelectedListener(
            SubCateSelectedListener mCateSelectedListener) {
        this.mCateSelectedListener = mCateSelectedListener;
    }

    public class VH1 extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final FadeInNetworkImageView imgPlace;
        TextView mTextView;
        LinearLayout mLinearLayout;

        public VH1(View itemView) {
            super(itemView);
            imgPlace = (FadeInNetworkImageView) itemView.findViewById(R.id.imgPlace);
            mTextView = (TextView) itemView.findViewById(R.id.tvCate);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.ll_itemClick);
            mLinearLayout.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.ll_itemClick:
                    Log.e("AndroidSocialNetworks", "onClick: " + getLayoutPosition());
                    // getLayoutPosition is the position as currently drawn. Only row 0 gets true
                    // as the last argument.
                    if (getLayoutPosition() == 0) {
                        mCateSelectedListener.onCateSelected((ArrayList<CategoryWrapper.DataBean>) listCategories, getLayoutPosition(), true);
                    } else {
                        mCateSelectedListener.onCateSelected((ArrayList<CategoryWrapper.DataBean>) listCategories, getLayoutPosition(), false);

                    }

                    break;
            }

        }
    }
}
