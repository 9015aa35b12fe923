/*
 * Binds a list of MoneyPojo rows to adapter_news views. A recycled row keeps its three TextViews
 * in a ViewHolder tag, so findViewById runs only when a row is first inflated. A list swapped in
 * with setArrayList takes effect only when the owner calls notifyDataSetChanged.
 */
package com.example.shandai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.junbangdai.R;
import com.example.shandai.pojo.MoneyPojo;

import java.util.ArrayList;

/**
 * 消息列表：标题、时间、内容；列表为 null 时显示 0 行。
 */
public class NewsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<MoneyPojo> pojo;

	public NewsAdapter(Context context, ArrayList<MoneyPojo> pojo) {
		this.pojo = pojo;
		this.mInflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list reference only and does not tell the ListView; the caller must call
	 * notifyDataSetChanged.
	 */
	public void setArrayList(ArrayList<MoneyPojo> arrayList) {
		pojo = arrayList;
	}

	@Override
	public int getCount() {
		return pojo == null ? 0 : pojo.size();
	}

	@Override
	public Object getItem(int position) {
		// The list is used directly, so this relies on the ListView asking only for positions
		// below getCount.
		return pojo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a fresh row. Otherwise the row came from recycling and already
		// carries its holder as its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_news, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.news_title);
			holder.time = (TextView) convertView.findViewById(R.id.news_time);
			holder.content = (TextView) convertView.findViewById(R.id.news_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is set on every call, so a recycled row never shows text left over from an
		// earlier position.
		MoneyPojo data = pojo.get(position);
		holder.title.setText(data.getName());
		holder.time.setText(data.getTime());
		holder.content.setText(data.getType());
		return convertView;
	}

	static class ViewHolder {
		TextView title, time, content;
	}
}
