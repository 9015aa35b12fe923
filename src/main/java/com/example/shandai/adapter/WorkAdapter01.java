/*
 * Renders PersonPojo01 entries as filter items: each row is a single text view showing the card
 * user name. Checked entries get a blue background and unchecked ones a gray background. The
 * checked flag is read from the item on every bind, so changing it and calling
 * notifyDataSetChanged restyles the rows.
 */
package com.example.shandai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.junbangdai.R;
import com.example.shandai.pojo.PersonPojo01;

import java.util.ArrayList;

public class WorkAdapter01 extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	private	ArrayList<PersonPojo01> pojo ;
	public WorkAdapter01(Context context,ArrayList<PersonPojo01> pojo){
		this.pojo=pojo;
		this.mInflater=LayoutInflater.from(context);	
		this.context=context;
	}
	
	@Override
	public int getCount() {
		return pojo.size();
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
			convertView=mInflater.inflate(R.layout.filter_pop_itetm, null);
			viewHolder.content=(TextView) convertView.findViewById(R.id.filter_title);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHoler)convertView.getTag();
		}
		final	PersonPojo01 data =	pojo.get(postition);
		// Both backgrounds are set explicitly, so a recycled row never keeps the style of the item
		// it showed before.
		if(data.isChecked()){
		viewHolder.content.setBackgroundResource(R.drawable.filter_blue_style);
		}else{
		 viewHolder.content.setBackgroundResource(R.drawable.filter_gray_style);
		}
		
		viewHolder.content.setText(data.getCardusername());
		
		return convertView;
	}
	
	static class ViewHoler{ 
		public TextView content;
		
		

	}
	
}
