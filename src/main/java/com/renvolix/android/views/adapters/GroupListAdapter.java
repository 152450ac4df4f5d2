package com.renvolix.android.views.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renvolix.android.R;
import com.renvolix.android.core.models.ProfileModel;

import java.util.List;

/**
 * Lists the profile's groups by name, each row with a leave button. It holds the caller's list
 * itself, so the caller changes that list and then calls notifyDataSetChanged.
 */
public class GroupListAdapter extends BaseAdapter {

    private final LayoutInflater mLayoutInflater;
    private final List<ProfileModel.Group> mGroups;
    private final OnLeaveClickedListener mLeaveClickedListener;

    public GroupListAdapter(@NonNull final Context context, @NonNull final List<ProfileModel.Group> groups,
                            @NonNull final OnLeaveClickedListener leaveClickedListener) {
        mLayoutInflater = LayoutInflater.from(context);
        mGroups = groups;
        mLeaveClickedListener = leaveClickedListener;
    }

    @Override
    public int getCount() {
        return mGroups.size();
    }

    @Override
    public ProfileModel.Group getItem(final int position) {
        return mGroups.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_group_list, parent, false);
        }

        ProfileModel.Group group = getItem(position);
        TextView nameTextView = (TextView) convertView.findViewById(R.id.textview_group_name);
        // A group saved without a name shows its code instead.
        nameTextView.setText(group.getName() != null ? group.getName() : group.getCode());

        ImageButton leaveButton = (ImageButton) convertView.findViewById(R.id.button_leave_group);
        // Replaced on every bind, so a recycled row reports its current position.
        leaveButton.setOnClickListener(view -> mLeaveClickedListener.call(position));

        return convertView;
    }

    public interface OnLeaveClickedListener {
        void call(final int position);
    }
}
