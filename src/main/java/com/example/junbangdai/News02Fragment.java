/*
 * Shows a paginated, pull-to-refresh list of notification messages from a servlet. Gson parses
 * each page into TZBean, and tapping a row opens its URL in WebviewActivity02. The first request
 * sends the base url without a page parameter, while onRefresh and onLoadMore wait two seconds,
 * set curPage and isloadMore, and add currentPage to it. mHandler gets each reply, adjusts the
 * load-more footer, and either appends to arrayList or replaces it before copying it into the
 * inner adapter. haveData is set when a reply has no items, and setUserVisibleHint reads it to
 * show a toast when the fragment becomes visible.
 */
package com.example.junbangdai;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.shandai.pojo.TZBean;
import com.example.shandai.pojo.TZBean.PageBean;
import com.example.shandai.pojo.TZBean.PageBean.DataBean;
import com.example.shandai.utils.HttpUtils;
import com.example.shandai.utils.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.shandai.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class News02Fragment extends Fragment implements XListView.IXListViewListener {

	private Context mContext;
	private XListView mListView;
	private MyAdapter mAdapter;
	private ProgressDialog mDialog;
	
	private List<DataBean> mData;
	int curPage = 1;
	private boolean isloadMore ;
	/**
	 * These are the rows on screen. The adapter keeps its own copy, so changes appear only after
	 * setData.
	 */
	List<DataBean> arrayList = new ArrayList<DataBean>();
	/**
	 * True after the latest reply had no items and false after one that had items. It starts
	 * false, so no toast shows before any reply.
	 */
	private boolean haveData = false;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_news02, container, false);
		mContext = getActivity();
		initView(view);
		initData();
		return view;
	}

    /**
     * Base request URL. Refresh and load-more add "&currentPage=N" to it, but initData sends it
     * unchanged.
     */
    String url = "http://api.server.example/servlet/api/NotifyMsgAction?function=GetMessages";
	
	private void initData() {
		HttpUtils.doGetAsyn(url, mHandler, 1025);
	}


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		
		super.setUserVisibleHint(isVisibleToUser);
		
		// The toast shows only when the fragment turns visible and the last reply had no items.
		if(isVisibleToUser && haveData){
			Toast.makeText(mContext,"暂无数据", Toast.LENGTH_SHORT).show();
			
		}
	}
	private void initView(View view) {
		List<DataBean> list = new ArrayList<DataBean>();
		
		mListView = (XListView) view.findViewById(R.id.listview);
		mListView.setXListViewListener(this);
		
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true);
        
		// The adapter copies this empty list, so rows appear only through setData.
		mAdapter = new MyAdapter(list);
		mListView.setAdapter(mAdapter);
		
		showDialog();

	}

	private void showDialog() {
		mDialog = new ProgressDialog(mContext);
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.setCancelable(true);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setMessage("正在加载");
		mDialog.show();
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mDialog.cancel();
				// This undoes the increment from onLoadMore: curPage goes 2 to 3, the request
				// fails, and it returns to 2, so the next pull retries page 3.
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
					Gson gson = new Gson();
					TZBean fromJson = gson.fromJson(result, TZBean.class);
					PageBean page = fromJson.getPage();
					int totalPages = page.getTotalPages();
					mData = page.getData();
					
					// A null or empty page counts as no data. On load-more the page number is
					// stepped back so the same page is asked for again. On refresh the rows are
					// cleared. The return skips the footer update below, so the footer keeps its
					// earlier state.
					if (mData == null || mData.size() == 0) {
						haveData = true;
						if (isloadMore) {
							curPage--;
						} else {
							arrayList = new ArrayList<DataBean>();
							mAdapter.setData(arrayList);
						}
						return;
					}
					
					// With curPage 1 and totalPages 2 the footer turns on, but with curPage 2 of 2
					// it turns off.
					if (curPage < totalPages) {
						mListView.setPullLoadEnable(true);
					} else {
						mListView.setPullLoadEnable(false);
					}

					if (isloadMore) {
						arrayList.addAll(mData);
					} else {
						// A refresh takes the parsed list itself as arrayList, so a later
						// load-more appends to that same object.
						arrayList = mData;
						if (arrayList.size()==0) {
							Toast.makeText(getActivity(), "没有消息", Toast.LENGTH_LONG).show();
						}
						
					}
					
					mAdapter.setData(arrayList);
					// A non-empty reply clears the flag, so setUserVisibleHint no longer shows the
					// toast.
					haveData = false;
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					Toast.makeText(mContext, "数据解析错误", Toast.LENGTH_SHORT).show();
				}
				break;
			}

		}
	};

	/**
	 * This stops both pull indicators and sets the refresh time. It runs as soon as the request is
	 * sent, before any reply.
	 */
	protected void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(TimeUtils.getDate());
	}

	@Override
	public void onRefresh() {
		// Runs after 2000 ms on the handler's thread, the same thread as handleMessage, so page
		// state never changes during reply handling.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				
				curPage = 1;
				isloadMore = false;

				// After a refresh this is the base url followed by "&currentPage=1".
				String url2 = url + "&currentPage="+curPage;
				HttpUtils.doGetAsyn(url2, mHandler, 1025);
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				
				// curPage 1 becomes 2, and the reply is appended to the current rows.
				curPage ++;
				isloadMore = true;
				
				String url2 = url + "&currentPage="+curPage;
				HttpUtils.doGetAsyn(url2, mHandler, 1025);
				
				onLoad();
			}
		}, 2000);
	}
	
	/**
	 * This adapter keeps a private list. setData replaces its contents and notifies the list view,
	 * so passing in the fragment's arrayList never shares that object.
	 */
	class MyAdapter extends BaseAdapter {
		
		List<DataBean> list = new ArrayList<DataBean>();

		public MyAdapter(List<DataBean> data) {
			list.addAll(data);
		}
		
        public void setData(List<DataBean> data){
        	list.clear();
        	list.addAll(data);
        	MyAdapter.this.notifyDataSetChanged();
        }
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder = null;
			// A new row layout is inflated only when there is no recycled view. Otherwise the
			// holder stored in its tag is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.myadapter_item02, null);
			    holder.view = (RelativeLayout) convertView.findViewById(R.id.rl_content);
			    holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			    holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			    holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
			    holder.iv = (ImageView) convertView.findViewById(R.id.iv);
			    
			    convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

	
			// SimpleDateFormat.format accepts this long as a Number and reads it as epoch
			// milliseconds in the device time zone.
			long create_time = list.get(position).getCreate_time();
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH:mm");
			String format = sdf.format(create_time);
			
			// The time is padded with two spaces on each side.
			holder.tvTime.setText("  "+format+"  ");
			holder.tvTitle.setText(list.get(position).getTitle());
			// Glide shows the new_01 drawable until the image from imgurl has loaded into the row.
			Glide.with(mContext).load(list.get(position).getImgurl()).placeholder(R.drawable.new_01).into(holder.iv);
			
			// The listener is set again on every bind, so a recycled row opens the URL for the
			// position it now shows.
			holder.view.setOnClickListener(new View.OnClickListener() {
				// 点击条目打开详情页

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, WebviewActivity02.class);
					intent.putExtra("url", list.get(position).getUrl());
					startActivity(intent);
				}
			});
            
			return convertView;
		}

		
		/**
		 * Holds the row's child views, found once per inflated layout, so later binds skip
		 * findViewById.
		 */
		class ViewHolder {
			RelativeLayout view;
		    TextView tvTime;
		    TextView tvTitle;
		    TextView tvContent;
		    ImageView iv;
		}


		
	}
}
