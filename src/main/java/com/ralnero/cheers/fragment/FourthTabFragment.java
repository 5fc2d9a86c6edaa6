/*
 * The "mine" tab: a fixed four-row menu whose first row reads "my account" or "log in" depending
 * on whether a user id is stored. The rows are rebuilt on each resume, and a tap maps its row
 * position straight to the screen it opens.
 */
package com.ralnero.cheers.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.activity.IntegralInfoActivity;
import com.ralnero.cheers.activity.SettingActivity;
import com.ralnero.cheers.ui.feedback.activity.FeedbackActivity;
import com.ralnero.cheers.ui.login.activity.LoginActivity;
import com.ralnero.cheers.ui.mine.activity.AccountActivity;
import com.ralnero.cheers.utils.Utils;

/**
 * 我的 tab：账户（未登录时为登录）、我的积分、意见反馈、设置
 */
public class FourthTabFragment extends Fragment implements AdapterView.OnItemClickListener {

    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.oldui_fragment_list, container, false);
        ListView listView = (ListView) root.findViewById(R.id.oldui_list);
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 登录状态可能在设置页（退出登录）或登录页改变
        adapter.clear();
        // The first row's label is chosen here and chosen again at tap time, so label and target
        // agree after a resume.
        adapter.add(getString(isLoggedIn() ? R.string.oldui_my_account : R.string.oldui_login));
        adapter.add(getString(R.string.title_integral));
        adapter.add(getString(R.string.feedback));
        adapter.add(getString(R.string.oldui_setting));
    }

    private boolean isLoggedIn() {
        return !TextUtils.isEmpty(Utils.getUserId());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the order rows are added in onResume: 0 account or login, 1 points, 2
        // feedback, 3 settings.
        switch (position) {
            case 0:
                // Login state is checked again on tap rather than taken from the label.
                startActivity(new Intent(getActivity(), isLoggedIn() ? AccountActivity.class : LoginActivity.class));
                break;
            case 1:
                startActivity(new Intent(getActivity(), IntegralInfoActivity.class));
                break;
            case 2:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            // Position 3 is the only position left, so default opens settings.
            default:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }
}
