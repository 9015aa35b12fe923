/*
 * Binds MarketPojo01 entries to rows showing a logo, title, applicant count, limit range, fastest
 * time and rate. Only the first row shows the advise image. Tapping a row starts
 * MarketDetailActivity with the item's platform id as "id" and its title as "name". The static
 * helper setListViewHeight sets a ListView's height to the measured total of a given number of
 * rows plus their dividers.
 */
package com.example.shandai.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.junbangdai.MarketDetailActivity;
import com.example.junbangdai.R;
import com.example.shandai.pojo.MarketPojo01;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MarketAdapter01 extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	private	ArrayList<MarketPojo01> pojo ;
	public MarketAdapter01(Context context,ArrayList<MarketPojo01> pojo){
		this.pojo=pojo;
		this.mInflater=LayoutInflater.from(context);	
		this.context=context;
	}
	public ArrayList<MarketPojo01> getArrayList(){
		return pojo;
	}
	public void setArrayList(ArrayList<MarketPojo01> arrayList){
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
		if(convertView==null){
			viewHolder =new ViewHoler();
			convertView=mInflater.inflate(R.layout.adapter_market2, null);
			viewHolder.logo=(ImageView) convertView.findViewById(R.id.logo);
			viewHolder.advise=(ImageView) convertView.findViewById(R.id.advise);
			viewHolder.title=(TextView) convertView.findViewById(R.id.title);
			viewHolder.applay_money=(TextView) convertView.findViewById(R.id.applay_money);
			viewHolder.applay_number=(TextView) convertView.findViewById(R.id.applay_number);
			viewHolder.fast_time=(TextView) convertView.findViewById(R.id.fast_time);
			viewHolder.fast_money=(TextView) convertView.findViewById(R.id.fast_money);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHoler)convertView.getTag();
		}
		final	MarketPojo01 data =	pojo.get(postition);
		ImageLoader.getInstance().displayImage(data.getLogo(), viewHolder.logo);
		viewHolder.title.setText(data.getTitle());
		// The success count is wrapped in a font tag and rendered by Html.fromHtml. Only the
		// number takes the tag's color; for a count of 120, the text around 120 keeps the default
		// color.
		viewHolder.applay_number.setText(Html.fromHtml("已有"+"<font color=\"#F9872F\">"+data.getSuccess_count()+"</font>"+"人申请"));
		viewHolder.applay_money.setText(data.getLimit_scope());
		viewHolder.fast_time.setText(data.getFastest_loca());
		viewHolder.fast_money.setText(data.getRate());
		
		// Visibility is set in both branches because rows are recycled. Without the else branch, a
		// row first bound at position 0 would keep the advise image when reused lower down.
		// INVISIBLE keeps the image's space, so every row keeps the same layout.
		if(postition==0){
		viewHolder.advise.setVisibility(View.VISIBLE);
		}else{
		viewHolder.advise.setVisibility(View.INVISIBLE);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				Intent intent=new Intent(context,MarketDetailActivity.class);
				intent.putExtra("id", data.getPlatform_id());
				intent.putExtra("name", data.getTitle());
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	static class ViewHoler{ 
		public ImageView logo;
		public ImageView advise;
		public TextView title;
		public TextView applay_number;
		public TextView applay_money;
		public TextView fast_time;
		public TextView fast_money;

	}
	/**
	 * Builds a fresh view for each of the first breedNum rows and measures it with measure(0, 0),
	 * which gives unspecified constraints. It then sets the height to the sum of those heights
	 * plus one divider per row. For example, 3 rows of 100 px with 2 px dividers give 300 + 6 =
	 * 306 px. breedNum must not exceed the number of items, because getView reads the list by
	 * index.
	 */
	static void setListViewHeight(ListView listView, MarketAdapter adapter ,int breedNum)
    {
    int totalHeight = 0;
    for (int i = 0; i < breedNum; i++){
        View listItem = adapter.getView(i, null, listView);
        listItem.measure(0, 0);
        totalHeight += listItem.getMeasuredHeight();
    }


    ViewGroup.LayoutParams params = listView.getLayoutParams();
    params.height = totalHeight + (listView.getDividerHeight() * breedNum);
   
    listView.setLayoutParams(params);
    
 }

}
