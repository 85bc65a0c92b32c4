/*
 * Binds HomeMenuBeanNew menu entries to rows that hold an icon, a title and a description. getView
 * recycles rows through a ViewHold kept in the view's tag. It maps each entry's menu code to a
 * mipmap resource with getIdByCode and decodes that resource with readBitMap as an RGB_565 bitmap.
 * With the one-argument constructor the list stays null, so getCount reports zero until setDate
 * supplies data.
 */
package com.solmerex.www.electriccloudapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.HomeMenuBeanNew;

import java.io.InputStream;
import java.util.List;

public class TopAdatper extends BaseAdapter {
	private Context context;
	/**
	 * Public and replaced by reference in setDate, so the view refreshes only after
	 * notifyDataSetChanged.
	 */
	public List<HomeMenuBeanNew> list;
	
	public TopAdatper(Context context,List<HomeMenuBeanNew> list) {
		super();
		this.context=context;
		this.list=list;
	}
	public TopAdatper(Context context) {
		super();
		this.context=context;
	}
	public void setDate(List<HomeMenuBeanNew> list) {
		this.list=list;
	}

	@Override
	public int getCount() {
		if (list != null) {
			return list.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (list != null) {
			return list.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
    static class ViewHold {
    	ImageView img_left;
		TextView t_title;
		TextView t_info;
		View line;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold;
		// Read before the convertView check, which is fine because getView is only asked for
		// positions below getCount, and that is zero while list is null.
		HomeMenuBeanNew hmbn=list.get(position);
		if (convertView==null) {
			viewHold=new ViewHold();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_top, null);
			viewHold.img_left=(ImageView) V.f(convertView, R.id.img_left);
			viewHold.t_title=(TextView) V.f(convertView, R.id.t_title);
			viewHold.t_info=(TextView) V.f(convertView, R.id.t_info);
			viewHold.line=V.f(convertView, R.id.line);
			convertView.setTag(viewHold);
		}else {
			viewHold=(ViewHold) convertView.getTag();
		}

		viewHold.t_title.setText(hmbn.getMenuName());
		viewHold.t_info.setText(hmbn.getMenuDesc());
		
		// Any exception from the icon lookup or decode is swallowed, and the image view keeps what
		// it held. On a recycled row that is the previous entry's icon.
		try {
			viewHold.img_left.setImageBitmap(readBitMap(context, getIdByCode(hmbn.getMenuCode())));
		} catch (Exception e) {
		}

		return convertView;
	}

	/**
	 * Several codes share one icon; for example "22101", "22201" and "22301" all give icon_13. A
	 * code with no matching case returns 0, which is not a valid resource id, so openRawResource
	 * throws and getView's catch ignores it. A null code makes the string switch throw
	 * NullPointerException, which is caught in the same place.
	 */
	public int getIdByCode(String code){
		int res  = 0;
		switch (code){
			case "22701": case "28101": case "29101": case "30101": case "30201": case "30302":
				res = R.mipmap.icon_19;
				break;
			case "22801": case "28201": case "29201": case "30102": case "30301":
				res = R.mipmap.icon_18;
				break;
			case "22103": case "22702": case "28102": case "29102": case "30105":
				res = R.mipmap.icon_2;
				break;

			case "22502": case "22705": case "22805": case "28202": case "29204": case "30104": case "30202": case "30303":
				res = R.mipmap.icon_1;
				break;
			case "22102": case "22202": case "22302":
				res = R.mipmap.icon_3;
				break;
			case "22501":
				res = R.mipmap.icon_12;
				break;
			case "22101": case "22201": case "22301":
				res = R.mipmap.icon_13;
				break;
			case "22405": case "22706":
				res = R.mipmap.icon_14;
				break;
			case "22204":
				res = R.mipmap.icon_15;
				break;
			case "22203":
				res = R.mipmap.icon_16;
				break;
			case "22403": case "22802": case "29202":
				res = R.mipmap.icon_11;
				break;
			case "22404": case "22803": case "29203":
				res = R.mipmap.icon_17;
				break;
			case "22305":
				res = R.mipmap.icon_4;
				break;
			case "22402":
				res = R.mipmap.icon_5;
				break;
			case "22304":
				res = R.mipmap.icon_6;
				break;
			case "22401":
				res = R.mipmap.icon_7;
				break;
			case "22205": case "22704": case "28103": case "29103": case "30103":
				res = R.mipmap.icon_8;
				break;
			case "22206": case "22703":
				res = R.mipmap.icon_9;
				break;
			case "22303":
				res = R.mipmap.icon_10;
				break;
		}

		return res;
	}

	/**
	 * RGB_565 drops the alpha channel and uses two bytes per pixel instead of four. inPurgeable
	 * and inInputShareable are deprecated flags that later Android releases ignore.
	 */
	public static Bitmap readBitMap(Context context, int resId){
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		//获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		return BitmapFactory.decodeStream(is,null,opt);
	}
}
