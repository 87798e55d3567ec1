/*
 * Fills a grid of health entries from two parallel lists: list.get(0) holds the label Strings and
 * sets the row count, and list.get(1) holds drawable resource IDs as Integers, matched by
 * position.
 */
package com.dalrerio.kinsfolk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrerio.kinsfolk.R;

import java.util.List;

public class KinsfolkHealthApater extends BaseAdapter {

	//定义两个变量context和list
	private Context context;
	private List<List> list;

	//创建构造器,初始化
	public KinsfolkHealthApater(Context context, List<List> list) {
		super();
		this.context = context;
		this.list = list;
	}

	
	@Override
	public int getCount() {
		// The count comes from the labels only, so the ID list must be at least as long or getView
		// fails with an index error.
		return list.get(0).size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		//创建布局填充器，用来填充gridview的item布局
		LayoutInflater inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		Holder holder;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.home_gridview_item, null);
			holder=new Holder();
			holder.healthImg=(ImageView)convertView.findViewById(R.id.healthImg);
			holder.healthText=(TextView)convertView.findViewById(R.id.healthText);
			
			convertView.setTag(holder);
		}else{
			holder =(Holder)convertView.getTag();
		}
		
		// The inner lists are raw, so these casts fail at runtime if an entry has another type.
		holder.healthImg.setBackgroundResource((Integer) list.get(1).get(position));
		holder.healthText.setText((String) list.get(0).get(position));
		return convertView;
	}

	//定义内部类，类似于viewholder一样的作用
	class Holder{
		ImageView healthImg;
		TextView healthText;
	}
}
