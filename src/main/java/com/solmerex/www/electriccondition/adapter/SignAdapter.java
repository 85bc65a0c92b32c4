/*
 * Shows a list of sign-off records (SignValue) as rows. Only the last row can be edited, and only
 * when canSign is 1. Each row binds an operate time, a status name looked up in the record's
 * dictionary list, a description and a nested SignUploadAdapter over the record's file list, and
 * edits are written straight back into the SignValue objects. The time is picked in one shared
 * date dialog, and the status in a PopupWindow whose choice comes back through clickBack. Each
 * change calls notifyDataSetChanged, so getView rebuilds the rows from the updated records, and
 * uploaded files reach the editable record through addFileToSignList.
 */
package com.solmerex.www.electriccondition.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.view.ListViewForScrollView;
import com.solmerex.www.electriccondition.acty.DeviceReportActivity;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.ECPopItem;
import com.solmerex.www.electriccondition.entity.SignBean;
import com.solmerex.www.electriccondition.entity.SignFile;
import com.solmerex.www.electriccondition.entity.SignValue;
import com.solmerex.www.electriccondition.entity.UploadBean;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.electriccondition.view.ECPopView;
import com.solmerex.www.electriccondition.view.ECTimePickDialog;
import com.solmerex.www.hbydjc.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/*
 * 签收
 */
public class SignAdapter extends BaseAdapter implements ECPopView.Poplistenner{
	/**
	 * Backing records; the SignValue at editIndex is changed in place by its row's listeners.
	 */
	private List<SignValue> list;
	private DeviceReportActivity context;
	/**
	 * Screen scale factors, used only to build the date dialog.
	 */
	float scaleWidth,scaleHeight;
	/**
	 * Record targeted by the open status popup: pop_sign sets it and clickBack writes the chosen
	 * code into it. It is separate from the local bean in getView.
	 */
	SignValue bean;
	private PopupWindow pop_sign;
	ECTimePickDialog timePickDialog;
	/**
	 * Date last confirmed in the dialog, shared by all rows; it starts at today and seeds the
	 * dialog each time the dialog opens.
	 */
	private TimeData time_begin=new TimeData();
	/**
	 * Editing is enabled only when this equals 1.
	 */
	private int canSign;
	/**
	 * Position of the editable row, set to the last index in the constructor; setDate does not
	 * recompute it.
	 */
	private int editIndex=0;
	/**
	 * Nested adapter of the row whose upload button was last pressed; addFileToSignList refreshes
	 * it, so that button must be pressed before a file is added.
	 */
	SignUploadAdapter signUploadAdapter;

	public SignAdapter(DeviceReportActivity context,
					   List<SignValue> list, float scaleWidth, float scaleHeight,int canSign) {
		this.context=context;
		this.scaleHeight=scaleHeight;
		this.scaleWidth=scaleWidth;
		this.list = list;
		this.canSign=canSign;
		// With an empty list editIndex is -1, and list.get(-1) throws, so getEditBean,
		// getEditFileList and addFileToSignList need a non-empty list.
		this.editIndex=list.size()-1;
		initTimeDate();
	}

	public SignValue getEditBean(){
		return list.get(editIndex);
	}

	public void initTimeDate(){
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		// Calendar months count from 0, so 1 is added: in March Calendar.MONTH is 2 and time_begin
		// stores "3".
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		time_begin.setYear(year+"");
		time_begin.setMonth(month+"");
		time_begin.setDay(day+"");
		// Created once and reused by the time field of the editable row.
		timePickDialog= new ECTimePickDialog(context, R.style.MyDialog, true,
				false, scaleWidth, scaleHeight);
	}

	public void setDate(List<SignValue> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list renders as no rows.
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
		// Each call inflates a new row and ignores convertView, so every view and listener is
		// rebuilt from the record.
		final SignValue bean = list.get(position);
		final ViewHold hold = new ViewHold();
		View view = LayoutInflater.from(context).inflate(
				R.layout.adapter_sign_ec, null);
		hold.t_time = (TextView) V.f(view, R.id.t_time);
		hold.t_time_value = (TextView) V.f(view, R.id.t_time_value);
		hold.t_status = (TextView) V.f(view, R.id.t_status);
		hold.t_status_value = (TextView) V.f(view, R.id.t_status_value);
		hold.t_advice = (TextView) V.f(view, R.id.t_advice);
		hold.t_file = (TextView) V.f(view, R.id.t_file);
		hold.img_status = (ImageView) V.f(view, R.id.img_status);
		hold.line_file=V.f(view, R.id.line_file);
		hold.line_file1=V.f(view, R.id.line_file1);
		hold.line_time=V.f(view, R.id.line_time);
		hold.line_device=V.f(view, R.id.line_device);
		hold.line_advice=V.f(view, R.id.line_advice);
		hold.e_advice=(EditText)V.f(view, R.id.e_advice);
		hold.list_upload = (ListViewForScrollView) V.f(
				view, R.id.list_upload);
		hold.b_file=(Button) V.f(view, R.id.b_file);
		view.setTag(hold);

		// Theme index into the ColorConfig arrays, applied to every label, divider and the advice
		// field.
		int colorType= ColorUtil.getColor(context);
		// 设置颜色
		hold.t_time.
				setTextColor(ColorConfig.TEXT[colorType]);
		hold.t_time_value.setTextColor(ColorConfig.TEXT[colorType]);
		hold.t_status.setTextColor(ColorConfig.TEXT[colorType]);
		hold.t_status_value.setTextColor(ColorConfig.TEXT[colorType]);
		hold.t_advice.setTextColor(ColorConfig.TEXT[colorType]);
		hold.t_file.setTextColor(ColorConfig.TEXT[colorType]);
		hold.line_file.setBackgroundColor(ColorConfig.LINE_COLOR[colorType]);
		hold.line_file1.setBackgroundColor(ColorConfig.LINE_COLOR[colorType]);
		hold.line_time.setBackgroundColor(ColorConfig.LINE_COLOR[colorType]);
		hold.line_device.setBackgroundColor(ColorConfig.LINE_COLOR[colorType]);
		hold.line_advice.setBackgroundColor(ColorConfig.LINE_COLOR[colorType]);
		hold.e_advice.setTextColor(ColorConfig.TEXT[colorType]);
		hold.e_advice.setHintTextColor(ColorConfig.HINT[colorType]);
		// 上传资料
		List<SignFile> fileLIst;
		// The file list is built once from the record's names and paths and stored on the record,
		// so later calls and addFileToSignList reuse and extend that same list object.
		if (bean.getFileList()==null||bean.getFileList().size()==0){
			fileLIst=getFileByBean(bean);
			if (fileLIst==null){
				fileLIst=new ArrayList<>();
			}
			bean.setFileList(fileLIst);
		}else {
			fileLIst=bean.getFileList();
		}

		// The nested adapter holds the same list as the record, so appended files appear once it
		// is notified.
		final SignUploadAdapter signUploadAdapter = new SignUploadAdapter(
				context, fileLIst);
		hold.list_upload.setAdapter(signUploadAdapter);
		hold.list_upload.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				// Opens the tapped file through the activity using its web path, name and web id.
				SignFile signFile=bean.getFileList().get(pos);
				UploadBean file=new UploadBean();
				file.setFilePath(signFile.getFileweb());
				file.setFileName(signFile.getFileName());
				file.setFileId(signFile.getFileWebId());
				context.openOrDownloadFile(file);
			}
		});

		// 设置控件初始化
		if (isNotNull(bean.getOperateTime())){
			// Values are set only when isNotNull accepts them, so empty or "-" values keep the
			// layout's default text.
			hold.t_time_value.setText(bean.getOperateTime());
		}
		if (isNotNull(bean.getDescription())){
			hold.e_advice.setText(bean.getDescription());
		}
		if (isNotNull(bean.getVerifyState())){
			// The stored code is shown as its dictionary name; an unknown code shows an empty
			// string.
			hold.t_status_value.setText(getStatusByCode(bean.getDictVoList(),bean.getVerifyState()));
		}

		// Only the last row, and only when canSign is 1, gets editing; every other row is disabled
		// and its buttons hidden.
		if (position==editIndex&&canSign==1) {
			hold.e_advice.setFocusable(true);
			hold.e_advice.setEnabled(true);
			hold.e_advice.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void afterTextChanged(Editable editable) {
					// Each change copies the whole text into the record, so the description is
					// current without a save step.
					bean.setDescription(editable.toString());
				}
			});
			hold.img_status.setVisibility(View.VISIBLE);
			// 弹窗状态
			if (bean.getDictVoList() != null && bean.getDictVoList().size() > 0) {
				// Opens the popup with this row's own dictionary and record; with no entries the
				// icon stays visible but does nothing.
				hold.img_status.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pop_sign(hold.img_status, bean.getDictVoList(), bean);
					}
				});
			}else {
				hold.img_status.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
			}
			// 选择控件
			hold.t_time_value.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is shown, then seeded with the last confirmed date, parsed back
					// from the strings in time_begin.
					timePickDialog.show();
					timePickDialog.setDate(
							Integer.valueOf(time_begin.getYear()),
							Integer.valueOf(time_begin.getMonth()),
							Integer.valueOf(time_begin.getDay()));
					// 点击时间控件中的确定按钮方法。
					timePickDialog
							.setOKOnclickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Hour and minute are stored as well, but only year, month and
									// day go into the text, unpadded: month "3" and day "7" end
									// the text with "-3-7".
									time_begin.setYear(timePickDialog.getYear());
									time_begin.setMonth(timePickDialog
											.getMonth());
									time_begin.setDay(timePickDialog.getDay());
									time_begin
											.setHour(timePickDialog.getHour());
									time_begin.setMin(timePickDialog.getMin());
									String time = time_begin.getYear() + "-"
											+ time_begin.getMonth() + "-"
											+ time_begin.getDay();
									bean.setOperateTime(time);
									// Rebuilding the rows makes the time field show the new
									// operate time.
									notifyDataSetChanged();
									timePickDialog.dismiss();
								}
							});
				}
			});

			hold.b_file.setVisibility(View.VISIBLE);
			hold.b_file.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Saves this row's nested adapter before starting the upload, so
					// addFileToSignList can refresh the list that receives the file.
					SignAdapter.this.signUploadAdapter=signUploadAdapter;
					context.uploadFile(2);
				}
			});

		} else {
			// Read-only rows get an empty click handler on the time field, so tapping it opens
			// nothing.
			hold.img_status.setVisibility(View.GONE);
			hold.e_advice.setFocusable(false);
			hold.e_advice.setEnabled(false);
			hold.t_time_value.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
			hold.b_file.setVisibility(View.GONE);
		}
		return view;
	}



	/**
	 * Builds a dropdown of the dictionary's name/code pairs under the status icon, and the chosen
	 * item arrives in clickBack. The icon image is swapped while the popup is open and restored on
	 * any dismissal. An empty or null list shows a toast instead.
	 */
	public void pop_sign(final ImageView img_status, List<SignBean> listData,
						 SignValue spValue) {
		if (listData != null && listData.size() != 0) {
			// Saved so clickBack knows which record to update.
			this.bean=spValue;
			List<ECPopItem> list_yyjb = new ArrayList<>();
			for (int i = 0; i < listData.size(); i++) {
				SignBean levelBean = listData.get(i);
				ECPopItem item = new ECPopItem(levelBean.getDictName(),
						levelBean.getDictCode());
				list_yyjb.add(item);
			}
			// clickBack only handles type 5, the first number passed here.
			ECPopView ecPopView = new ECPopView(context, list_yyjb,
					5, 3,this);
			View customView = ecPopView.customView;
			pop_sign = new PopupWindow(customView,
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			pop_sign.setTouchable(true);
			pop_sign.setFocusable(true);
			// A background drawable lets touches outside the popup dismiss it.
			pop_sign.setBackgroundDrawable(new BitmapDrawable());// 设置菜单背景
			pop_sign.setOutsideTouchable(true);
			pop_sign.showAsDropDown(img_status);
			img_status.setImageResource(R.mipmap.btn_lt_sqzk_sq);
			pop_sign.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					img_status.setImageResource(R.mipmap.btn_lt_sqzk_zk);
				}
			});
		} else {
			ToastUtil.show(context, "暂无数据");
		}
	}
	/**
	 * Closes the popup, stores the item's id as the verify state of the record saved by pop_sign,
	 * and refreshes so that getStatusByCode shows its name; any other type is ignored.
	 */
	@Override
	public void clickBack(ECPopItem item, int type) {
		switch (type) {
			case 5:
				if (pop_sign != null && pop_sign.isShowing()) {
					pop_sign.dismiss();
				}
				bean.setVerifyState(item.getId());
				notifyDataSetChanged();
				break;
		}
	}


	/**
	 * Holds one row's views; it is set as the row's tag, but each getView fills a new one.
	 */
	static class ViewHold {
		TextView t_time;
		TextView t_time_value;
		TextView t_status;
		TextView t_status_value;
		TextView t_advice;
		TextView t_file;
		ImageView img_status;
		ListViewForScrollView list_upload;
		EditText e_advice;
		Button b_file;
		View line_file;
		View line_file1;
		View line_time;
		View line_device;
		View line_advice;
	}

	/**
	 * Checks every entry and returns the name of the last one whose code equals code, or "" if
	 * none does: with codes "1"→"A" and "2"→"B", code "2" gives "B". A null list or null entry
	 * code throws inside the try; the exception is printed and the name found so far is returned.
	 */
	public String getStatusByCode(List<SignBean> level, String code) {
		String LeveltName = "";
		try {
			for (int i = 0; i < level.size(); i++) {
				SignBean signBean = level.get(i);
				String mCode = signBean.getDictCode();
				if (mCode.equals(code)) {
					LeveltName = signBean.getDictName();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return LeveltName;
	}

	/**
	 * Treats null, "" and the placeholder "-" as absent; "abc" passes.
	 */
	private boolean isNotNull(String str){
		if (str!=null&&str.length()>0&&!str.equals("-")){
			return true;
		}
		return false;
	}

	/**
	 * Pairs the comma-separated names in files with filePath entries by index, ignoring extra
	 * names: "a.pdf,b.doc" with two paths yields two SignFiles. If names run out first or either
	 * source is null, the exception is caught and the files built so far are returned, so the
	 * result is never null.
	 */
	private List<SignFile> getFileByBean(SignValue bean){
		String fileNameStr=bean.getFiles();
		List<String> filePath=bean.getFilePathList();
		List<SignFile> signFiles = new ArrayList<>();
		try {
			String[] fileName=fileNameStr.split(",");
			for (int i=0;i<filePath.size();i++){
				SignFile signFile=new SignFile();
				signFile.setFileName(fileName[i]);
				signFile.setFileweb(filePath.get(i));
				signFiles.add(signFile);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return signFiles;
	}

	// 保存文件。
	public void addFileToSignList(String filePath, String fileName, String fileWebId) {
		// Appends the file to the editable record's list, then refreshes the nested adapter and
		// the rows. This needs the editable row to have been drawn, so its list exists, and its
		// upload button to have set signUploadAdapter.
		SignFile signFile = new SignFile();
		signFile.setFileName(fileName);
		signFile.setFilePath(filePath);
		signFile.setFileWebId(fileWebId);
		list.get(editIndex).getFileList().add(signFile);
		signUploadAdapter.notifyDataSetChanged();
		notifyDataSetChanged();
	}

	/**
	 * Returns the record's own list, so changes to it change the record.
	 */
	public List<SignFile> getEditFileList() {
		return list.get(editIndex).getFileList();
	}

}
