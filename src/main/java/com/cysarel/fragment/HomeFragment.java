/*
 * Shows a paged news list in a pull-to-refresh list and opens a detail screen for a tapped item.
 * The first page is fetched in onActivityCreated through onGetNewsListener, which builds the
 * adapter and installs the pull handlers. Later fetches go through updateNews and
 * onUpdateNewsListener, which append each non-empty page and advance mCurrentPage. Every news
 * request carries the county saved under "CHOISE_COUNTY". Like and dislike taps come back from the
 * adapter through the CallLikeListener callbacks and are sent through LikeUtility; the
 * GetLikeListener callbacks then update the item locally, with mLikePosition and the adapter's
 * clickable flag linking a tap to its reply.
 */
package com.cysarel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cysarel.R;
import com.cysarel.activity.DetailsActivity;
import com.cysarel.adapter.NewsAdapter;
import com.cysarel.config.Constant;
import com.cysarel.impl.CallLikeListener;
import com.cysarel.impl.GetLikeListener;
import com.cysarel.impl.GetNewsListener;
import com.cysarel.impl.IProgressListner;
import com.cysarel.modelmanager.ModelManager;
import com.cysarel.object.LikeWrapper;
import com.cysarel.object.News;
import com.cysarel.object.NewsWrapper;
import com.cysarel.utility.LikeUtility;
import com.cysarel.utility.MessageUtils;
import com.cysarel.utility.MySharedPreferences;
import com.cysarel.utility.NetworkUtil;
import com.cysarel.utility.UIUtils;
import com.cysarel.widget.pulltorefresh.library.PullToRefreshBase;
import com.cysarel.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements CallLikeListener, GetLikeListener, IProgressListner {

    /**
     * Bundle key that carries the tapped item's business id to DetailsActivity.
     */
    public static final String KEY_ID = "Id";
    private static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Set to this fragment in onAttach and passed to every NewsAdapter, so like and dislike taps
     * arrive in onLike and onDisLike.
     */
    private CallLikeListener mLikeListener;
    private NewsAdapter mNewsAdapter;
    private Activity mActivity;
    private PullToRefreshListView lsvNews;
    private List<News> mNews;
    private ProgressBar prLoading;
    /**
     * Index into mNews of the item whose like request is pending; onSuccess updates that item, so
     * it must be set before the request is sent.
     */
    private int mLikePosition;
    /**
     * Next page to request: reset to 1 on refresh and pull-down, and raised only after a page with
     * data arrives, so a pull-up after page 1 has loaded asks for page 2.
     */
    private int mCurrentPage;
    /**
     * When true, the next non-empty page replaces the list instead of being appended; cleared once
     * that replacement is made.
     */
    private boolean refresh = false;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    public HomeFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Restarts paging at page 1 and marks the next result as a replacement; runs on every
     * onResume.
     */
    public void refresh() {
        mCurrentPage = 1;
        refresh = true;

        updateNews(mCurrentPage, MySharedPreferences.getInstance(mActivity).getStringValue("CHOISE_COUNTY", ""));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        mLikeListener = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCurrentPage = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        initUI(rootView);
        initUIControls();
        return rootView;
    }

    private void initUIControls() {
        lsvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (mNewsAdapter != null && mNewsAdapter.getCount() > 0) {
                    // the pull-to-refresh header occupies position 0
                    News news = mNewsAdapter.getItem(i - 1);

                    if (news != null) {
                        Bundle bundle = new Bundle();
                        // Object type 1 opens a business detail and type 2 an event detail; any
                        // other type puts only the id into the bundle, with no "Type".
                        if (news.getObjectType() == 1) {
                            bundle.putInt("Type", Constant.NEW_BUSINESS_TYPE);
                        } else if (news.getObjectType() == 2) {
                            bundle.putInt("Type", Constant.NEW_EVENT_TYPE);
                        }

                        bundle.putInt(KEY_ID, news.getBusinessId());
                        Intent detailIntent = new Intent(getActivity(), DetailsActivity.class);
                        detailIntent.putExtras(bundle);
                        startActivity(detailIntent);
                    }
                }
            }
        });
    }


    private void initUI(View rootView) {
        prLoading = (ProgressBar) rootView.findViewById(R.id.prbLoading);
        lsvNews = (PullToRefreshListView) rootView.findViewById(R.id.lsvBussinessPull);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * Loads the first page into onGetNewsListener; without a connection only a network error is
     * shown.
     */
    private void initData() {
        if (NetworkUtil.isConnectionAvailable(getActivity())) {
            ModelManager.getInstance().getNewsRequest(onGetNewsListener,
                    ModelManager.getNewsUrl(getActivity(), mCurrentPage, MySharedPreferences.getInstance(mActivity).getStringValue("CHOISE_COUNTY", "")));
        } else {
            MessageUtils.showNetworkError(mContext);
        }
    }

    /**
     * Handles the first load: a wrapper with data replaces mNews and builds the adapter, while a
     * missing wrapper or data shows a loading error. The pull handlers are installed only on the
     * success path, through setNewsAdapter.
     */
    GetNewsListener onGetNewsListener = new GetNewsListener() {
        @Override
        public void onFailed(Exception e) {
            MessageUtils.showLoadingError(mContext);
        }

        @Override
        public void onCompleted(NewsWrapper newsWrapper) {
            if (newsWrapper != null && newsWrapper.getData() != null) {
                mNews = newsWrapper.getData();
                setNewsAdapter();
            } else {
                MessageUtils.showLoadingError(mContext);
            }
        }
    };

    /**
     * Builds the adapter over mNews, swaps the progress bar for the list, and registers the pull
     * handlers: pull-down restarts from page 1 and replaces the list, pull-up fetches mCurrentPage
     * and appends it.
     */
    private void setNewsAdapter() {
        mNewsAdapter = new NewsAdapter(mActivity, mNews, mLikeListener);
        lsvNews.setAdapter(mNewsAdapter);
        UIUtils.showContentView(prLoading, lsvNews, true);
        lsvNews.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentPage = 1;
                refresh = true;
                updateNews(mCurrentPage, MySharedPreferences.getInstance(mActivity).getStringValue("CHOISE_COUNTY", ""));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                updateNews(mCurrentPage, MySharedPreferences.getInstance(mActivity).getStringValue("CHOISE_COUNTY", ""));
            }
        });
    }

    /**
     * Logs the built URL, then requests the page through onUpdateNewsListener if a connection is
     * available, otherwise shows a network error.
     */
    private void updateNews(int numberPage, String country_id) {
        Log.e("Ha", ModelManager.getNewsUrl(getActivity(), numberPage, country_id));
        if (NetworkUtil.isConnectionAvailable(getActivity())) {
            ModelManager.getInstance().getNewsRequest(onUpdateNewsListener,
                    ModelManager.getNewsUrl(getActivity(), numberPage, country_id));
        } else {
            MessageUtils.showNetworkError(getActivity());
        }
    }

    GetNewsListener onUpdateNewsListener = new GetNewsListener() {
        @Override
        public void onFailed(Exception e) {
            MessageUtils.showLoadingError(mContext);
            lsvNews.onRefreshComplete();
        }

        @Override
        public void onCompleted(NewsWrapper newsWrapper) {
            if (newsWrapper != null) {
                if ((newsWrapper.getData() != null) && (newsWrapper.getData().size() > 0)) {
                    // With refresh set, mNews and the adapter start over empty, so a refreshed
                    // page 1 takes the place of the earlier rows instead of following them.
                    if (refresh) {
                        mNews = new ArrayList<>();
                        mNewsAdapter = new NewsAdapter(mContext, mNews, mLikeListener);
                        lsvNews.setAdapter(mNewsAdapter);
                        refresh = false;
                    }
                    mNews.addAll(newsWrapper.getData());
                    mNewsAdapter.add(newsWrapper.getData());
                    mNewsAdapter.notifyDataSetChanged();
                    // Only a page with data moves the counter on, so after an empty reply the next
                    // pull-up asks for the same page again.
                    mCurrentPage++;
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.msg_no_data_found), Toast.LENGTH_SHORT).show();
                }
            } else {
                MessageUtils.showLoadingError(mContext);
            }
            // Reached for every onCompleted outcome, including an empty page and a null wrapper,
            // so the pull indicator is always ended and the list shown.
            lsvNews.onRefreshComplete();
            UIUtils.showContentView(prLoading, lsvNews, true);
        }
    };

    /**
     * Blocks further taps until a reply arrives. The second argument is "4" for object type 1 and
     * "5" otherwise, and "1" marks a like.
     */
    @Override
    public void onLike(int selectedPosition) {
        mLikePosition = selectedPosition;
        mNewsAdapter.setClickable(false);
        if (mNews.get(selectedPosition).getObjectType() == 1) {
            mNewsAdapter.setClickable(false);
            LikeUtility.doLikeDislike(mContext, mNews.get(mLikePosition).getBusinessId() + "",
                    "4", "1", this);
        } else {
            LikeUtility.doLikeDislike(mContext, mNews.get(mLikePosition).getBusinessId() + "",
                    "5", "1", this);
        }
    }

    /**
     * Same request as onLike, but with "0" as the last value.
     */
    @Override
    public void onDisLike(int selectedPosition) {
        mNewsAdapter.setClickable(false);
        mLikePosition = selectedPosition;
        if (mNews.get(selectedPosition).getObjectType() == 1){
            LikeUtility.doLikeDislike(mContext, mNews.get(mLikePosition).getBusinessId() + "",
                    "4", "0", this);
        } else {
            LikeUtility.doLikeDislike(mContext, mNews.get(mLikePosition).getBusinessId() + "",
                    "5", "0", this);
        }

    }

    /**
     * On a "success" status the item is toggled from its current isLike flag, not from which tap
     * was made: "0" becomes "1" with the count raised by one, anything else becomes "0" with the
     * count lowered. For example, a count of "7" with isLike "0" becomes "8". The count string
     * must parse as an int, or Integer.parseInt throws. Taps are enabled again on both status
     * paths.
     */
    @Override
    public void onSuccess(LikeWrapper likeWrapper) {
        if (likeWrapper.getStatus().equalsIgnoreCase("success")) {
            mNewsAdapter.setClickable(true);
            if (mNews.get(mLikePosition).getIsLike().equalsIgnoreCase("0")) {
                mNews.get(mLikePosition).setIsLike("1");
                int totalLike = Integer.parseInt(mNews.get(mLikePosition).getLike());
                mNews.get(mLikePosition).setLike("" + (totalLike + 1));
                mNewsAdapter.notifyDataSetChanged();
            } else {
                mNews.get(mLikePosition).setIsLike("0");
                int totalLike = Integer.parseInt(mNews.get(mLikePosition).getLike());
                mNews.get(mLikePosition).setLike("" + (totalLike - 1));
                mNewsAdapter.notifyDataSetChanged();
            }
        } else {
            MessageUtils.showLoadingError(mContext);
            mNewsAdapter.setClickable(true);
        }
    }

    /**
     * Only enables taps again; the item's like state and count stay as they were.
     */
    @Override
    public void onError(VolleyError volleyError) {
        mNewsAdapter.setClickable(true);
        mNewsAdapter.notifyDataSetChanged();
    }

    /**
     * The IProgressListner callbacks have empty bodies here.
     */
    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShowMessage() {

    }
}
