/*
 * Binds a list of user-name strings to rows inflated from a layout looked up by name, and sizes
 * each new row, its icon and its text relative to the screen. Rows are recycled through a
 * ViewHelper tag, so ItemLayoutModel does its sizing only when a row is first inflated, and reused
 * rows only get new text. The context must be an Activity, because both the constructor and
 * ItemLayoutModel cast it.
 */
package com.welnoTec.gamesdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnoTec.gamesdk.util.RHelper;
import com.welnoTec.gamesdk.util.ScreenUtils;
import com.welnoTec.gamesdk.view.ViewSize;

import java.util.List;

public class UserListAdapter extends BaseAdapter {
    Activity mContext;
    LayoutInflater mInflater;
    List<String> userNameList;
    DisplayMetrics displayMetrics;
    float height;

    public UserListAdapter(Context context, List<String> userNameList, DisplayMetrics displayMetrics,
                           float height) {
        // A non-Activity context causes a ClassCastException here.
        mContext = (Activity) context;
        mInflater = LayoutInflater.from(mContext);
        this.userNameList = userNameList;
        this.displayMetrics = displayMetrics;
        this.height = height;
    }

    /**
     * Only swaps the reference; the list is not refreshed until notifyDataSetChanged is called.
     */
    public void setUserNameList(List<String> userNameList) {
        this.userNameList = userNameList;
    }

    public int getCount() {
        // The list must not be null, since every adapter method reads it directly.
        return userNameList.size();
    }

    public Object getItem(int position) {
        return userNameList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHelper viewHelper;
        if (convertView == null) {
            viewHelper = new ViewHelper();
            convertView = mInflater.inflate(RHelper.getLayoutResIDByName(mContext, "pgame_sdk_layout_user_list_item"),
                    null);
            RelativeLayout parent_relative = (RelativeLayout) convertView.findViewById(RHelper.getIdResIDByName(mContext,
                    "parent_relative"));
            // ItemLayoutModel below writes to this same params object and overwrites this height
            // with a screen-scaled value.
            parent_relative.getLayoutParams().height = 15;
            viewHelper.userNameTextView = (TextView) convertView.findViewById(RHelper.getIdResIDByName(mContext,
                    "tv_userName"));
            // Built only for its side effects on the row's views; the instance is not kept.
            new ItemLayoutModel(mContext, parent_relative, displayMetrics, convertView);
            convertView.setTag(viewHelper);
        } else {
            viewHelper = (ViewHelper) convertView.getTag();
        }

        String userName = userNameList.get(position);
        // A null name skips setText, so a recycled row keeps the text it showed before.
        if (userName != null) {
            viewHelper.userNameTextView.setText(userName);
        }
        return convertView;
    }

    class ViewHelper {
        TextView userNameTextView;
    }

    class ItemLayoutModel {

        public ItemLayoutModel(Context mContext, View root, DisplayMetrics dm, View userListItem) {
            Activity activity = (Activity) mContext;
            // The row width becomes widthPixels × 500 / ViewSize.W and the height heightPixels ×
            // 59 / ViewSize.H, each truncated by the int cast. Both use the adapter's
            // displayMetrics field, not the dm parameter.
            float ll_login_w_scale = 500f / ViewSize.W;
            float ll_login_h_scale = 59f / ViewSize.H;

            ScreenUtils screenUtils = new ScreenUtils();

            RelativeLayout.LayoutParams ll_params = (RelativeLayout.LayoutParams) root.getLayoutParams();
            ll_params.width = (int) (displayMetrics.widthPixels * ll_login_w_scale);
            ll_params.height = (int) (displayMetrics.heightPixels * ll_login_h_scale);
            int ll_login_root_w = ll_params.width;
            int ll_login_root_h = ll_params.height;

            Button btn_login_user_icon = (Button) userListItem.findViewById(RHelper.getIdResIDByName(activity,
                    "view_userlist_icon"));
            // The icon and the name are sized by ScreenUtils.reset against the row's computed
            // pixel size, so they scale together with the row.
            screenUtils.reset(displayMetrics, btn_login_user_icon, 38, 38, ll_login_root_w, ll_login_root_h, 60, 166,
                    550, 588);

            TextView tv_userName = (TextView) userListItem.findViewById(RHelper.getIdResIDByName(activity,
                    "tv_userName"));
            screenUtils.reset(displayMetrics, tv_userName, 360, 59, ll_login_root_w, ll_login_root_h, 90, 0, 550,
                    588);
            // The text size is scaled from the design value 28 by ScreenUtils for the current
            // screen.
            screenUtils.resetTextSize(activity, displayMetrics, tv_userName, 28);

        }
    }
}
