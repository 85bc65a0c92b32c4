/*
 * Lists UploadBean files with a delete icon and removes a file after the user confirms. A file
 * with a file id is deleted on the server through the supplied QueryMethod, and it leaves the list
 * only when the reply reports success. A file without an id leaves the list at once. Type 3 hides
 * the delete icon, and the last row swaps its divider for line_bottom_last.
 */
package com.solmerex.www.electriccondition.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccondition.acty.ECBaseActivity;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.UploadBean;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.hbydjc.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadAdapter extends BaseAdapter {

	private Context context;
	private List<UploadBean> list;
	private ECBaseActivity.QueryMethod queryMethod;
	private int type;

	public UploadAdapter(Context context, List<UploadBean> list,
			ECBaseActivity.QueryMethod queryMethod, int type) {
		this.context = context;
		this.list = list;
		this.queryMethod = queryMethod;
		this.type = type;
	}

	public void setDate(List<UploadBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		if (list != null) {
			return list.size();
		} else {
			return 0;
		}

	}

	@Override
	public Object getItem(int position) {
		if (list != null) {
			return list.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int colorType=ColorUtil.getColor(context);
		final UploadBean bean = list.get(position);
		final ViewHold hold = new ViewHold();
		View view = LayoutInflater.from(context).inflate(
				R.layout.adapter_upload, null);
		hold.t_name = (TextView) V.f(view, R.id.t_name);
		hold.line_bottom = V.f(view, R.id.line_bottom);
		hold.line_bottom_last = V.f(view, R.id.line_bottom_last);
		hold.img_delete = (ImageView) V.f(view, R.id.img_delete);
		view.setTag(hold);

		// Shows name when it is non-empty and falls back to fileName otherwise.
		if (bean.getName()!=null&&bean.getName().length()>0){
			hold.t_name.setText(bean.getName());
		}else {
			hold.t_name.setText(bean.getFileName());
		}

		// 颜色设置
		hold.t_name.setTextColor(ColorConfig.TEXT[colorType]);
		hold.line_bottom.setBackgroundColor(ColorConfig.LINE_COLOR[colorType]);
		hold.line_bottom_last.setBackgroundColor(ColorConfig.LINE_COLOR[colorType]);
		// The delete icon image also follows the colour theme.
		hold.img_delete.setImageResource(ColorConfig.FILE_DELETE[colorType]);
		
		// Type 3 keeps the icon's space but makes it invisible; any other type shows it.
		if (type==3) {
			hold.img_delete.setVisibility(View.INVISIBLE);
		}else {
			hold.img_delete.setVisibility(View.VISIBLE);
		}
		hold.img_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The item is looked up by position when tapped, not captured when the row is
				// bound.
				deleteBean(list.get(position));
			}
		});
		// Only the last position uses the alternate line: with three files, position 2 shows
		// line_bottom_last.
		if (position==list.size()-1){
			hold.line_bottom.setVisibility(View.GONE);
			hold.line_bottom_last.setVisibility(View.VISIBLE);
		}else {
			hold.line_bottom.setVisibility(View.VISIBLE);
			hold.line_bottom_last.setVisibility(View.GONE);
		}
		return view;
	}


	/**
	 * Asks for confirmation; cancel does nothing.
	 */
	public void deleteBean(final UploadBean bean) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("确认要删除文件?");
		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
					}
				});
		builder.setPositiveButton(R.string.certain,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						// A file id marks a file stored on the server; without one the file exists
						// only in this list.
						if (bean.getFileId()!=null){
							deleteReport(bean);
						}else {
							list.remove(bean);
							notifyDataSetChanged();
						}
					}
				});
		builder.create().show();
	}

	/**
	 * Sends a deleteFile request carrying the file id, with the toast, loading and cache flags
	 * set. The item is removed only if the reply has state "1" and result.cd "1", while result.msg
	 * is toasted whenever state is "1". A JSON error is printed and leaves the list unchanged, and
	 * the error callback does nothing.
	 */
	private void deleteReport(final UploadBean bean) {
		queryMethod.setParamsMap(new ECBaseActivity.ParamsMap() {

			@Override
			public Map<String, String> getParam() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("modal", "hbDataServiceNew");
				map.put("action", "deleteFile");
				map.put("fileId", bean.getFileId());
				return map;
			}
		}).setNeedToast(true).setNeedLoading(true).setNeedCache(true)
				.setSuccessCallBack(new ECBaseActivity.SuccessCallBack() {
					@Override
					public void success(String result, boolean isCache) {
						try {
							Log.e("jia", "deleteFile=" + result);
							JSONObject response = new JSONObject(result);
							// Comparing string forms makes a numeric 1 and the string "1" both
							// match.
							if (response.get("state").toString().equals("1")) {
								Gson gson = new Gson();
								JSONObject response1 = response
										.getJSONObject("result");
								if (response1.get("cd").toString().equals("1")) {
									// Removes the bean that was confirmed in the dialog, by
									// equality, then refreshes.
									list.remove(bean);
									notifyDataSetChanged();
								}
								ToastUtil.show(context, response1.get("msg")
										.toString());

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}).setErrorCallBack(new ECBaseActivity.ErrorCallBack() {

					@Override
					public void error() {

					}
				}).toQuery();

	}

	static class ViewHold {
		TextView t_name;
		ImageView img_delete;
		View line_bottom;
		View line_bottom_last;

	}

}
