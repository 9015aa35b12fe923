/*
 * Shows a pull-to-refresh list of loan market entries that loads one page at a time over HTTP. The
 * first page is requested when the view is built. onRefresh and onLoadMore later request page 1 or
 * the next page after a two-second delay. Each response reaches mHandler, which parses the page
 * JSON into MarketPojo items, replaces or extends the adapter's list according to isloadMore, and
 * enables load-more only while pages remain. curPage and isloadMore are shared between the request
 * runnables and the handler.
 */
package com.example.junbangdai;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.shandai.adapter.MarketAdapter;
import com.example.shandai.pojo.MarketPojo;
import com.example.shandai.utils.AlertDialog;
import com.example.shandai.utils.BaseActivity;
import com.example.shandai.utils.HttpUtils;
import com.example.shandai.utils.TimeUtils;
import com.shandai.xlistview.XListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更多产品
 */
public class MoreMarketActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener
{
	private XListView market_list;
	private MarketAdapter adapter;
	private ArrayList<MarketPojo> arrayList;
	/**
	 * Set by each request. When true, the next response appends to the list and a failure steps
	 * curPage back; when false, the response replaces the list.
	 */
	private boolean isloadMore;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_market2);
		initView();
	}

	private void initView()
	{
		((TextView) findViewById(R.id.title_txt_center)).setText("发现");
		RelativeLayout backpress = (RelativeLayout) findViewById(R.id.backpress);
		backpress.setOnClickListener(this);

		market_list = (XListView) findViewById(R.id.market_list);
		market_list.setXListViewListener(MoreMarketActivity.this);
		// Load-more stays off until a response shows that more pages exist.
		market_list.setPullLoadEnable(false);
		market_list.setPullRefreshEnable(true);

		arrayList = new ArrayList<MarketPojo>();
		adapter = new MarketAdapter(MoreMarketActivity.this, arrayList);
		market_list.setAdapter(adapter);

		String url = "http://api.loanmarket.example/servlet/current/JBDcms3Action?function=GetLoanSupermarket&curPage=" + curPage;
		HttpUtils.doGetAsyn(url, mHandler, 1032);
		System.out.println("http://api.loanmarket.example/http://api.loanmarket.example/servlet/current/JBDcms3Action?function=GetLoanSupermarket");
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.backpress:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Left empty, because this screen's responses all go through mHandler.
	 */
	@Override
	public void processMessage(Message message)
	{

	}

	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 1:
				// A failed load-more asks for the same page again next time.
				if (isloadMore) curPage--;
				Toast.makeText(MoreMarketActivity.this, "url错误", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				if (isloadMore) curPage--;
				Toast.makeText(MoreMarketActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
				break;
			case 1032:
				// The response text comes from msg.obj. A missing page, totalPages or data key, or
				// a missing item field, jumps to the catch below.
				String result = msg.obj.toString();
				try
				{
					JSONObject json = new JSONObject(result);
					JSONObject page = json.getJSONObject("page");
					int totalPages = page.getInt("totalPages");
					// For example, with totalPages 3, pages 1 and 2 leave load-more on and page 3
					// turns it off.
					if (curPage < totalPages)
					{
						market_list.setPullLoadEnable(true);
					}
					else
					{
						market_list.setPullLoadEnable(false);
					}

					JSONArray array = page.getJSONArray("data");
					ArrayList<MarketPojo> pageList = new ArrayList<MarketPojo>();
					// An empty page leaves the list and curPage unchanged. The dialog's button
					// then closes the whole activity, and this happens for a load-more page too.
					if (array.length() == 0)
					{
						showDialog("暂无数据！");
						break;
					}
					for (int i = 0; i < array.length(); i++)
					{
						JSONObject object = (JSONObject) array.get(i);
						MarketPojo pojo = new MarketPojo();
						pojo.setLogo(object.getString("imgurl"));
						pojo.setTitle(object.getString("title"));
						pojo.setAdvantage(object.getString("introduce"));
						pojo.setPlatform_id(object.getString("id"));
						pojo.setUrl(object.getString("url"));
						pageList.add(pojo);
					}
					// A refresh swaps in the new page as the whole list, while load-more appends
					// it. In both cases setArrayList then hands the current list to the adapter.
					if (isloadMore)
					{
						arrayList.addAll(pageList);
					}
					else
					{
						arrayList = pageList;
					}
					adapter.setArrayList(arrayList);
					adapter.notifyDataSetChanged();
				} catch (JSONException e)
				{
					if (isloadMore) curPage--;
					Toast.makeText(MoreMarketActivity.this, "数据解析错误", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				break;
			}
		}
	};
	/**
	 * Page most recently requested, sent as the curPage query value. It starts at 1 for the
	 * request made in initView.
	 */
	private int curPage = 1;

	@Override
	public void onRefresh()
	{
		mHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// A refresh always restarts at the first page and clears isloadMore, so its
				// response replaces the list.
				curPage = 1;
				isloadMore = false;
				String url = "http://api.loanmarket.example/servlet/current/JBDcms3Action?function=GetLoanSupermarket&curPage=" + curPage;
				HttpUtils.doGetAsyn(url, mHandler, 1032);
				// The indicators stop as soon as the request is sent, not when its response
				// arrives.
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore()
	{
		mHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// The page is advanced before the request is sent, and the failure paths in
				// mHandler step it back.
				curPage++;
				isloadMore = true;
				String url = "http://api.loanmarket.example/servlet/current/JBDcms3Action?function=GetLoanSupermarket&curPage=" + curPage;
				HttpUtils.doGetAsyn(url, mHandler, 1032);
				onLoad();
			}
		}, 2000);
	}

	protected void onLoad()
	{
		market_list.stopRefresh();
		market_list.stopLoadMore();
		market_list.setRefreshTime(TimeUtils.getDate());
	}

	/**
	 * 弹出对话框
	 * 
	 * @param message
	 */
	private void showDialog(String message)
	{
		// The dialog's only button finishes the activity, so dismissing the dialog also leaves
		// this screen.
		new AlertDialog(MoreMarketActivity.this).builder().setMsg(message).setNegativeButton("确定", new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		}).show();
	}
}
