/*
 * Shows a paginated, pull-to-refresh list of messages for the user id stored in shared
 * preferences, loading each page from a servlet as JSON. onCreateView builds the list, shows a
 * loading dialog, reads the user id and requests page 1. onRefresh and onLoadMore each wait two
 * seconds, then reset or advance curPage and send the same GET with reply code 1025. mHandler gets
 * each reply, parses it, turns the load-more footer on or off, and either appends rows or replaces
 * them. curPage and isloadMore are shared by the listener callbacks and the handler, so a reply is
 * handled in the mode set by the latest request.
 */
package com.example.junbangdai;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.shandai.adapter.NewsAdapter;
import com.example.shandai.pojo.MoneyPojo;
import com.example.shandai.utils.HttpUtils;
import com.example.shandai.utils.TimeUtils;
import com.shandai.xlistview.XListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class News01Fragment extends Fragment implements XListView.IXListViewListener{

	private Context mContext;
	private ProgressDialog mDialog;
	private String userId;
	private XListView listView;
	private NewsAdapter adapter;
	
	private ArrayList<MoneyPojo> arrayList;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_news01, container, false);
		mContext = getActivity();
		initView(view);
		// userId falls back to an empty string when no "userid" is stored. It must be read before
		// initData, which puts it into the query.
		userId = mContext.getSharedPreferences("config", Context.MODE_PRIVATE).getString("userid", "");
		initData();
		return view;
	}

	private void initData() {

		// On first creation curPage still holds its initial 1, so this requests the first page.
		String url = "http://api.server.example/servlet/current/JBDModelAction?function=FindMsg&userid=" + userId + "&curPage=" + curPage;
		HttpUtils.doGetAsyn(url, mHandler, 1025);
	}

	private void initView(View view) {
		arrayList = new ArrayList<MoneyPojo>();
		
		listView = (XListView) view.findViewById(R.id.listview);
		// The dialog is shown before the first request and is cancelled by the handler for codes
		// 1, 2 and 1025.
		showDialog();

		listView.setXListViewListener(this);
		// Load-more stays off until a reply shows that pages remain after curPage.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		
		// The adapter starts with this list, and the handler later hands it the current list
		// through setArrayList.
		adapter = new NewsAdapter(mContext, arrayList);
		listView.setAdapter(adapter);

	}

	private void showDialog() {
		mDialog = new ProgressDialog(mContext);
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.setCancelable(true);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setMessage("正在加载");
		mDialog.show();
	}

	/**
	 * 1-based page number sent in the query: onRefresh resets it to 1, onLoadMore raises it, and a
	 * failed load-more lowers it again.
	 */
	int curPage = 1;
	private boolean isloadMore;

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mDialog.cancel();
				// This undoes the increment from onLoadMore so the next pull asks for the same
				// page again: curPage goes 1 to 2, the request fails, and it returns to 1.
				if (isloadMore) curPage--;
				Toast.makeText(mContext, "url错误", Toast.LENGTH_SHORT).show();
				break;

			case 2:
				mDialog.cancel();
				if (isloadMore) curPage--;
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
				break;

			case 1025:
				mDialog.cancel();
				String result = msg.obj.toString();
				try {
					JSONObject json = new JSONObject(result);
					JSONObject list = json.getJSONObject("list");
					list.getInt("totalRows");
					int totalPages = list.getInt("totalPages");
					
					// With curPage 2 and totalPages 3 the footer is enabled, but at page 3 it is
					// disabled.
					if (curPage < totalPages) {
						listView.setPullLoadEnable(true);
					} else {
						listView.setPullLoadEnable(false);
					}
					
					ArrayList<MoneyPojo> pojoList = new ArrayList<MoneyPojo>();
					
					JSONArray jsonArray = list.getJSONArray("data");
					// An empty refresh goes on and clears the list.
					if (jsonArray.length()==0 && isloadMore) {
						// An empty load-more reply ends here and leaves the rows as they were.
						return;
					}
					
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = (JSONObject) jsonArray.get(i);
						MoneyPojo moneyPojo = new MoneyPojo();
						// The "time" string inside the nested fb_time object is parsed as a long
						// and then formatted by TimeUtils.parseDate.
						JSONObject fbTime = jsonObject.getJSONObject("fb_time");
						String date = fbTime.getString("time");
					
						moneyPojo.setTime(TimeUtils.parseDate(Long.parseLong(date)));
						moneyPojo.setName(jsonObject.getString("title"));
						moneyPojo.setType(jsonObject.getString("neirong"));
						
						pojoList.add(moneyPojo);
					}

					// Load-more appends to the shown rows. A refresh replaces the reference with
					// the new page, which is why the adapter is given the list again below.
					if (isloadMore) {
						arrayList.addAll(pojoList);
					} else {
						arrayList = pojoList;
					}
					
					adapter.setArrayList(arrayList);
					adapter.notifyDataSetChanged();

				} catch (JSONException e) {
					mDialog.cancel();
					Toast.makeText(mContext, "数据解析错误", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				break;
			}
		}
	};

	/**
	 * This closes both pull indicators and stamps the refresh time. It runs right after a request
	 * is sent, not when the reply arrives.
	 */
	protected void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(TimeUtils.getDate());
	}

	@Override
	public void onRefresh() {
		// The no-argument Handler runs this Runnable after 2000 ms on the same thread as
		// handleMessage, so curPage is never changed while a reply is being handled.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				
				// A refresh always starts again at page 1 and puts the handler into replace mode.
				curPage = 1;
				isloadMore = false;

				String url = "http://api.server.example/servlet/current/JBDModelAction?function=FindMsg&userid=" + userId + "&curPage=" + curPage;
				HttpUtils.doGetAsyn(url, mHandler, 1025);

				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				
				// For example, curPage 1 becomes 2, and the reply for page 2 is appended.
				curPage ++;
				isloadMore = true;
				
				String url = "http://api.server.example/servlet/current/JBDModelAction?function=FindMsg&userid=" + userId + "&curPage=" + curPage;
				HttpUtils.doGetAsyn(url, mHandler, 1025);

				onLoad();
			}
		}, 2000);
	}

}
