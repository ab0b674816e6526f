/*
 * Shows comments in a list, one row each with the author's first name, the text, the creation time
 * as given, and a star rating. The constructor copies the given list into mComments, which is
 * public and is what getCount, getItem and getView read. getView stores each row's view lookups in
 * a HolderView kept in the row's tag, so they happen only once per inflated row.
 */
package com.cysarel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cysarel.R;
import com.cysarel.object.Comment;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Public, so code outside can change the shown comments. A change appears only when the list
     * redraws its rows.
     */
    public List<Comment> mComments = new ArrayList<>();
    private LayoutInflater mInflate;

    public CommentAdapter(Context context, List<Comment> listComment) {
        initList(listComment);
        mContext = context;
    }

    private void initList(List<Comment> comments) {
        mComments.clear();
        mComments.addAll(comments);
    }

    @Override
    public int getCount() {
        return mComments.size();
    }

    @Override
    public Comment getItem(int position) {
        return mComments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class HolderView {
        TextView lblComment_header;
        TextView lblComment_content;
        TextView lblDateTime;
        RatingBar rtbComment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder;
        // Only a new row is inflated and looked up; the inflater is taken from the parent's
        // context each time that happens.
        if (convertView == null) {
            holder = new HolderView();
            mInflate = LayoutInflater.from(parent.getContext());
            convertView = mInflate.inflate(R.layout.item_comment, null);
            holder.lblComment_header = (TextView) convertView.findViewById(R.id.comment_header);
            holder.lblComment_content = (TextView) convertView.findViewById(R.id.comment_content);
            holder.lblDateTime = (TextView) convertView.findViewById(R.id.lblDateTime);
            holder.rtbComment = (RatingBar) convertView.findViewById(R.id.rtb_comment);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }

        Comment comment = mComments.get(position);
        if (comment != null) {
            holder.lblComment_header.setText(comment.getFirstName());
            holder.lblComment_content.setText(comment.getContent());
            holder.lblDateTime.setText(comment.getCreated());
            // The rate is halved for the stars, so a rate of 7 shows 3.5 and a rate of 10 shows 5.
            holder.rtbComment.setRating(((float) comment.getRate()) / 2);
        }
        return convertView;
    }
}
