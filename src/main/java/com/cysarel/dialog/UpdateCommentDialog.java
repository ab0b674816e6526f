/*
 * Edits an existing comment. It pre-fills the name, title, email, rating and text from the given
 * Comment, checks the fields on submit, and hands a new Comment with the old id to the owning
 * fragment. The fragment must implement UpdateListener, since the constructor casts it. Stored
 * rates use a scale twice the star count, so loading halves them and submitting doubles them back.
 * Cancel and a successful submit both hide the soft keyboard before dismissing. A zero rating only
 * shows a toast and leaves the dialog open.
 */
package com.cysarel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;

import com.andreabaccega.widget.FormEditText;
import com.cysarel.R;
import com.cysarel.adapter.CategoryAdapter;
import com.cysarel.object.Category;
import com.cysarel.object.Comment;
import com.cysarel.utility.ToastUtils;

import java.util.List;

public class UpdateCommentDialog extends Dialog implements View.OnClickListener {

    public static final String TAG = "CategoryDialog";
    private FormEditText edtName;
    private FormEditText edtEmail;
    private FormEditText edtComment;
    private FormEditText edtTitle;

    private RatingBar rtbComment;
    private ListView lvCategory;
    private Button btnSubmit;
    private Button btnCancel;
    private CategoryAdapter mCategoryAdapter;
    private List<Category> mCategories;
    private UpdateListener mSubmitListener;
    private Context mContext;

    /**
     * The comment being edited. onSubmit reads its id, so it must be non-null when submit is
     * pressed, even though initData accepts null.
     */
    private Comment oldComment;


    public UpdateCommentDialog(Fragment fragment, Comment comment, int theme, DisplayMetrics displaymetrics) {
        super(fragment.getActivity(), theme);
        oldComment = comment;
        mContext = fragment.getActivity();
        // Throws ClassCastException if the fragment does not implement UpdateListener.
        setmSubmitListener((UpdateListener) fragment);
        initWindow(displaymetrics);
        initUI();
        initUIControls();
        initData();

    }

    private void initWindow(DisplayMetrics displaymetrics) {
        // Must come before setContentView. initUI depends on the layout set here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update_comment);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());

        /* --- set the dialog width & height --- */
        lp.width = displaymetrics.widthPixels / 5 * 4;
        // For example, 720×1280 pixels gives 720/5*4 = 576 by 1280/5*3 = 768. The integer division
        // drops any remainder first.
        lp.height = displaymetrics.heightPixels / 5 * 3;

        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        setCancelable(true);
    }

    private void initUI() {
        edtName = (FormEditText) findViewById(R.id.edtName);
        edtTitle = (FormEditText) findViewById(R.id.edtTitle);
        edtEmail = (FormEditText) findViewById(R.id.edtEmail);
        rtbComment = (RatingBar) findViewById(R.id.rtb_comment);
        edtComment = (FormEditText) findViewById(R.id.edtComment);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnCancel = (Button) findViewById(R.id.btnCancel);
    }

    private void initUIControls() {
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    private void initData() {
        if (oldComment != null) {
            edtName.setText(oldComment.getFirstName());
            edtTitle.setText(oldComment.getTitle());
            edtEmail.setText(oldComment.getEmail());
            // Halves the stored rate for the star bar: a rate of 7 shows 3.5 stars. The float cast
            // keeps the fraction.
            rtbComment.setRating((float) oldComment.getRate() / 2);
            edtComment.setText(oldComment.getContent());

        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnCancel:
                // Hides the keyboard through the comment field's window token before the dialog
                // window goes away.
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService((Context.INPUT_METHOD_SERVICE));
                imm.hideSoftInputFromWindow(edtComment.getWindowToken(), 0);
                dismiss();
                break;
            case R.id.btnSubmit:
                onSubmit();
                break;
            default:
                break;
        }
    }

    private void onSubmit() {
        FormEditText[] allFields = {edtName, edtTitle, edtEmail, edtComment};
        boolean allValid = true;
        for (FormEditText field : allFields) {
            // testValidity is called before the && so every field runs its check and shows its own
            // error, instead of stopping at the first invalid field.
            allValid = field.testValidity() && allValid;
        }
        if (allValid) {
            // Converts stars back to the stored scale: 4.5 stars gives 9.0.
            double rating = rtbComment.getRating() * 2;
            // A zero rating blocks the update and shows the rating message, and the dialog stays
            // open.
            if (rating != 0) {

                String name = edtName.getText().toString();
                String title = edtTitle.getText().toString();
                String email = edtEmail.getText().toString();
                String comment = edtComment.getText().toString();
                Comment newComment = new Comment();
                // The new Comment keeps only the id of the old one. Every other field comes from
                // the form.
                newComment.setId(oldComment.getId());
                newComment.setFirstName(name);
                newComment.setTitle(title);
                newComment.setEmail(email);
                newComment.setRate(rating);
                newComment.setContent(comment);
                // The listener receives the new Comment before the keyboard is hidden and the
                // dialog is dismissed.
                mSubmitListener.onUpdateListener(newComment);
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService((Context.INPUT_METHOD_SERVICE));
                imm.hideSoftInputFromWindow(edtComment.getWindowToken(), 0);
                dismiss();

            } else
                ToastUtils.quickToast(mContext, mContext.getString(R.string.text_rating_message));
        }
    }

    public UpdateListener getmSubmitListener() {
        return mSubmitListener;
    }

    public void setmSubmitListener(UpdateListener mSubmitListener) {
        this.mSubmitListener = mSubmitListener;
    }

    public interface UpdateListener {
        public void onUpdateListener(Comment comment);
    }
}
