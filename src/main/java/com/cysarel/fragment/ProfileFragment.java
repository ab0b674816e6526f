/*
 * Shows one place's profile: newInstance puts the place and its type into the arguments, onCreate
 * reads them back, and onCreateView inflates the layout, finds the views, wires every tappable
 * view to onClick and fills the views from mPlace. Taps on contact and social icons leave the
 * fragment through intents, and the open-hours row shows a dialog built from dayList and the
 * place's open-hour details. Liking is optimistic: getLike changes the heart and count on mPlace
 * at once, and the GetLikeListener callbacks onSuccess or onError later confirm the change or undo
 * it. The like flow and the views share one mutable Place object, so the count on screen always
 * comes from mPlace.
 */
package com.cysarel.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.cysarel.R;
import com.cysarel.activity.ActivityMap;
import com.cysarel.activity.VideoViewActivity;
import com.cysarel.adapter.ActiveTimeAdapter;
import com.cysarel.adapter.ImageFragmentAdapter;
import com.cysarel.dialog.ProductCategoryDialog;
import com.cysarel.impl.GetLikeListener;
import com.cysarel.object.Category;
import com.cysarel.object.CategoryWrapper;
import com.cysarel.object.Gallery;
import com.cysarel.object.LikeWrapper;
import com.cysarel.object.Place;
import com.cysarel.utility.LikeUtility;
import com.cysarel.utility.MessageUtils;
import com.cysarel.utility.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the single click listener for every view wired in initControl, and as the
 * GetLikeListener that LikeUtility.doLikeDislike reports back to after a like or unlike request.
 */
public class ProfileFragment extends BaseFragment implements View.OnClickListener, ProductCategoryDialog.CateSelectedListener, GetLikeListener {
    /**
     * This fragment's own place type, kept in the arguments Bundle under "Type", so a fragment
     * recreated by the system gets it back.
     */
    private int mPlaceType;
    /**
     * The open-hours dialog content, inflated once per view creation and handed to a new dialog
     * each time openDailog runs.
     */
    private View mView;
    /**
     * Taken in onCreate and used for the permission check, the dialog builder, the adapter and the
     * message popups.
     */
    private Context mContext;
    private TextView btnCall, btnMaps,tvOpenTime;
    private ImageView mIvVideo, mIvWebsite, mIvFacebook, mIvTwitter, mIvInstagram, mIvLinkedIn, mIvGPlus, mIvSkype, mIvYoutube, mIvSnapchat, mIvLike;
    private ProgressBar prLoading;
    private ImageFragmentAdapter mImageFragmentAdapter;
    /**
     * Read from the arguments in onCreate; the like flow changes its like count and like flag in
     * place, and setTextTotalLike and onError read those values back.
     */
    private Place mPlace;
    private LinearLayout llAddress, llCategories, llLike, llOpenTime, llUrl, llPhone, llEmail, llFax;
    private TextView lblAddress, lblCategory, lblEmail, lblEventCost;
    /**
     * Day names from the day_list array resource, loaded by addDayList and passed with the
     * open-hour details to ActiveTimeAdapter.
     */
    private ArrayList<String> dayList;
    private RatingBar ratBarPlace;
    private TextView tvTotalRating, tvTotalLike;

    /**
     * The place goes into the arguments under "PLACE" and its type under "Type", the keys onCreate
     * reads back.
     */
    public static ProfileFragment newInstance(Place place, int mPlaceType) {
        ProfileFragment profileFragment = new ProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("PLACE", place);
        bundle.putInt("Type", mPlaceType);
        profileFragment.setArguments(bundle);
        return profileFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is attached by the time onCreate runs, so getContext returns the host here.
        mContext = getContext();
        // Arguments are read without a null check, so the fragment has to be built through
        // newInstance; with no arguments Bundle this line throws NullPointerException.
        mPlace = getArguments().getParcelable("PLACE");
        mPlaceType = getArguments().getInt("Type");
        if (mPlace == null) {
        }
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootview = inflater.inflate(R.layout.fragment_profile, container, false);
        // The container only supplies layout parameters here; the view stays detached until
        // openDailog gives it to a dialog.
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_open_time, container, false);
        dayList = new ArrayList<>();
        // addDayList reads resources through getActivity, which is non-null while the view is
        // being created.
        addDayList();
        // Order matters: initUI assigns the view fields that initControl and initData dereference,
        // and initData runs after initControl because setOnClickListener makes a view clickable
        // again, so the setClickable(false) calls in initData have to come after it to stick.
        initUI(rootview);
        initControl();
        initData();
        return rootview;
    }


    /**
     * When mPlace is null nothing is filled and every view keeps its layout defaults.
     */
    private void initData() {
        if (mPlace != null) {
            List<Category> listCategories = mPlace.getCategories();
            if (listCategories != null && listCategories.size() >= 1) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < listCategories.size(); i++) {
                    if (i == listCategories.size() - 1) {
                        sb.append(listCategories.get(i).getTitle());
                    } else {
                        sb.append(listCategories.get(i).getTitle() + ", ");
                    }
                }
            } else {
                llCategories.setVisibility(View.GONE);
            }
            // Each row is filled from its value or hidden with GONE when the value is null or
            // empty, so no blank label is left on screen.
            setTextCategory(llCategories, lblCategory, mPlace.getCategories());
            setTextInfo(llAddress, lblAddress, mPlace.getAddress());
            setTextInfo(llEmail, lblEmail, mPlace.getmGmail());
            // Only an event type equal to "paid" in any letter case shows a cost: type "Paid" with
            // cost 20 gives "$20". Any other non-empty type clears the label, and a null or empty
            // type leaves it as the layout set it.
            if (mPlace.getEventType() != null && mPlace.getEventType().length() > 0) {
                if (mPlace.getEventType().equalsIgnoreCase("paid")) {
                    lblEventCost.setText("$" + mPlace.getEventCost());
                } else {
                    lblEventCost.setText("");
                }
            }
            Log.e("GCMBaseIntentService", "initData: " + mPlace.getRate());
            // The float cast makes the halving fractional, so a rate of 7 gives 3.5 stars instead
            // of 3.
            ratBarPlace.setRating(((float) mPlace.getRate() / 2));
            // The number of ratings is shown in parentheses, for example 12 as "(12)".
            tvTotalRating.setText("(" +mPlace.getRateTime() + ")");
            setTextTotalLike();
            // Three cases: a non-empty open-hour summary other than "0" is shown as text and the
            // row cannot be tapped. Otherwise, non-empty open-hour details blank the text and make
            // the row tappable, so onClick can open the day-by-day dialog. With neither, the row
            // stays untappable.
            if (mPlace.getmOpneHour() != null && !mPlace.getmOpneHour().isEmpty() && !mPlace.getmOpneHour().equalsIgnoreCase("0")) {
                setTextOpenTime(tvOpenTime, mPlace.getmOpneHour());
                llOpenTime.setClickable(false);
            } else if (mPlace.getOpenHourDetails() != null && !mPlace.getOpenHourDetails().isEmpty()) {
                Log.e("GCMBaseIntentService", "Open_hour_detail: " + mPlace.getOpenHourDetails());
                tvOpenTime.setText("");
                llOpenTime.setClickable(true);
            } else {
                llOpenTime.setClickable(false);
            }
            Log.e("GCMBaseIntentService", "initData: " + mPlace.toString());
            // "1" in any case shows the filled heart and any other non-null value the outline. A
            // null flag leaves the layout's image, and getLike then does nothing on tap.
            if (mPlace.getmIsLike() != null) {
                Log.e("GCMBaseIntentService", "initData: " + mPlace.getmIsLike());
                if (mPlace.getmIsLike().equalsIgnoreCase("1")) {
                    mIvLike.setImageResource(R.drawable.hart_pink_fill);
                } else {
                    mIvLike.setImageResource(R.drawable.hart_pink);
                }
            }
        }
    }

    /**
     * Joins the titles with ", " and leaves no separator after the last one, so titles A, B and C
     * become "A, B, C". A null or empty list hides the wrapper and leaves the text unchanged.
     */
    public void setTextCategory(View viewWrapper, TextView view, List<Category> categories) {
        if (categories != null && categories.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < categories.size(); i++) {
                if (i == categories.size() - 1) {
                    sb.append(categories.get(i).getTitle());
                } else {
                    sb.append(categories.get(i).getTitle() + ", ");
                }
            }
            view.setText(sb.toString());
        } else {
            viewWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the whole wrapper row instead of only the label, so an icon or caption in the row does
     * not stand alone.
     */
    public void setTextInfo(View viewWrapper, TextView view, String text) {
        if (text != null && !text.isEmpty()) {
            view.setText(text);
        } else {
            viewWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty like count is shown as "(0)"; getLike stores it as "0" before counting.
     */
    public void setTextTotalLike() {
        if (mPlace.getmLike() != null) {
            if (mPlace.getmLike().length() > 0) {
                tvTotalLike.setText("(" + mPlace.getmLike() + ")");
            } else {
                tvTotalLike.setText("(0)");
            }
        } else {
            tvTotalLike.setText("(0)");
        }
    }

    /**
     * "0" in any case counts as no value here, matching the open-hour check in initData, and
     * clears the text.
     */
    public void setTextOpenTime(TextView view, String text) {
        if (text != null && !text.isEmpty() && !text.equalsIgnoreCase("0")) {
            view.setText(text);
        } else {
            view.setText("");
        }
    }

    /**
     * Builds one ImageFragment per gallery entry, in list order, from each entry's image; a null
     * list gives an empty list.
     */
    public List<Fragment> createFragment(List<Gallery> galleries) {
        List<Fragment> fragments = new ArrayList<>();
        if (galleries != null) {
            for (Gallery gallery : galleries) {
                fragments.add(ImageFragment.newInstance(gallery.getImage()));
            }
        }
        return fragments;
    }

    /**
     * The casts require each id in fragment_profile to be of the cast type; a mismatch throws
     * ClassCastException when the view is created.
     */
    private void initUI(View view) {
        this.prLoading = (ProgressBar) view.findViewById(R.id.prbLoading);
        btnCall = (TextView) view.findViewById(R.id.btnCall);
        btnMaps = (TextView) view.findViewById(R.id.btnMap);
        tvOpenTime = (TextView) view.findViewById(R.id.tv_open_time);
        mIvVideo = (ImageView) view.findViewById(R.id.iv_video);
        mIvWebsite = (ImageView) view.findViewById(R.id.iv_website);
        mIvFacebook = (ImageView) view.findViewById(R.id.iv_facebook);
        mIvTwitter = (ImageView) view.findViewById(R.id.iv_twitter);
        mIvInstagram = (ImageView) view.findViewById(R.id.iv_instagram);
        mIvLinkedIn = (ImageView) view.findViewById(R.id.iv_linkedin);
        mIvGPlus = (ImageView) view.findViewById(R.id.iv_g_plus);
        mIvSkype = (ImageView) view.findViewById(R.id.iv_skype);
        mIvYoutube = (ImageView) view.findViewById(R.id.iv_youtube);
        mIvSnapchat = (ImageView) view.findViewById(R.id.iv_snapchat);
        mIvLike = (ImageView) view.findViewById(R.id.imgLike);
        llAddress = (LinearLayout) view.findViewById(R.id.llAddress);
        lblAddress = (TextView) view.findViewById(R.id.lblAddress);
        llCategories = (LinearLayout) view.findViewById(R.id.llCategories);
        lblCategory = (TextView) view.findViewById(R.id.lblCategories);
        llLike = (LinearLayout) view.findViewById(R.id.llLike);
        llOpenTime = (LinearLayout) view.findViewById(R.id.llOpenTime);
        llEmail = (LinearLayout) view.findViewById(R.id.llEmail);
        lblEmail = (TextView) view.findViewById(R.id.lblEmail);
        lblEventCost = (TextView) view.findViewById(R.id.tvEventCost);
        ratBarPlace = (RatingBar) view.findViewById(R.id.ratBarPlace);
        tvTotalLike = (TextView) view.findViewById(R.id.tvLike);
        tvTotalRating = (TextView) view.findViewById(R.id.tvTotalRating);
    }

    /**
     * Every registered view reports to onClick, which tells them apart by id.
     */
    private void initControl() {
        tvOpenTime.setSelected(true);
        llOpenTime.setOnClickListener(this);
        llLike.setOnClickListener(this);
        btnCall.setOnClickListener(this);
        btnMaps.setOnClickListener(this);
        mIvVideo.setOnClickListener(this);
        mIvWebsite.setOnClickListener(this);
        mIvFacebook.setOnClickListener(this);
        mIvTwitter.setOnClickListener(this);
        mIvInstagram.setOnClickListener(this);
        mIvLinkedIn.setOnClickListener(this);
        mIvGPlus.setOnClickListener(this);
        mIvSkype.setOnClickListener(this);
        mIvYoutube.setOnClickListener(this);
        mIvSnapchat.setOnClickListener(this);
    }

    @Override
    public void onCateSelected(ArrayList<CategoryWrapper.DataBean> categories, int selectedPosition, boolean isAll) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llLike:
                getLike();
                break;
            case R.id.btnCall:
                if (mPlace != null) {
                    // The raw phone value follows the tel: scheme, so "0123" becomes "tel:0123".
                    String phone = "tel:" + mPlace.getPhone();
                    // ACTION_CALL dials immediately instead of opening the dialer, so it needs the
                    // CALL_PHONE permission to be granted at runtime. Without it, startActivity
                    // throws SecurityException, so the permission is asked for instead and the
                    // next tap calls.
                    Intent phoneIntent = new Intent(Intent.ACTION_CALL);
                    phoneIntent.setData(Uri.parse(phone));
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 0);
                    } else {
                        startActivity(phoneIntent);
                    }
                }
                break;
            case R.id.btnMap:
                if (mPlace != null) {
                    // The place goes under the lowercase key "place", unlike the "PLACE" key of
                    // this fragment's arguments, together with the same "Type" value.
                    Bundle bundle = new Bundle();
                    Intent mapIntent = new Intent(getActivity(), ActivityMap.class);
                    bundle.putParcelable("place", mPlace);
                    bundle.putInt("Type", mPlaceType);
                    mapIntent.putExtras(bundle);
                    startActivity(mapIntent);
                }
                break;
            case R.id.llOpenTime:
                // A non-null mDialog means the dialog is still open; closing it any way clears it.
                if (mPlace.getOpenHourDetails() != null) {
                    if (mDialog != null) {
                        mDialog = null;
                    } else {
                        openDailog();
                    }
                }
                break;
            case R.id.iv_video:
                // A video link opens in the app's own VideoViewActivity through the "media_url"
                // extra, not in an external viewer like the other links.
                if (mPlace.getVideo() != null) {
                    if (mPlace.getVideo().length() > 0) {
                        Log.e("GCMBaseIntentService", "onClick: getWebsite: " + mPlace.getVideo().length());
                        Log.e("GCMBaseIntentService", "onClick: getWebsite: " + mPlace.getVideo());
                        if (mPlace.getVideo().contains("http://") || mPlace.getVideo().contains("https://")) {
                            Intent intent = new Intent(getActivity(), VideoViewActivity.class);
                            intent.putExtra("media_url", mPlace.getVideo());
                            startActivity(intent);
                        } else {
                            MessageUtils.showNoAvialableUrl(mContext);
                        }
                    } else {
                        MessageUtils.showNoAvialableUrl(mContext);
                    }
                }
                break;
            // ACTION_VIEW lets the system choose an app for the URL; if no app can handle it,
            // startActivity throws ActivityNotFoundException.
            case R.id.iv_website:
                if (mPlace.getWebsite() != null) {
                    if (mPlace.getWebsite().length() > 0) {
                        Log.e("GCMBaseIntentService", "onClick: getWebsite: " + mPlace.getWebsite().length());
                        Log.e("GCMBaseIntentService", "onClick: getWebsite: " + mPlace.getWebsite());
                        if (mPlace.getWebsite().contains("http://") || mPlace.getWebsite().contains("https://")) {
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mPlace.getWebsite()));
                            getActivity().startActivity(myIntent);
                        } else {
                            MessageUtils.showNoAvialableUrl(mContext);
                        }
                    } else {
                        MessageUtils.showNoAvialableUrl(mContext);
                    }
                }
                break;
            // Same checks and ACTION_VIEW launch as the website case, applied to the Facebook
            // value.
            case R.id.iv_facebook:
                if (mPlace.getmFacebook() != null) {
                    if (mPlace.getmFacebook().length() > 0) {
                        Log.e("GCMBaseIntentService", "onClick: getmFacebook: " + mPlace.getmFacebook());
                        Log.e("GCMBaseIntentService", "onClick: getmFacebook: " + mPlace.getmFacebook().length());
                        if (mPlace.getmFacebook().contains("http://") || mPlace.getmFacebook().contains("https://")) {
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mPlace.getmFacebook()));
                            getActivity().startActivity(myIntent);
                        } else {
                            MessageUtils.showNoAvialableUrl(mContext);
                        }
                    } else {
                        MessageUtils.showNoAvialableUrl(mContext);
                    }
                }
                break;
            case R.id.iv_twitter:
                if (mPlace.getmTwitter() != null) {
                    if (mPlace.getmTwitter().length() > 0) {
                        Log.e("GCMBaseIntentService", "onClick: getmTwitter: " + mPlace.getmTwitter());
                        Log.e("GCMBaseIntentService", "onClick: getmTwitter: " + mPlace.getmTwitter().length());
                        if (mPlace.getmTwitter().contains("http://") || mPlace.getmTwitter().contains("https://")) {
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mPlace.getmTwitter()));
                            getActivity().startActivity(myIntent);
                        } else {
                            MessageUtils.showNoAvialableUrl(mContext);
                        }
                    } else {
                        MessageUtils.showNoAvialableUrl(mContext);
                    }
                }
                break;
            case R.id.iv_instagram:
                if (mPlace.getmInstagram() != null) {
                    if (mPlace.getmInstagram().length() > 0) {
                        Log.e("GCMBaseIntentService", "onClick: getmInstagram: " + mPlace.getmInstagram());
                        Log.e("GCMBaseIntentService", "onClick: getmInstagram: " + mPlace.getmInstagram().length());
                        if (mPlace.getmInstagram().contains("http://") || mPlace.getmInstagram().contains("https://")) {
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mPlace.getmInstagram()));
                            getActivity().startActivity(myIntent);
                        } else {
                            MessageUtils.showNoAvialableUrl(mContext);
                        }
                    } else {
                        MessageUtils.showNoAvialableUrl(mContext);
                    }
                }
                break;
            case R.id.iv_linkedin:
                if (mPlace.getmLinkedin() != null) {
                    if (mPlace.getmLinkedin().length() > 0) {
                        Log.e("GCMBaseIntentService", "onClick: getmLinkedin: " + mPlace.getmLinkedin());
                        Log.e("GCMBaseIntentService", "onClick: getmLinkedin: " + mPlace.getmLinkedin().length());
                        if (mPlace.getmLinkedin().contains("http://") || mPlace.getmLinkedin().contains("https://")) {
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mPlace.getmLinkedin()));
                            getActivity().startActivity(myIntent);
                        } else {
                            MessageUtils.showNoAvialableUrl(mContext);
                        }
                    } else {
                        MessageUtils.showNoAvialableUrl(mContext);
                    }
                }
                break;
            case R.id.iv_g_plus:
                if (mPlace.getmGoogle() != null) {
                    if (mPlace.getmGoogle().length() > 0) {
                        Log.e("GCMBaseIntentService", "onClick: getmGoogle: " + mPlace.getmGoogle());
                        Log.e("GCMBaseIntentService", "onClick: getmGoogle: " + mPlace.getmGoogle().length());
                        if (mPlace.getmGoogle().contains("http://") || mPlace.getmGoogle().contains("https://")) {
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mPlace.getmGoogle()));
                            getActivity().startActivity(myIntent);
                        } else {
                            MessageUtils.showNoAvialableUrl(mContext);
                        }
                    } else {
                        MessageUtils.showNoAvialableUrl(mContext);
                    }
                }
                break;
            // Only http or https links pass the check, so a Skype value that is a plain name shows
            // the not-available message.
            case R.id.iv_skype:
                if (mPlace.getmSkype() != null) {
                    if (mPlace.getmSkype().length() > 0) {
                        Log.e("GCMBaseIntentService", "onClick: getmSkype: " + mPlace.getmSkype());
                        Log.e("GCMBaseIntentService", "onClick: getmSkype: " + mPlace.getmSkype().length());
                        if (mPlace.getmSkype().contains("http://") || mPlace.getmSkype().contains("https://")) {
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mPlace.getmSkype()));
                            getActivity().startActivity(myIntent);
                        } else {
                            MessageUtils.showNoAvialableUrl(mContext);
                        }
                    } else {
                        MessageUtils.showNoAvialableUrl(mContext);
                    }
                }
                break;
            case R.id.iv_youtube:
                if (mPlace.getmYoutube() != null) {
                    if (mPlace.getmYoutube().length() > 0) {
                        Log.e("GCMBaseIntentService", "onClick: getmYoutube: " + mPlace.getmYoutube());
                        Log.e("GCMBaseIntentService", "onClick: getmYoutube: " + mPlace.getmYoutube().length());
                        if (mPlace.getmYoutube().contains("http://") || mPlace.getmYoutube().contains("https://")) {
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mPlace.getmYoutube()));
                            getActivity().startActivity(myIntent);
                        } else {
                            MessageUtils.showNoAvialableUrl(mContext);
                        }
                    } else {
                        MessageUtils.showNoAvialableUrl(mContext);
                    }
                }
                break;
            case R.id.iv_snapchat:
                if (mPlace.getmSnapchat() != null) {
                    if (mPlace.getmSnapchat().length() > 0) {
                        Log.e("GCMBaseIntentService", "onClick: getmSnapchat: " + mPlace.getmSnapchat());
                        Log.e("GCMBaseIntentService", "onClick: getmSnapchat: " + mPlace.getmSnapchat().length());
                        if (mPlace.getmSnapchat().contains("http://") || mPlace.getmSnapchat().contains("https://")) {
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mPlace.getmSnapchat()));
                            getActivity().startActivity(myIntent);
                        } else {
                            MessageUtils.showNoAvialableUrl(mContext);
                        }
                    } else {
                        MessageUtils.showNoAvialableUrl(mContext);
                    }
                }
                break;
            // Ids not listed above are ignored.
            default:

        }
    }

    /**
     * Both fields are set in openDailog. mDialog doubles as the open-or-not flag that onClick
     * checks; it is cleared when the dialog is dismissed.
     */
    ActiveTimeAdapter adapter;
    AlertDialog.Builder mDialog;

    /**
     * Builds a new adapter each time from dayList and the current open-hour details, so the dialog
     * always reflects mPlace. mDialog holds the builder, and show() both creates the dialog and
     * displays it.
     */
    private void openDailog() {
        RecyclerView list = (RecyclerView) mView.findViewById(R.id.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list size does not depend on its contents, which lets RecyclerView skip relayout
        // when items change.
        list.setHasFixedSize(true);
        adapter = new ActiveTimeAdapter(mContext, dayList, mPlace.getOpenHourDetails());
        list.setAdapter(adapter);
        mDialog = new AlertDialog.Builder(mContext);
        // The dialog view is reused, so detach it from any previous parent first
        if (mView != null) {
            // A view can have only one parent, and setting a view that still has a parent as
            // content throws IllegalStateException when the dialog adds it.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null)
                parent.removeView(mView);
        }

        mDialog.setTitle(getActivity().getResources().getString(R.string.open_time));
        mDialog.setView(mView);

        // OK dismisses and clears mDialog; the dismiss listener below also clears it when the
        // dialog closes by back press or an outside tap.
        mDialog.setPositiveButton(getActivity().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                mDialog = null;
            }
        });
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mDialog = null;
            }
        });
        mDialog.show();
    }

    /**
     * Clearing first keeps the list at one entry per day when the view is created again, as after
     * returning from the back stack.
     */
    private void addDayList() {
        dayList.clear();
        String[] str_day = getActivity().getResources().getStringArray(R.array.day_list);
        for (int i = 0; i < str_day.length; i++) {
            dayList.add(str_day[i]);
        }
    }

    /**
     * Offline, only the network error shows and nothing changes; with a null like flag the tap
     * does nothing. Otherwise the heart and count flip before the request is sent, and mIsLike
     * keeps its old value until onSuccess. For example, with flag "1" and count "5" a tap shows
     * the outline heart and "(4)" and sends "0".
     */
    private void getLike() {
        if (NetworkUtil.isConnectionAvailable(getActivity())) {
            if (mPlace.getmIsLike() != null) {
                // A null or empty count, which setTextTotalLike shows as "(0)", counts as 0.
                if (mPlace.getmLike() == null || mPlace.getmLike().isEmpty()) {
                    mPlace.setmLike("0");
                }
                if (mPlace.getmIsLike().equalsIgnoreCase("1")) {
                    mIvLike.setImageResource(R.drawable.hart_pink);
                    // Throws NumberFormatException when the stored count is not numeric.
                    int totalLike = Integer.parseInt(mPlace.getmLike());
                    mPlace.setmLike("" + (totalLike - 1));
                    setTextTotalLike();
                    // The row stays untappable until onSuccess or onError runs, so a second tap
                    // cannot send another request while one is still pending.
                    llLike.setClickable(false);
                    // Id and type are sent as strings; "0" asks to remove the like and "1" to add
                    // it.
                    LikeUtility.doLikeDislike(mContext, mPlace.getId() + "", mPlaceType + "", "0", this);
                } else {
                    mIvLike.setImageResource(R.drawable.hart_pink_fill);
                    int totalLike = Integer.parseInt(mPlace.getmLike());
                    // Liking adds one: count "5" becomes "6" and shows "(6)".
                    mPlace.setmLike("" + (totalLike + 1));
                    setTextTotalLike();
                    llLike.setClickable(false);
                    LikeUtility.doLikeDislike(mContext, mPlace.getId() + "", mPlaceType + "", "1", this);
                }
            }
        } else {
            MessageUtils.showNetworkError(mContext);
        }
    }

    @Override
    public void onSuccess(LikeWrapper likeWrapper) {
        Log.e("GCMBaseIntentService", "onSuccess: onSuccess");
        // The status is compared ignoring case, and any other status is handled like a failed
        // request.
        if (likeWrapper.getStatus().equalsIgnoreCase("success")) {
            // The count was already changed in getLike, so only the flag and icon are set here:
            // flag "0" becomes "1" with the filled heart, and "1" becomes "0" with the outline.
            if (mPlace.getmIsLike().equalsIgnoreCase("0")) {
                mIvLike.setImageResource(R.drawable.hart_pink_fill);
                mPlace.setmIsLike("1");
                llLike.setClickable(true);
            } else {
                mIvLike.setImageResource(R.drawable.hart_pink);
                mPlace.setmIsLike("0");
                llLike.setClickable(true);
            }
        } else {
            // Undoes the optimistic change and shows the error, as for a failed request.
            onError(null);
        }
    }

    // Undo the optimistic like/unlike applied in getLike()
    @Override
    public void onError(VolleyError volleyError) {
        // mIsLike still holds the value from before the tap: "1" means the tap unliked and took
        // one off, so one is added back, "(4)" back to "(5)", and the filled heart returns.
        // Otherwise the tap liked, so one is taken off and the outline returns.
        if (mPlace.getmIsLike().equalsIgnoreCase("1")) {
            mIvLike.setImageResource(R.drawable.hart_pink_fill);
            int totalLike = Integer.parseInt(mPlace.getmLike());
            mPlace.setmLike("" + (totalLike + 1));
            setTextTotalLike();
            llLike.setClickable(true);
        } else {
            mIvLike.setImageResource(R.drawable.hart_pink);
            int totalLike = Integer.parseInt(mPlace.getmLike());
            mPlace.setmLike("" + (totalLike - 1));
            setTextTotalLike();
            llLike.setClickable(true);
        }
        // The same loading-error message shows for a network failure and for a non-success status
        // passed on from onSuccess.
        MessageUtils.showLoadingError(mContext);
        Log.e("GCMBaseIntentService", "onSuccess: onSuccess");
    }
}
