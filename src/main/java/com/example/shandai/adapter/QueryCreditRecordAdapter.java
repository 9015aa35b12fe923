/*
 * Shows MarketPojo01 entries as credit query records. Each recycled row puts the entry's title,
 * num and advantage values into the name, time and name_sfz text views. Tapping a row starts
 * QueryCreditResultActivity with the entry's platform id as the "id" extra.
 */
package com.example.shandai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.junbangdai.QueryCreditResultActivity;
import com.example.junbangdai.R;
import com.example.shandai.pojo.MarketPojo01;

import java.util.ArrayList;

public class QueryCreditRecordAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Shared with the caller through getArrayList and setArrayList. Only getCount treats a null
	 * list as empty; getItem and getView index into it.
	 */
	private	ArrayList<MarketPojo01> pojo ;
	public QueryCreditRecordAdapter(Context context,ArrayList<MarketPojo01> pojo){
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
		// Views are looked up once per inflated row and kept in the ViewHoler tag, so later binds
		// skip findViewById.
		if(convertView==null){
			viewHolder =new ViewHoler();
			convertView=mInflater.inflate(R.layout.adapter_credit, null);
			viewHolder.name=(TextView) convertView.findViewById(R.id.name);
			viewHolder.time=(TextView) convertView.findViewById(R.id.time);
			viewHolder.name_sfz=(TextView) convertView.findViewById(R.id.name_sfz);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHoler)convertView.getTag();
		}
		final	MarketPojo01 data =	pojo.get(postition);
		viewHolder.name.setText(data.getTitle());
		viewHolder.time.setText(data.getNum());
		viewHolder.name_sfz.setText(data.getAdvantage());
		
	
		
		// Replaced on every bind, so a reused row launches the record it now displays rather than
		// the one it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				Intent intent=new Intent(context,QueryCreditResultActivity.class);
				intent.putExtra("id", data.getPlatform_id());
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	static class ViewHoler{ 
		public TextView name;
		public TextView time;
		public TextView name_sfz;

	}
}
