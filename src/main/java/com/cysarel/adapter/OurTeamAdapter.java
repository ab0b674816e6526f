/*
 * Binds a list of team members into a RecyclerView, one member_item_view row each, showing the
 * member's photo, position, name, email and phone. The constructor copies the given members into
 * the adapter's own list. Each bind fetches the photo through the Volley ImageLoader from
 * RequestManager and shrinks it to 40×40 before display. Taps on a row's three social buttons go
 * to the CallSocialLinkListener with that row's position.
 */
package com.cysarel.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.cysarel.R;
import com.cysarel.impl.CallSocialLinkListener;
import com.cysarel.impl.SubCateSelectedListener;
import com.cysarel.network.RequestManager;
import com.cysarel.object.OurTeamWrapper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class OurTeamAdapter extends RecyclerView.Adapter<OurTeamAdapter.VH1> {

    private static final String TAG = OurTeamAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private Activity mActivity;
    /**
     * Owned by the adapter: addAll copies the element references, so later changes to the caller's
     * list do not appear here.
     */
    private List<OurTeamWrapper.DataBean> listOurTeam = new ArrayList<>();
    private SubCateSelectedListener mCateSelectedListener;

    // This is the selected position
    public int selectedPosition = 0;
    private Context context;
    private CallSocialLinkListener mListener;
    private ImageLoader mImageLoader;

    public OurTeamAdapter(Context mContext, List<OurTeamWrapper.DataBean> listTeam, CallSocialLinkListener mListener) {
        this.context = mContext;
        this.mListener = mListener;

        // Fetched once in the constructor and used for every row's photo request.
        mImageLoader = RequestManager.getImageLoader();
        initList(listTeam);
    }

    /**
     * Clearing first makes this a replace, not an append; a null members list makes addAll throw.
     */
    private void initList(List<OurTeamWrapper.DataBean> members) {
        listOurTeam.clear();
        listOurTeam.addAll(members);
    }

    @Override
    public VH1 onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached, because
        // RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_item_view, parent, false);
        return new VH1(view);
    }

    @Override
    public void onBindViewHolder(final VH1 holder, int position) {
        // Volley may call onResponse first with a null bitmap while the request is pending, then
        // again once loaded; only a non-null bitmap is shown. A reused holder drops the earlier
        // member's request and shows the placeholder until this member's photo arrives.
        if (holder.mPhotoRequest != null) {
            holder.mPhotoRequest.cancelRequest();
        }
        // Shown right away so a recycled row never keeps the previous member's photo while this
        // one loads.
        holder.imgPlace.setImageResource(R.drawable.defaulticon);
        // The container is stored on the holder so the next bind of this holder can cancel it.
        holder.mPhotoRequest = mImageLoader.get(listOurTeam.get(position).getPhoto(), new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                holder.imgPlace.setImageResource(R.drawable.defaulticon);
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null) {
                    // Scales to a fixed 40 by 40 pixels whatever the source size; with filtering
                    // on, a large photo is smoothed as it shrinks.
                    Bitmap resized = Bitmap.createScaledBitmap(response.getBitmap(), 40, 40, true);
                    Log.e(TAG, "resized: " + resized);
                    holder.imgPlace.setImageBitmap(resized);
                }
            }
        });

        holder.mTxtPosition.setText(listOurTeam.get(position).getPosition());
        holder.mTxtName.setText(listOurTeam.get(position).getName());
        holder.mTxtEmail.setText(listOurTeam.get(position).getEmail());
        holder.mTxtPhone.setText(listOurTeam.get(position).getPhone());
    }

    @Override
    public int getItemCount() {
        // Row count equals the member count, so an empty list gives no rows.
        return listOurTeam.size() > 0 ? listOurTeam.size() : 0;
    }

    /**
     * An inner class, so its click handler can reach the adapter's mListener directly.
     */
    public class VH1 extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CircleImageView imgPlace;
        TextView mTxtPosition, mTxtName, mTxtEmail, mTxtPhone;
        ImageView mIvFb, mIvGPlus, mIvTwtr;
        /**
         * The last photo request made for this holder; it stays null until the first bind.
         */
        ImageLoader.ImageContainer mPhotoRequest;

        public VH1(View itemView) {
            super(itemView);
            imgPlace = (CircleImageView) itemView.findViewById(R.id.img_bg);
            mTxtPosition = (TextView) itemView.findViewById(R.id.txt_position);
            mTxtName = (TextView) itemView.findViewById(R.id.txt_name);
            mTxtEmail = (TextView) itemView.findViewById(R.id.txt_email);
            mTxtPhone = (TextView) itemView.findViewById(R.id.txt_phone);

            mIvFb = (ImageView) itemView.findViewById(R.id.fb_btn);
            mIvGPlus = (ImageView) itemView.findViewById(R.id.gplus_btn);
            mIvTwtr = (ImageView) itemView.findViewById(R.id.twitter_btn);

            // One handler serves all three buttons, and onClick tells them apart by view id.
            mIvFb.setOnClickListener(this);
            mIvGPlus.setOnClickListener(this);
            mIvTwtr.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fb_btn:
                    // getLayoutPosition is read at click time, so the index matches the row as it
                    // is currently laid out.
                    mListener.onFacebook(getLayoutPosition());
                    break;
                case R.id.gplus_btn:
                    mListener.onGoogle(getLayoutPosition());
                    break;
                case R.id.twitter_btn:
                    mListener.onTwitter(getLayoutPosition());
                    break;

            }
        }
    }
}
