/*
 * Binds a list of MarketPojo to rows that show a logo, a title and advantage text, reusing
 * inflated rows through a ViewHoler kept in each row's tag. Tapping a row opens its url with an
 * ACTION_VIEW intent, then reports the click with an asynchronous GET that carries the platform
 * id. The handler shows a success toast when the reply's err is 0, and error toasts for message
 * codes 1 and 2.
 */
package com.example.shandai.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.junbangdai.R;
import com.example.shandai.pojo.MarketPojo;
import com.example.shandai.utils.HttpUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * May be null; getCount then returns 0, while getItem and getView index into it and expect a
	 * non-null list.
	 */
	private	ArrayList<MarketPojo> pojo ;
	public MarketAdapter(Context context,ArrayList<MarketPojo> pojo){
		this.pojo=pojo;
		this.mInflater=LayoutInflater.from(context);	
		this.context=context;
	}
	public ArrayList<MarketPojo> getArrayList(){
		return pojo;
	}
	public void setArrayList(ArrayList<MarketPojo> arrayList){
		pojo=arrayList;
	}
	@Override
	public int getCount() {
		return pojo==null?0:pojo.size();
	}

	@Override
	public Object getItem(int position) {
		return pojo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position ;
	}

	@Override
	public View getView(int postition, View convertView, ViewGroup parent) {
		ViewHoler viewHolder ;
		// A fresh row is inflated and its child views are looked up only once; a recycled row
		// reuses the holder stored in its tag.
		if(convertView==null){
			viewHolder =new ViewHoler();
			convertView=mInflater.inflate(R.layout.adapter_market, null);
			viewHolder.logo=(ImageView) convertView.findViewById(R.id.logo);
			viewHolder.title=(TextView) convertView.findViewById(R.id.title);
			viewHolder.money_number=(TextView) convertView.findViewById(R.id.money_number);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHoler)convertView.getTag();
		}
		final	MarketPojo data =	pojo.get(postition);
		ImageLoader.getInstance().displayImage(data.getLogo(), viewHolder.logo);
		viewHolder.title.setText(data.getTitle());
		viewHolder.money_number.setText(data.getAdvantage());
		
		// A new listener is set on every bind, so a recycled row always opens the url and reports
		// the id of the item it currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse(data.getUrl());

				  Intent it = new Intent(Intent.ACTION_VIEW, uri);

				  context.startActivity(it);
				  // 上报点击次数，结果以 1034 返回给 mHandler
				  HttpUtils.doGetAsyn("http://server.example/servlet/user/LoansuperAction?function=UpdateLoanSuperClickCount&loansuper_id="+data.getPlatform_id(),mHandler,1034);
			}
		});
		
		return convertView;
	}
	
	static class ViewHoler{ 
		public ImageView logo;
		public TextView title,money;
		public TextView money_number;
		

	}
	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * constructs the adapter.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(context, "url错误", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
				break;
			case 1034:
				// The reply is parsed as JSON; any err value other than 0 is ignored without a
				// message, and a parse failure is only printed to the log.
				String reString = msg.obj.toString();
				try {
					JSONObject json = new JSONObject(reString);
					int error = json.getInt("err");
					if (error == 0) {
						Toast.makeText(context, "请求成功", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				break;
			}
		}
	};
}
