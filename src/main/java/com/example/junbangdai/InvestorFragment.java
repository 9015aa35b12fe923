/*
 * Placeholder tab that shows a non-cancelable 功能正在开发 dialog when its view is first built and each
 * time the fragment is shown again after being hidden. The dialog's 同意 button posts an Event on
 * the default EventBus for any subscriber to react to.
 */
package com.example.junbangdai;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.shandai.pojo.Event;
import com.example.shandai.utils.AlertDialog;

import org.greenrobot.eventbus.EventBus;

public class InvestorFragment extends Fragment {
    View view;
    private Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Saved for showDialog, which builds the dialog on this activity.
        mContext = getActivity();

        // The inflated view is kept across onCreateView calls. A reused view is detached from its
        // previous parent, because a view cannot be added to two parents. The dialog appears here
        // only on the first inflate.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_invest, container, false);
            initView(view);
        } else if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        return view;
    }

    private void initView(View view) {
        // 首次创建视图时弹出提示
        showDialog("功能正在开发");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This fires only for show/hide transactions, not when the view is first created.
        if (!hidden) {
            showDialog("功能正在开发");
        }
    }

    private void showDialog(String message) {
        new AlertDialog(mContext).builder().setMsg(message)
                .setCancelable(false).setPositiveButton3("同意",
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        EventBus.getDefault().post(new Event());
                    }
                }).show();
    }
}
