/*
 * Lets the user send feedback: a name, an email and a message typed into three fields. Pressing
 * the submit view posts them as a Comment through ModelManager, tagged with the device id. The
 * fragment receives the outcome as a PostListener in onCompleted. On success it shows a message
 * and closes the host activity; on failure it only shows a toast and leaves the typed text in
 * place.
 */
package com.cysarel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cysarel.R;
import com.cysarel.impl.PostListener;
import com.cysarel.modelmanager.ModelManager;
import com.cysarel.object.Comment;
import com.cysarel.utility.DeviceUtils;
import com.cysarel.utility.StringUtility;

public class FeedbackFragment extends Fragment implements View.OnClickListener, PostListener {

    private FragmentActivity activity;
    private View rootView;
    private TextView tvSubmit;
    private EditText edtName;
    private EditText edtMail;
    private EditText edtContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Cached here because the later callbacks use it for the toasts and for the post request.
        activity = getActivity();

        rootView = inflater.inflate(R.layout.fragment_feedback, container, false);

        initUI(rootView);

        initControl();

        return rootView;
    }

    private void initUI(View rootView) {

        tvSubmit = (TextView) rootView.findViewById(R.id.tvSubmit);
        edtName = (EditText) rootView.findViewById(R.id.edtName);

        edtMail = (EditText) rootView.findViewById(R.id.edtMail);

        edtContent = (EditText) rootView.findViewById(R.id.edtContent);


    }

    private void initControl() {

        tvSubmit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tvSubmit: {

                // StringUtility.isEmpty must report all three fields as filled. If any is empty,
                // nothing is sent and the user is told to fill in the form instead.
                if (!StringUtility.isEmpty(edtName) && !StringUtility.isEmpty(edtMail) && !StringUtility.isEmpty(edtContent)) {
                    Comment comment = new Comment();
                    comment.setFirstName(edtName.getText().toString());
                    comment.setEmail(edtMail.getText().toString());
                    comment.setContent(edtContent.getText().toString());
                    // Feedback has no title or rating, so fixed blank and zero values fill those
                    // Comment fields.
                    comment.setTitle("");
                    comment.setRate(0.0);
                    ModelManager.getInstance().postFeedback(activity, DeviceUtils.getDeviceId(activity), comment, this);


                } else {

                    Toast.makeText(activity, "" + getString(R.string.message_fulfill), Toast.LENGTH_SHORT).show();

                }


            }
            break;

        }

    }

    @Override
    public void onCompleted(boolean isCompleted) {
        if (isCompleted) {

            Toast.makeText(activity, "" + getString(R.string.message_success), Toast.LENGTH_SHORT).show();
            // Finishing the whole activity, not just popping the fragment, ends the feedback
            // screen once the post succeeds.
            getActivity().finish();

        } else {

            Toast.makeText(activity, "Fail !", Toast.LENGTH_SHORT).show();

        }

    }
}
