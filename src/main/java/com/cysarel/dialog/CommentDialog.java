/*
 * Collects a commenter's name, title, email, comment text and star rating. It builds a Comment
 * carrying the id passed to the constructor and hands it to the host Fragment, which must
 * implement SubmitListener. On submit, every field is validated first, then a zero rating is
 * rejected with a toast. Only then is the listener called, the keyboard hidden and the dialog
 * dismissed. Cancel hides the keyboard and dismisses without calling the listener.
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
import android.widget.RatingBar;

import com.andreabaccega.widget.FormEditText;
import com.cysarel.R;
import com.cysarel.object.Comment;
import com.cysarel.utility.ToastUtils;

public class CommentDialog extends Dialog implements View.OnClickListener {

    public static final String TAG = "CategoryDialog";
    private Context mContext;
    private FormEditText edtName,edtTitle,edtEmail,edtComment;
    private Button btnSubmit;
    private Button btnCancel;
    private SubmitListener mSubmitListener;
    private RatingBar rtbComment;
    /**
     * Copied into the new Comment's id on submit.
     */
    private long mId=0;

    public CommentDialog(Fragment fragment, long id, int theme,
                         DisplayMetrics displaymetrics) {
        super(fragment.getActivity(), theme);
        this.mId=id;
        mContext=fragment.getActivity();
        // Throws ClassCastException if the fragment does not implement SubmitListener.
        setmSubmitListener((SubmitListener) fragment);
        initWindow(displaymetrics);
        initUI();
        initUIControls();
    }

    private void initWindow(DisplayMetrics displaymetrics) {

        // Must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_comment);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        // Width is 4/5 and height is 3/5 of the screen, with integer division first. For example,
        // 720/5*4 = 576.
        lp.width = displaymetrics.widthPixels / 5 * 4;
        lp.height = displaymetrics.heightPixels / 5 * 3;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        this.setCancelable(true);
    }

    private void initUI() {
        edtName = findViewById(R.id.edtName);
        edtTitle = findViewById(R.id.edtTitle);
        edtEmail = findViewById(R.id.edtEmail);
        rtbComment = findViewById(R.id.rtb_comment);
        edtComment = findViewById(R.id.edtComment);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnCancel = findViewById(R.id.btnCancel);
    }

    private void initUIControls() {
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on view id. Clicks from other views fall through and do nothing.
        switch (v.getId()) {
            case R.id.btnSubmit:
                onSubmit();
                break;
            case R.id.btnCancel:
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Any view's token in this window is enough to hide the soft keyboard before the
                // dialog goes away.
                imm.hideSoftInputFromWindow(edtComment.getWindowToken(), 0);
                this.dismiss();
                break;
        }
    }

    private void onSubmit() {


        FormEditText[] allFields = {edtName,edtTitle, edtEmail, edtComment};

        boolean allValid = true;
        for (FormEditText field : allFields) {
            // testValidity is called before the && so that every field is checked and shows its
            // own error. With the operands swapped, checking would stop at the first invalid
            // field.
            allValid = field.testValidity() && allValid;

        }

        if (allValid){
            // rating bar shows stars; the stored rate is on a doubled scale
            double rating = rtbComment.getRating()*2;
            // Zero stars blocks submission with a toast, and the dialog stays open with its text
            // intact.
            if(rating!=0.0){
                String name=edtName.getText().toString();
                String title=edtTitle.getText().toString();
                String email=edtEmail.getText().toString();
                String comment=edtComment.getText().toString();

                Comment newComment=new Comment();
                newComment.setId(mId);
                newComment.setFirstName(name);
                newComment.setRate(rating);
                newComment.setContent(comment);
                newComment.setTitle(title);
                newComment.setEmail(email);

                // The listener runs before dismiss, while the fields can still be read.
                mSubmitListener.onSubmitListener(newComment);
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edtComment.getWindowToken(), 0);
                this.dismiss();
            }else {
                ToastUtils.quickToast(mContext,mContext.getString(R.string.text_rating_message));
            }
        }
    }
    /**
     * Receives the filled Comment once validation and the rating check pass.
     */
    public interface SubmitListener {
        public void onSubmitListener(Comment newComment);
    }

    public SubmitListener getmSubmitListener() {
        return mSubmitListener;
    }

    public void setmSubmitListener(SubmitListener mSubmitListener) {
        this.mSubmitListener = mSubmitListener;
    }
}
