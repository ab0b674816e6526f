/*
 * Shows the comments for one product, their average rating and their total count, and lets the
 * user add a comment or edit their own. newInstance stores the Product in the arguments, and
 * onCreate reads it back. onCreateView wires the views and clicks and starts a load, and onResume
 * loads again. The loaded comments arrive in onCompleted(CommentWrapper), which averages the
 * rates, fills the list, and finds the user's own comment to choose between the add and edit
 * icons. Dialog submissions come back through onSubmitListener or onUpdateListener and are sent
 * through ModelManager; a successful post triggers a reload.
 */
package com.cysarel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cysarel.R;
import com.cysarel.adapter.CommentAdapter;
import com.cysarel.config.Constant;
import com.cysarel.dialog.CommentDialog;
import com.cysarel.dialog.UpdateCommentDialog;
import com.cysarel.impl.GetCommentListener;
import com.cysarel.impl.PostListener;
import com.cysarel.modelmanager.ModelManager;
import com.cysarel.object.Comment;
import com.cysarel.object.CommentWrapper;
import com.cysarel.object.Product;
import com.cysarel.utility.DeviceUtils;
import com.cysarel.utility.MessageUtils;
import com.cysarel.utility.ToastUtils;

import java.util.List;
import java.util.ListIterator;

/**
 * The five interfaces cover view clicks, the comment-list result, the new-comment dialog, the post
 * result and the edit dialog.
 */
public class ProductCommentsFragment extends BaseFragment implements
        OnClickListener, GetCommentListener, CommentDialog.SubmitListener,
        PostListener, UpdateCommentDialog.UpdateListener
{

    private TextView tvTotalComments;
    private Product mProduct;
    private ListView lsvComment;
    private CommentAdapter adapterComment;
    private LinearLayout llAddComment;
    /**
     * The comment found by checkExistComment on the last load; it is what UpdateCommentDialog
     * edits.
     */
    private Comment myComment;
    private TextView lblNumberComment;
    private ImageView mAddComment, mEditComment;
    /**
     * Decides in addComment whether the edit dialog or the new-comment dialog opens; it stays
     * false until a load finds an own comment.
     */
    private boolean isCommented;
    private List<Comment> arrComment;
    private RatingBar ratBarPlace;
    /**
     * Holds the running sum of rates, then their average, inside onCompleted.
     */
    private double tempRate;

    /**
     * Creating the fragment through this factory puts the Product under the "Product" key that
     * onCreate reads.
     */
    public static ProductCommentsFragment newInstance(Product item)
    {
        ProductCommentsFragment fragment = new ProductCommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("Product", item);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getArguments is null unless setArguments was called, so the fragment must be created
        // through newInstance.
        mProduct = getArguments().getParcelable("Product");

        if (mProduct == null)
            {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_comment, container, false);

        // The order matters: initControl and initData use the views that initUI finds, and
        // initData needs mProduct from onCreate.
        initUI(rootView);
        initControl();
        initData();

        return rootView;
    }

    private void initUI(View view)
    {
        lblNumberComment = (TextView) view.findViewById(R.id.comment_totals);
        tvTotalComments = (TextView) view.findViewById(R.id.tvTotalComments);
        llAddComment = (LinearLayout) view.findViewById(R.id.comment_add);
        lsvComment = (ListView) view.findViewById(R.id.layout_comment_content);
        mAddComment = (ImageView) view.findViewById(R.id.imgAddComment);
        mEditComment = (ImageView) view.findViewById(R.id.imgEditComment);
        ratBarPlace = (RatingBar) view.findViewById(R.id.ratBarPlace);

    }

    private void initControl()
    {
        // Init control in here

        if (mProduct != null)
        {
            // Shows the count stored on the product right away; onCompleted replaces it with the
            // count from the server.
            setTotalComments(mProduct.getCommentNumber());
        }

        llAddComment.setOnClickListener(this);
        mAddComment.setOnClickListener(this);
        mEditComment.setOnClickListener(this);
    }

    public void setTotalComments(int totalComments)
    {
        // 0 and 1 both use the singular, giving "0 Comment" and "1 Comment"; 2 gives "2 Comments".
        if (totalComments <= 1)
        {
            tvTotalComments.setText(totalComments + " Comment");
        }
        else
        {
            tvTotalComments.setText(totalComments + " Comments");
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Loads again on every resume; together with the call in onCreateView, a first display
        // sends two loads.
        initData();
    }

    /**
     * This fragment is the GetCommentListener, so the result comes to onCompleted(CommentWrapper)
     * or onFailed.
     */
    private void initData()
    {
        // The type "3" matches the PRODUCT_TYPE passed to postComments below.
        ModelManager.getInstance().getCommentById(this, ModelManager.getCommentUrl(String.valueOf(mProduct.getId()),
                mContext, "3"));
    }

    @Override
    public void onClick(View v)
    {

        switch (v.getId())
        {

            // Both icons call addComment, which picks the dialog from isCommented.
            case R.id.imgAddComment:
                addComment();
                break;
            case R.id.imgEditComment:
                addComment();
                break;

            default:
                break;
        }
    }

    private void addComment()
    {
        if (isCommented)
        {
            try
            {
                // displaymetrics comes from BaseFragment; an exception while building or showing
                // the dialog is only printed, so no dialog appears.
                UpdateCommentDialog updateCommentDialog = new UpdateCommentDialog(this, myComment,
                        R.style.ThemeDialogCustom, displaymetrics);
                updateCommentDialog.show();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }


        }
        else
        {

            // The dialog gets the product id and returns the new comment through onSubmitListener.
            CommentDialog commentDialog = new CommentDialog(this, mProduct.getId(), R.style.ThemeDialogCustom,
                    displaymetrics);
            commentDialog.show();
        }
    }

    @Override
    public void onCompleted(CommentWrapper commentWrapper)
    {
        if (commentWrapper != null)
        {
            adapterComment = new CommentAdapter(getActivity(), commentWrapper.getData());

            ListIterator<Comment> iterateComment = commentWrapper.getData().listIterator();
            tempRate = 0;
            // Adds up every comment's rate before the average is taken.
            while (iterateComment.hasNext())
            {
                Comment comment = iterateComment.next();
                tempRate = tempRate + comment.getRate();
            }

            tempRate = tempRate / commentWrapper.getData().size();
            // The average is halved for the bar; for example, rates 8 and 6 give 14 / 2 = 7, and
            // the bar shows 3.5.
            ratBarPlace.setRating((float) tempRate / 2);

            // The count comes from the server's number field, not from the size of the list.
            setTotalComments(commentWrapper.getNumber());

            adapterComment = new CommentAdapter(getActivity(), commentWrapper.getData());
            lsvComment.setAdapter(adapterComment);

            // A found own comment hides the add icon and shows the edit icon; otherwise the icons
            // are swapped back.
            myComment = checkExistComment(commentWrapper.getData());
            if (myComment != null)
            {
                mAddComment.setVisibility(ImageView.GONE);
                mEditComment.setVisibility(ImageView.VISIBLE);
                isCommented = true;
            }
            else
            {
                mAddComment.setVisibility(ImageView.VISIBLE);
                mEditComment.setVisibility(ImageView.GONE);
                isCommented = false;
            }
        }

    }

    private Comment checkExistComment(List<Comment> data)
    {
        Comment result = null;

        for (Comment item : data)
        {
            // The first comment whose owner equals 1 is returned and later matches are ignored; if
            // there is none, the result is null.
            if (item.getOwner() == 1)
            {
                result = item;
                break;
            }
        }

        return result;
    }

    @Override
    public void onFailed(Exception exception)
    {
        // Only shows an error; the list, rating and icons from the previous load stay as they
        // were.
        MessageUtils.showLoadingError(getActivity());
    }

    @Override
    public void onSubmitListener(Comment comment)
    {

        // A null comment is ignored; otherwise the post carries Constant.PRODUCT_TYPE and the
        // device id, and the outcome comes to onCompleted(boolean).
        if (comment != null)
            ModelManager.getInstance().postComments(getActivity(), mProduct.getId(), Constant.PRODUCT_TYPE,
                    DeviceUtils.getDeviceId(getActivity()), comment, this);
    }

    @Override
    public void onCompleted(boolean isCompleted)
    {

        // On success, initData reloads the comments, so the list, rating and add/edit icons pick
        // up the new post.
        if (isCompleted)
        {
            ToastUtils.quickToast(mContext, "Post Successfull !");
            initData();
        }
        else
        {
            ToastUtils.quickToast(mContext, "Post Failed !");
        }

    }

    @Override
    public void onUpdateListener(Comment comment)
    {
        if (comment != null)
        {
            // The edited comment is sent with this fragment as the callback; a null comment sends
            // nothing.
            ModelManager.getInstance().updateComments(getActivity(), comment, this);
        }
    }

}
