/*
 * Lets the user join a group by typing its ID, first checking the locally stored profile for an
 * existing membership and otherwise sending the ID to the group API. While the request is in
 * flight, the save button is disabled and a loading dialog is shown. doAfterTerminate undoes both
 * once the request succeeds or fails. A success adds the group with its server-supplied name to
 * the profile, saves it, and shows a dialog. The dialog later reports back through the
 * DoAfterDismissListener callbacks, which close this screen and, after a save, open the group
 * list.
 */
package com.renvolix.android.activities.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.MainApplication;
import com.renvolix.android.R;
import com.renvolix.android.activities.base.BaseCorelessActivity;
import com.renvolix.android.core.models.ProfileModel;
import com.renvolix.android.core.network.GroupClient;
import com.renvolix.android.core.network.request.GroupRequest;
import com.renvolix.android.core.network.response.GroupResponse;
import com.renvolix.android.core.rx.SchedulerTransformer;
import com.renvolix.android.fragments.dialogs.AddGroupDialogFragment;
import com.renvolix.android.fragments.dialogs.InfoDialog;
import com.renvolix.android.utils.ConvertUtils;
import com.renvolix.android.utils.NetworkUtils;

import java.net.UnknownHostException;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;

import timber.log.Timber;

public class AddGroupActivity extends BaseCorelessActivity implements AddGroupDialogFragment.DoAfterDismissListener {

    /**
     * Filled in by the injector during injectComponents, so it is only usable after that runs.
     */
    @Inject
    GroupClient.GroupApi mGroupApi;

    @BindView(R.id.edittext_add_group) EditText mAddGroupEditText;
    @BindView(R.id.button_toolbar_save) TextView mToolbarSaveTextView;

    @BindString(R.string.group_join_message_1) String mHelpDialogLine1;
    @BindString(R.string.group_join_message_2) String mHelpDialogLine2;
    @BindString(R.string.group_success_message) String mAddSuccessString;
    @BindString(R.string.group_error_verify_failed) String mAddFailureString;
    @BindString(R.string.group_error_already_member) String mAlreadyMemberString;
    @BindString(R.string.group_button_try_again) String mAddFailureButtonString;
    @BindString(R.string.group_button_view_groups) String mAddSuccessButtonString;
    @BindString(R.string.group_button_ok) String mHelpDialogButtonString;

    /**
     * Loaded once in onCreate and changed in place by handleSaveSuccess. The duplicate check reads
     * this copy, so a group added elsewhere while the screen is open is not seen.
     */
    private ProfileModel mProfileModel;
    /**
     * Kept so onDestroy can cancel an unfinished add request.
     */
    private Subscription mAddGroupSubscription;

    @OnClick(R.id.button_toolbar_back) void onToolbarBackPressed() {
        onBackPressed();
    }

    /**
     * Both the toolbar button and the keyboard's Done action lead here.
     */
    @OnClick(R.id.button_toolbar_save) void onToolbarSavePressed() {
        String enteredGroupId = mAddGroupEditText.getText().toString();
        // The probe Group carries an empty name, so an existing entry is found only if Group
        // equality ignores the name. A result of -1 means no match.
        int indexId = mProfileModel.getGroups().indexOf(new ProfileModel.Group(enteredGroupId, ""));
        if (indexId > -1) {
            displayAlreadyMemberDialog(mProfileModel.getGroups().get(indexId).getName());
        } else {
            // Locking before the request starts stops a second tap from sending a duplicate add
            // while the first is pending.
            lockUi();
            showLoadingDialog(null);
            hideKeyboard();

            GroupRequest groupRequest = new GroupRequest(enteredGroupId);
            // The result is delivered on the scheduler chosen by networkSingle. Either the success
            // or the error callback runs, followed by the doAfterTerminate cleanup.
            mAddGroupSubscription = mGroupApi.addToGroup(groupRequest)
                    .compose(SchedulerTransformer.networkSingle())
                    .doAfterTerminate(() -> {
                        unlockUi();
                        dismissLoadingDialog();
                    })
                    .subscribe(groupResponse -> handleSaveSuccess(enteredGroupId, groupResponse),
                            this::handleError);
        }
    }

    @OnClick(R.id.textview_activity_add_group_help) void onHelpTextViewPressed() {
        String message = mHelpDialogLine1 + "\n\n" + mHelpDialogLine2;
        // The message joins the two help lines with a blank line between them.
        AddGroupDialogFragment dialogFragment = AddGroupDialogFragment.newInstance(message, mHelpDialogButtonString, null, null, 4);
        dialogFragment.showAllowingStateLoss(getSupportFragmentManager(), null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group);
        ButterKnife.bind(this);

        // Must run after bind and before any save, because onToolbarSavePressed dereferences
        // mProfileModel.
        mProfileModel = ProfileModel.find();

        // Save runs only for IME_ACTION_DONE with non-empty text, and true is returned to consume
        // the event. Any other action returns false, so the editor's default handling still
        // applies.
        mAddGroupEditText.setOnEditorActionListener((v, actionId, event) -> {
            String newGroupId = v.getText().toString();
            boolean result = false;

            if (!newGroupId.isEmpty() && actionId == EditorInfo.IME_ACTION_DONE) {
                onToolbarSavePressed();
                result = true;
            }
            return result;
        });

        mAddGroupEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            // Keeps the save button enabled only while the field has text, e.g. clearing the last
            // character disables it.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    mToolbarSaveTextView.setEnabled(false);
                } else {
                    mToolbarSaveTextView.setEnabled(true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a late response from saving the profile or showing dialogs on a
        // destroyed activity.
        if (mAddGroupSubscription != null && !mAddGroupSubscription.isUnsubscribed()) {
            mAddGroupSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void injectComponents() {
        MainApplication.getAppComponent().inject(this);
    }

    private void lockUi() {
        mToolbarSaveTextView.setEnabled(false);
    }

    private void unlockUi() {
        mToolbarSaveTextView.setEnabled(true);
    }

    /**
     * Exceptions are swallowed so a keyboard problem cannot stop the save request that follows.
     * The toggle is only attempted while the input method reports itself active.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    private void handleSaveSuccess(String groupId, GroupResponse groupResponse) {
        // Pairs the ID the user entered with the name returned by the server. The profile is
        // persisted before the success dialog is shown.
        ProfileModel.Group newGroup = new ProfileModel.Group(groupId, groupResponse.groupName);

        mProfileModel.addGroup(newGroup);
        mProfileModel.save();

        displaySaveSuccessDialog(newGroup.getName());
    }

    /**
     * Only a 404 HttpException shows the failure dialog, and an UnknownHostException shows the
     * no-network dialog only when NetworkUtils confirms there is no connection. Every other error
     * is just logged.
     */
    private void handleError(Throwable throwable) {
        Timber.e("GroupManager Add to Group Failed: %s", throwable.getMessage());
        if (throwable instanceof HttpException) {
            HttpException httpError = (HttpException) throwable;

            // Handle invalid group ID
            if (httpError.code() == 404) {
                displaySaveFailureDialog();
            }
        } else if (throwable instanceof UnknownHostException) {

            // Handle error when the device did not have a network connection
            if (!NetworkUtils.hasNetworkConnection(this)) {
                InfoDialog.showNoNetworkDialog(this);
            }
        }
    }

    private void displaySaveSuccessDialog(String groupName) {
        // The localized template takes the group name as its format argument.
        String message = String.format(mAddSuccessString, groupName);

        // Converts a 159 dp minimum button width to pixels for the current screen density.
        int successButtonMinWidth = ConvertUtils.convertDpToPixels(this, 159);
        AddGroupDialogFragment dialogFragment = AddGroupDialogFragment.newInstance(message, mAddSuccessButtonString, successButtonMinWidth, R.drawable.icon_success_green, 1);
        dialogFragment.showAllowingStateLoss(getSupportFragmentManager(), null);
    }

    private void displayAlreadyMemberDialog(String groupName) {
        // Reuses the success styling and button text, filling the group name into the
        // already-member template.
        String message = String.format(mAlreadyMemberString, groupName);

        int successButtonMinWidth = ConvertUtils.convertDpToPixels(this, 159);
        AddGroupDialogFragment dialogFragment = AddGroupDialogFragment.newInstance(message, mAddSuccessButtonString, successButtonMinWidth, R.drawable.icon_success_green, 3);
        dialogFragment.showAllowingStateLoss(getSupportFragmentManager(), null);
    }

    private void displaySaveFailureDialog() {
        AddGroupDialogFragment dialogFragment = AddGroupDialogFragment.newInstance(mAddFailureString, mAddFailureButtonString, null, R.drawable.icon_failure_red, 2);
        dialogFragment.showAllowingStateLoss(getSupportFragmentManager(), null);
    }

    @Override
    public void saveSuccess() {
        finish();
        // Runs after finish, so this screen leaves the back stack. SINGLE_TOP reuses a group list
        // already on top instead of stacking a second copy.
        Intent goToGroupList = new Intent(this, GroupListActivity.class);
        goToGroupList.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(goToGroupList);
    }

    @Override
    public void saveFailure() {
        //not implemented
    }

    @Override
    public void alreadyIn() {
        finish();
    }
}
