/*
 * Shows the user's groups from the stored ProfileModel and lets the user leave one or open
 * AddGroupActivity to add one. The list is one List instance shared with GroupListAdapter.
 * refreshList reloads the profile and refills that same list on each resume, so groups added
 * elsewhere appear on return. Leaving goes through LeaveGroupDialogFragment, whose callback
 * leaveClicked removes the group locally, after asking the server first when the group has a code.
 */
package com.renvolix.android.activities.settings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.MainApplication;
import com.renvolix.android.R;
import com.renvolix.android.activities.base.BaseCorelessActivity;
import com.renvolix.android.core.models.ProfileModel;
import com.renvolix.android.core.network.GroupClient;
import com.renvolix.android.core.network.request.GroupRequest;
import com.renvolix.android.core.rx.SchedulerTransformer;
import com.renvolix.android.fragments.dialogs.InfoDialog;
import com.renvolix.android.fragments.dialogs.LeaveGroupDialogFragment;
import com.renvolix.android.utils.NetworkUtils;
import com.renvolix.android.views.adapters.GroupListAdapter;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;

import timber.log.Timber;

public class GroupListActivity extends BaseCorelessActivity implements
        LeaveGroupDialogFragment.OnLeaveClickedListener {

    private GroupListAdapter mListAdapter;
    /**
     * Shared with the adapter; it is cleared and refilled, never reassigned, so the adapter keeps
     * seeing current data.
     */
    private List<ProfileModel.Group> mGroups;
    private ProfileModel mProfileModel;

    @Inject
    GroupClient.GroupApi mGroupApi;

    @BindView(R.id.listview_group_activity)
    ListView mListView;

    @OnClick(R.id.button_toolbar_back)
    void onToolbarBackPressed() {
        onBackPressed();
    }

    @OnClick(R.id.button_toolbar_add)
    void addGroup() {
        Intent intent = new Intent(this, AddGroupActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_list);

        ButterKnife.bind(this);

        mProfileModel = ProfileModel.find();

        // With no saved profile the screen starts with an empty list.
        if (mProfileModel != null) {
            mGroups = mProfileModel.getGroups();
        } else {
            mGroups = new ArrayList<>();
        }

        // Each row's leave action reports its position, which goes to the dialog and comes back to
        // leaveClicked.
        mListAdapter =
                new GroupListAdapter(this, mGroups,
                        position -> showLeaveGroupDialog(position));

        mListView.setAdapter(mListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, including the first, so returning from AddGroupActivity shows
        // new groups.
        refreshList();
    }

    @Override
    protected void injectComponents() {
        MainApplication.getAppComponent().inject(this);
    }

    private void refreshList() {
        mProfileModel = ProfileModel.find();
        mGroups.clear();
        if (mProfileModel != null) {
            mGroups.addAll(mProfileModel.getGroups());
        }
        // Needed because the list was changed in place.
        mListAdapter.notifyDataSetChanged();
    }

    final void showLeaveGroupDialog(int position) {
        LeaveGroupDialogFragment leaveGroupDialogFragment =
                LeaveGroupDialogFragment.newInstance(position);
        leaveGroupDialogFragment
                .showAllowingStateLoss(getSupportFragmentManager(), null);
    }

    @Override
    public void leaveClicked(int position) {
        showLoadingDialog(null);
        // The position indexes mGroups as it stood when the dialog was shown. The group object is
        // taken now, so later refreshes do not change which group is removed.
        ProfileModel.Group group = mGroups.get(position);
        // A group with an empty code is removed locally at once; there is nothing to ask the
        // server.
        if (group.getCode().isEmpty()) {
            mProfileModel.deleteGroup(group);
            mProfileModel.save();
            refreshList();
            dismissLoadingDialog();
            return;
        }
        GroupRequest req = new GroupRequest(group.getCode());
        // doAfterTerminate dismisses the loading dialog after either success or error.
        mGroupApi.leaveGroup(req)
                .compose(SchedulerTransformer.networkSingle())
                .doAfterTerminate(this::dismissLoadingDialog)
                .subscribe(
                        groupResponse -> {
                            mProfileModel.deleteGroup(group);
                            mProfileModel.save();
                            refreshList();
                        },

                        throwable -> {
                            Timber.e("GroupManager leave Group Failed: %s",
                                    throwable.getMessage());
                            if (throwable instanceof HttpException) {
                                HttpException httpException =
                                        (HttpException) throwable;
                                // A 404 is handled like success: the group is removed locally.
                                if (httpException.code() == 404) {
                                    mProfileModel.deleteGroup(group);
                                    mProfileModel.save();
                                    refreshList();
                                }
                            } else if (
                                    throwable instanceof UnknownHostException) {
                                // A lookup failure shows the no-network dialog only when the
                                // device has no connection; other errors are just logged and the
                                // group stays.
                                if (!NetworkUtils
                                        .hasNetworkConnection(GroupListActivity.this)) {
                                    InfoDialog.showNoNetworkDialog(
                                            this);
                                }
                            }
                        });
    }
}
