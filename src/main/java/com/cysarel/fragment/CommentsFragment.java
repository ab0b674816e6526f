/*
 * Shows a place's comments and star rating and lets the user add a comment or edit their own.
 * newInstance packs the place and its type into the arguments, and onCreate reads them back.
 * onCreateView binds the views and requests the list through ModelManager, and onResume requests
 * it again. The result arrives in onCompleted(CommentWrapper), which averages the rates, fills the
 * list and picks the button icon and mode. The dialog callbacks post or update through
 * ModelManager, and a successful result in onCompleted(boolean) loads the list again.
 */
package com.cysarel.fragment;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cysarel.R;
import com.cysarel.adapter.CommentAdapter;
import com.cysarel.dialog.CommentDialog;
import com.cysarel.dialog.UpdateCommentDialog;
import com.cysarel.impl.GetCommentListener;
import com.cysarel.impl.PostListener;
import com.cysarel.modelmanager.ModelManager;
import com.cysarel.object.Comment;
import com.cysarel.object.CommentWrapper;
import com.cysarel.object.Place;
import com.cysarel.utility.DeviceUtils;
import com.cysarel.utility.MessageUtils;
import com.cysarel.utility.ToastUtils;

import java.util.List;

/**
 * Acts as the listener for the list fetch, for both dialogs and for the post result, so every
 * network reply comes back into this one fragment.
 */
public class CommentsFragment extends BaseFragment implements View.OnClickListener, GetCommentListener,CommentDialog.SubmitListener,PostListener,UpdateCommentDialog.UpdateListener {
	
	private static final String TAG = "CommentsFragment";
	private Place mPlace;
	private int mPlaceType;
	/**
	 * myComment and isCommented are set together in onCompleted(CommentWrapper), and addComment
	 * reads both to choose a dialog.
	 */
	private Comment myComment;
	private boolean isCommented;
	private CommentAdapter adapterComment;
	private ListView lsvComment;
	private TextView lblNumberComment;
	private TextView tvTotalComments;
	private FloatingActionButton fabAddComment;
	private RatingBar ratBarPlace;
	private List<Comment> arrComment;

	/**
	 * Holds the rate sum, then the average, for the current result only, because it is reset to 0
	 * before each sum.
	 */
	private double tempRate;

	
	/**
	 * The keys "PLACE" and "Type" must match the ones onCreate reads.
	 */
	public static CommentsFragment newInstance(Place place, int type) {
		CommentsFragment commentsFragment = new CommentsFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("PLACE", place);
		bundle.putInt("Type", type);
		commentsFragment.setArguments(bundle);
		return commentsFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on the arguments that newInstance set.
		mPlace = (Place) getArguments().getParcelable("PLACE");
		mPlaceType = getArguments().getInt("Type");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_comment, container, false);
		initUI(rootView);
		initControl();
		initData();
		return rootView;
	}
	
	private void initUI(View view){
		lblNumberComment = (TextView)view.findViewById(R.id.comment_totals);
		tvTotalComments = (TextView)view.findViewById(R.id.tvTotalComments);
		fabAddComment = (FloatingActionButton)view.findViewById(R.id.fab_add_comment);
		lsvComment = (ListView)view.findViewById(R.id.layout_comment_content);
		ratBarPlace = (RatingBar)view.findViewById(R.id.ratBarPlace);
	}
	
	private void initControl(){
		if(mPlace != null){
			// Shows the place's stored count straight away, before the fetch returns the server's
			// count.
			setTotalComments(mPlace.getCommentNumber());
		}
		
		fabAddComment.setOnClickListener(this);
	}

	public void  setTotalComments(int totalComments){
		try {
			// The stored rate is halved for the stars, so a rate of 8 shows 4 stars. The empty
			// catch leaves the labels unchanged when the views, place or activity are missing.
			ratBarPlace.setRating((float)mPlace.getRate()/2);
			// Counts of 0 and 1 use text_comments_2, and counts of 2 or more use text_comments.
			if(totalComments <= 1){
				tvTotalComments.setText(totalComments+" "+getActivity().getResources().getString(R.string.text_comments_2));
			} else{
				tvTotalComments.setText(totalComments+" "+getActivity().getResources().getString(R.string.text_comments));
			}

		}catch (NullPointerException e){

		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Loading again on resume picks up changes made while the fragment was hidden.
		initData();
	}
	
	private void initData() {
		// The URL is built from the place id and the place type, both passed as strings.
		ModelManager.getInstance().getCommentById(this,
				ModelManager.getCommentUrl(String.valueOf(mPlace.getId()),mContext,mPlaceType+""));
		Log.e(TAG, "" + ModelManager.getCommentUrl(String.valueOf(mPlace.getId()),mContext,mPlaceType+""));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fab_add_comment:
			addComment();
			break;
		default:
			break;
		}
	}
	
	private void addComment() {
		if (isCommented) {
			UpdateCommentDialog updateCommentDialog = new UpdateCommentDialog(this, myComment, R.style.ThemeDialogCustom,displaymetrics);
			updateCommentDialog.show();
		} else {
			CommentDialog dialog = new CommentDialog(this,mPlace.getId(), R.style.ThemeDialogCustom,displaymetrics);
			dialog.show();
		}
	}

	@Override
	public void onCompleted(CommentWrapper commentWrapper) {
		if (commentWrapper != null) {
			Log.e("Here", "Here 2" + commentWrapper.toString());
			adapterComment = new CommentAdapter(getActivity(), commentWrapper.getData());
			// The average keeps its fraction, so rates 3, 4 and 4 give 11/3 = 3.67. An empty list
			// keeps the place's previous rate and avoids dividing by zero.
			tempRate = 0;
			for (Comment item : commentWrapper.getData()) {
				tempRate += item.getRate();
			}
			if(commentWrapper.getData().size() > 0){
				tempRate = tempRate/commentWrapper.getData().size();
				mPlace.setRate(tempRate);
			}

			// Uses the wrapper's number, not the list size, and runs after setRate so the stars
			// show the new average.
			setTotalComments(commentWrapper.getNumber());
			lsvComment.setAdapter(adapterComment);
			
			// When the user has a comment, the button switches to edit mode and the icon to a
			// pencil. Otherwise it goes back to add mode.
			myComment = checkExistComment(commentWrapper.getData());

			if(myComment != null){
				fabAddComment.setImageResource(R.drawable.ic_edit_white_24dp);
				isCommented = true;
			} else{
				fabAddComment.setImageResource(R.drawable.ic_add_white_24dp);
				isCommented = false;
			}
		}

	}

	/**
	 * Returns the first comment whose owner flag is 1. An empty list or no match returns null.
	 */
	private Comment checkExistComment(List<Comment> data) {
		Comment comment = null;
		for (Comment item : data) {
			if (item.getOwner() == 1) {
				comment = item;
				break;
			}
		}
		return comment;
	}

	@Override
	public void onFailed(Exception exception) {
		MessageUtils.showLoadingError(getActivity());
	}

	@Override
	public void onSubmitListener(Comment comment) {
		// A null comment sends nothing.
		if(comment != null){
			ModelManager.getInstance().postComments(getActivity(),mPlace.getId(),mPlaceType,
					DeviceUtils.getDeviceId(getActivity()),comment,this);
		}
	}
	@Override
	public void onCompleted(boolean isCompleted) {
		// A success reloads the list, so a newly posted comment switches the button to edit mode.
		if(isCompleted){
			ToastUtils.quickToast(mContext,"Successfull !");
			initData();
		} else{
			ToastUtils.quickToast(mContext,"Failed !");
		}
	}

	@Override
	public void onUpdateListener(Comment comment) {
		if(comment!= null){
			// Passes this fragment as the result listener, as the post call does.
			ModelManager.getInstance().updateComments(getActivity(), comment, this);
		}
	}
}
