/*
 * Builds a two-part scrolling table: a fixed left column and a horizontally scrollable right block
 * of itemNumber columns, each shown by its own ListView and adapter fed from the same
 * ECSlideFormBean list. Each constructor stores the layout ids and column count and then runs
 * initView, which inflates the frame, links the title and content scroll views, builds the right
 * title row and collects the header sort icons into sortImageList. Callers fill the public List
 * field and call setData, or pass a list to setData(List). Tapping a column icon then cycles that
 * column through unsorted, descending and ascending via sort, changeData and getOrder, working on
 * the copy sortList so getSortIndex can map a shown row back to its place in List. Tapping the
 * left header instead switches the right block between two widths.
 */
package com.solmerex.www.electriccondition.slideForm;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.entity.DisplayMetricsBean;
import com.lib.utils.myutils.myviews.ScrollBottomScrollView;
import com.lib.utils.myutils.myviews.ScrollViewCustom;
import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.DeviceUtils;
import com.lib.utils.myutils.util.MResource;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.fragment.alarmcenter.AlarmCenterFragment;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.SystemConfiguration;
import com.solmerex.www.electriccloudapp.view.SyncHorizontalScrollView;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.hbydjc.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registers itself as the click listener for every sort icon and for the left header, and onClick
 * tells them apart by view id.
 */
public class ECSlideForm extends LinearLayout implements View.OnClickListener {

	private View rootView;// 总布局
	public ListView rightListView;// 右侧显示滑动数据的ListView
	private ListView leftListView;// 左边显示固定数据的ListView
	private SyncHorizontalScrollView titleHorsv;// 左侧固定title的横向同步滑动条
	private SyncHorizontalScrollView contentHorsv;// 右侧title的横向同步滑动条
	public ScrollBottomScrollView right_scrollView;// 右侧整体可以滑动的ScrollView，包括ListView等
	private ECSlideFormRightAdapter RightAdapter;// 右侧滑动数据的适配器
	private ECSlideFormLeftAdapter LeftAdapter;// 左侧固定显示数据的适配器
	/**
	 * Looked up by R.id.iv_0 in the same view tree as sortImage0, so both fields name one view:
	 * the left header icon that switches the layout width.
	 */
	private ImageView iv_0;// 第一个排序图标
	/**
	 * Slot 0 holds the left header icon, and slots 1 to itemNumber hold iv_1 to iv_n of the right
	 * title row, so a column's sort index is its position in this list.
	 */
	private List<ImageView> sortImageList;// 所有的排序图标
	private LinearLayout ll_header;// 标题头部
	private FrameLayout left_title_container;// 第一个标题容器

	private LinearLayout right_title_container;// 右侧滑动标题容器
	private ImageView left_img;// 滑动标题左箭头
	private ImageView right_img;// 滑动标题右箭头
	private FrameLayout slide_nodata, slide_data;// 显示为空的画面
	private TextView left_titel_name;// 左侧固定的标题
	public ScrollBottomScrollView getScrollView() {
		return right_scrollView;
	}

	boolean isScrollBottom;

	private View layoutRightTitle;// 右侧标题的视图

	private int valueColor;


	/**
	 * Filled by callers before setData; setDataImp hands it to both adapters, and changeData
	 * copies it into sortList and caps it to page*pagenum rows.
	 */
	public List<ECSlideFormBean> List = new ArrayList<ECSlideFormBean>();// 总数据集合

	/**
	 * Cleared by setDataImp and refilled lazily by changeData from List; each bean gets setIndex
	 * with its position in List, which getSortIndex reads back after sorting.
	 */
	public List<ECSlideFormBean> sortList = new ArrayList<ECSlideFormBean>();// 排序时候的数据集合

	/**
	 * Maps a column index to its detected type, filled by getOrder on the first comparison in that
	 * column and reused by later sorts of the same column.
	 */
	private Map<Integer, Integer> contentType = new HashMap<Integer, Integer>();// 每一列的数据类型：NUMBER
																				// 和CHINESE等

	private Map<Integer, Integer> isChineseType = new HashMap<Integer, Integer>();// 是否是中文数据类型

	/**
	 * cmp orders CHINESE-typed columns, and cmp_eng orders ENGLISH and DATE columns.
	 */
	Collator cmp = Collator.getInstance(Locale.CHINA);
	Collator cmp_eng = Collator.getInstance(Locale.ENGLISH);

	private int titleColor;

	/**
	 * These values are the cases of the switch in getOrder.
	 */
	private int NUMBER = 0, CHINESE = 1, ENGLISH = 2, DATE = 3;// 数据的4个类型

	private boolean showOrder = false;// 是否显示排序图标

	/**
	 * The same index selects the icon in sortImageList and the cell in each bean's data list
	 * inside getOrder.
	 */
	private int sortIndex = 0;// 排序列的索引

	/**
	 * sort advances this from 1 to 2 to 0 on repeated taps of the same column.
	 */
	private int sortMode = 0;// 排序模式 0:不排序 1:降序 2:升序

	/**
	 * True from ACTION_DOWN until ACTION_UP, as set in dispatchTouchEvent.
	 */
	private boolean isClicked = false;

	/**
	 * 3 means the right block uses rightLayoutWeight and the header shows FORM_RIGHT; 1 means
	 * weight 4 and FORM_LEFT. Each header tap in onClick flips between them.
	 */
	private int LayoutParamType = 3;// 布局参数类型

	private boolean isSupportLayoutAdjust = true;// 是否支持第一列扩大缩小

	/**
	 * changeData shows at most page*pagenum rows; with the defaults 1 and 20, a 50-row List shows
	 * only its first 20 rows after any sort or reset.
	 */
	private int page = 1, pagenum = 20;
	/**
	 * Flipped on every call to bottomToLoadMore, so only every second bottom event reaches the
	 * listener.
	 */
	private boolean isFirstShowScrollBottom = true;

	/**
	 * Set by setShowItemNumber; setTitleList writes exactly this many titles.
	 */
	public int showNumber;

	public int clickIndex = -1;

	private boolean isloading = true;

	private boolean isSupportWarm = false;

	private boolean needLastPageToast = true;

	private int currScrollView = -1;

	// 是否扩展
	private boolean isHalf = false;

	// 是否显示我的关注
	private boolean bShowMyFollow = false;

	private boolean setTitleColor = false;

	private boolean setValueColor = false;

	/**
	 * With the default 7, the arrow margin in onClick and setRightLayoutWeight comes out at 100
	 * dp.
	 */
	private int rightLayoutWeight = 7;

	// 是否需要箭头
	private boolean bNeedExtend = true;

	/**
	 * Sizes alarmList and clickList and bounds the loops over the ll_n, iv_n and tv_n ids, so the
	 * title layout must hold those ids for n from 1 to this count.
	 */
	private int itemNumber;

	/**
	 * One flag per right column, all false at construction; setColumnAlarm and setColumnClick set
	 * entries, and the commit methods pass the list to RightAdapter.
	 */
	private List<Boolean> alarmList, clickList;

	private String leftTitle;

	/**
	 * Set only by the two constructors that take it; otherwise bottomToLoadMore calls nothing.
	 */
	private LoadMoreListenner loadMoreListenner;

	/**
	 * Each constructor stores context, layout ids, column count and left title before initView,
	 * because initView reads them. Field initializers such as titleViewList run before any
	 * constructor body, so they exist even though they are declared further down.
	 */
	public ECSlideForm(Context context, int layoutResource, String layoutStr, int itemNumber, String leftTitle) {
		super(context);
		this.context = context;
		this.layoutResource = layoutResource;
		this.layoutStr = layoutStr;
		this.itemNumber = itemNumber;
		this.leftTitle = leftTitle;
		sortImageList = new ArrayList<ImageView>();
		initView();

		// Filled after initView here; initView does not read these lists, so this order is
		// harmless.
		alarmList = new ArrayList<Boolean>(itemNumber);
		clickList = new ArrayList<Boolean>(itemNumber);
		for (int i = 0; i < itemNumber; i++) {
			alarmList.add(false);
			clickList.add(false);
		}
	}

	/**
	 * layoutResource is the row layout handed to RightAdapter and matched in initView to relabel
	 * titles; layoutStr is the resource name of the right title row, resolved through MResource.
	 */
	private Context context;
	private int layoutResource;
	private String layoutStr;

	AlarmCenterFragment fragment;

	// 构造方法添加 fragment 参数
	public ECSlideForm(Context context, int layoutResource, String layoutStr, int itemNumber, String leftTitle,
			int clickIndex, AlarmCenterFragment fragment) {
		super(context);
		this.context = context;
		this.layoutResource = layoutResource;
		this.layoutStr = layoutStr;
		this.itemNumber = itemNumber;
		this.leftTitle = leftTitle;
		sortImageList = new ArrayList<ImageView>(itemNumber);
		this.clickIndex = clickIndex;
		this.fragment = fragment;

		alarmList = new ArrayList<Boolean>(itemNumber);
		clickList = new ArrayList<Boolean>(itemNumber);
		for (int i = 0; i < itemNumber; i++) {
			alarmList.add(false);
			clickList.add(false);
		}

		initView();
	}

	/**
	 * Same as the basic constructor, plus the listener that bottomToLoadMore calls.
	 */
	public ECSlideForm(Context context, int layoutResource, String layoutStr, int itemNumber, String leftTitle,
			LoadMoreListenner loadMoreListenner) {
		super(context);
		this.context = context;
		this.layoutResource = layoutResource;
		this.layoutStr = layoutStr;
		this.itemNumber = itemNumber;
		this.leftTitle = leftTitle;
		sortImageList = new ArrayList<ImageView>();
		initView();

		alarmList = new ArrayList<Boolean>(itemNumber);
		clickList = new ArrayList<Boolean>(itemNumber);
		for (int i = 0; i < itemNumber; i++) {
			alarmList.add(false);
			clickList.add(false);
		}
		this.loadMoreListenner = loadMoreListenner;
	}

	/**
	 * showOrder is set before initView so the column icons are created visible rather than
	 * invisible.
	 */
	public ECSlideForm(Context context, int layoutResource, String layoutStr, int itemNumber, String leftTitle,
			LoadMoreListenner loadMoreListenner, boolean showOrder) {
		super(context);
		this.context = context;
		this.showOrder = showOrder;
		this.layoutResource = layoutResource;
		this.layoutStr = layoutStr;
		this.itemNumber = itemNumber;
		this.leftTitle = leftTitle;
		sortImageList = new ArrayList<ImageView>();
		initView();

		alarmList = new ArrayList<Boolean>(itemNumber);
		clickList = new ArrayList<Boolean>(itemNumber);
		for (int i = 0; i < itemNumber; i++) {
			alarmList.add(false);
			clickList.add(false);
		}
		this.loadMoreListenner = loadMoreListenner;
	}

	/**
	 * bNeedExtend is set before initView, which reads it to show or hide the header icon.
	 */
	public ECSlideForm(Context context, int layoutResource, String layoutStr, int itemNumber, String leftTitle,
			boolean bNeedExtend) {
		super(context);
		this.context = context;
		this.layoutResource = layoutResource;
		this.layoutStr = layoutStr;
		this.itemNumber = itemNumber;
		this.leftTitle = leftTitle;
		sortImageList = new ArrayList<ImageView>();
		this.bNeedExtend = bNeedExtend;

		alarmList = new ArrayList<Boolean>(itemNumber);
		clickList = new ArrayList<Boolean>(itemNumber);
		for (int i = 0; i < itemNumber; i++) {
			alarmList.add(false);
			clickList.add(false);
		}

		initView();
	}

	/**
	 * isHalf must be set before initView, which then hides the header icon and skips the header
	 * click listener. Afterwards both scroll views get weight 4, the same width onClick uses for
	 * layout type 1, and onClick returns early for header taps.
	 */
	public ECSlideForm(Context context, int layoutResource, String layoutStr, int itemNumber, String leftTitle,
			boolean bNeedExtend, boolean isHalf) {
		super(context);
		this.context = context;
		this.layoutResource = layoutResource;
		this.layoutStr = layoutStr;
		this.itemNumber = itemNumber;
		this.leftTitle = leftTitle;
		sortImageList = new ArrayList<ImageView>();
		this.bNeedExtend = bNeedExtend;

		alarmList = new ArrayList<Boolean>(itemNumber);
		clickList = new ArrayList<Boolean>(itemNumber);
		for (int i = 0; i < itemNumber; i++) {
			alarmList.add(false);
			clickList.add(false);
		}

		this.isHalf = isHalf;

		initView();

		if (this.isHalf) {
			titleHorsv.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 4));
			contentHorsv.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 4));
		}
	}

	/**
	 * Like the showOrder constructor above but without a load-more listener, and with showOrder
	 * before leftTitle in the parameter list.
	 */
	public ECSlideForm(Context context, int layoutResource, String layoutStr, int itemNumber, boolean showOrder,
			String leftTitle) {
		super(context);
		this.context = context;
		this.layoutResource = layoutResource;
		this.layoutStr = layoutStr;
		this.itemNumber = itemNumber;
		this.leftTitle = leftTitle;
		sortImageList = new ArrayList<ImageView>();
		this.showOrder = showOrder;

		alarmList = new ArrayList<Boolean>(itemNumber);
		clickList = new ArrayList<Boolean>(itemNumber);
		for (int i = 0; i < itemNumber; i++) {
			alarmList.add(false);
			clickList.add(false);
		}

		initView();
	}

	/**
	 * 初始化颜色
	 */
	public void initColor() {
		// m is the theme index from ColorUtil, used to pick from every ColorConfig array below.
		int m = ColorUtil.getColor(context);
		// Colors given through setTitleColor or setValueColor take precedence over the theme, so
		// re-theming keeps them.
		if (!setTitleColor) {
			ll_header.setBackgroundColor(ColorConfig.FORM_TITLE[m]);
		} else {
			ll_header.setBackgroundColor(titleColor);
		}

		left_titel_name.setTextColor(ColorConfig.FORM_TITLE_TEXT[m]);
		if (!setValueColor) {
			slide_data.setBackgroundColor(ColorConfig.FORM_VALUE[m]);
			slide_form.setBackgroundColor(ColorConfig.FORM_VALUE[m]);
		} else {
			slide_data.setBackgroundColor(valueColor);
			slide_form.setBackgroundColor(valueColor);
		}

		line_left.setBackgroundColor(ColorConfig.FORM_LINE[m]);
		// line_bottom is looked up only in the right title row; when that row has one, both it and
		// line_left are colored and then hidden.
		View line_bottom = V.f(layoutRightTitle, R.id.line_bottom);
		if (line_bottom != null) {
			line_bottom.setBackgroundColor(ColorConfig.FORM_LINE[m]);
			line_bottom.setVisibility(GONE);
			line_left.setVisibility(GONE);
		}
		for (int i = 0; i < titleViewList.size(); i++) {
			titleViewList.get(i).setTextColor(ColorConfig.FORM_TITLE_TEXT[m]);
		}
		// Keeps the header icon matching the current width mode after a theme change.
		if (LayoutParamType == 1) {
			iv_0.setImageDrawable(getResources().getDrawable(ColorConfig.FORM_LEFT[m]));
		} else if (LayoutParamType == 3) {
			iv_0.setImageDrawable(getResources().getDrawable(ColorConfig.FORM_RIGHT[m]));
		}
		// initImg re-themes the sort icons while keeping the current sort marker, then both lists
		// redraw with the new colors.
		initImg();
		LeftAdapter.notifyDataSetChanged();
		RightAdapter.notifyDataSetChanged();
	}

	/**
	 * 设置标题颜色
	 * 
	 * @param titleColor
	 */
	public void setTitleColor(int titleColor) {
		// The flag makes later initColor calls keep this color instead of the theme's.
		this.setTitleColor = true;
		this.titleColor = titleColor;
		ll_header.setBackgroundColor(this.titleColor);
	}

	/**
	 * 设置值颜色
	 * 
	 * @param valueColor
	 */
	public void setValueColor(int valueColor) {
		this.setValueColor = true;
		this.valueColor = valueColor;
		slide_data.setBackgroundColor(this.valueColor);
		slide_form.setBackgroundColor(this.valueColor);
	}

	/**
	 * 设置标题的左边距
	 * 
	 * @param left
	 */
	public void setTitleLeftMargin(int left) {

		// The margin goes only to the left adapter; notifyDataSetChanged then redraws both lists.
		LeftAdapter.setLineLeftMargin(left);
		notifyDataSetChanged();
	}

	private List<TextView> titleList;

	/**
	 * 设置显示列数
	 * 
	 * @param showNumber
	 */
	public ECSlideForm setShowItemNumber(int showNumber) {
		// Shows ll_1 to ll_showNumber and hides the rest; for example itemNumber 5 and showNumber
		// 3 leave ll_4 and ll_5 gone. RightAdapter gets the same count so rows match the header.
		this.showNumber = showNumber;

		for (int i = 0; i < itemNumber; i++) {
			LinearLayout ll = (LinearLayout) V.f(right_title_container,
					MResource.getIdByName(context, "ll_" + (i + 1)));
			if (i < this.showNumber) {
				((View) ll).setVisibility(View.VISIBLE);
			} else {
				((View) ll).setVisibility(View.GONE);
			}
		}
		RightAdapter.setShowItemNumber(showNumber);

		return this;
	}

	/**
	 * 设置是否最后一页需要显示信息
	 * 
	 * @param needLastPageToast
	 */
	public ECSlideForm setNeedLastPageToast(boolean needLastPageToast) {
		this.needLastPageToast = needLastPageToast;
		return this;
	}

	/**
	 * 列表项点击监听
	 * 
	 * @param onItemClickListener
	 */
	public void setItemClickListener(ECSlideFormRightAdapter.OnItemClickListener onItemClickListener) {
		RightAdapter.setItemClickListener(onItemClickListener);
	}

	public ECSlideForm setColumnClick(int i) {
		// i is a 0-based column below itemNumber, otherwise ArrayList.set throws; the flag takes
		// effect only after commitColumnClick.
		clickList.set(i, true);

		return this;
	}

	public ECSlideForm commitColumnClick() {
		RightAdapter.setClickList(clickList);
		return this;
	}

	public ECSlideForm setColumnAlarm(int i) {
		// Same indexing rule as setColumnClick; the flag reaches the adapter only through
		// commitColumnAlarm.
		alarmList.set(i, true);

		return this;
	}

	public ECSlideForm commitColumnAlarm() {
		RightAdapter.setAlarmList(alarmList);
		return this;
	}

	/**
	 * 设置颜色，预警等
	 * 
	 * @param j
	 *            预警的项
	 * @param i
	 *            颜色
	 */
	public ECSlideForm setItemColor(int j, int i) {
		// Resets every bean's color to -1 and then colors row j alone, so at most one row is
		// highlighted; j must be an index into List, and the adapters are not refreshed here.
		for (int k = 0; k < List.size(); k++) {
			List.get(k).setColor(-1);
		}
		List.get(j).setColor(i);
		return this;
	}

	public void setHigh(int h) {
		// The title height is converted from dp to pixels, while the left adapter receives the raw
		// dp value.
		FrameLayout.LayoutParams f = (FrameLayout.LayoutParams) left_titel_name.getLayoutParams();
		f.height = CommonMethod.dp2px(context, h);
		left_titel_name.setLayoutParams(f);

		LeftAdapter.setHigh(h);
	}

	private View line_left;
	private LinearLayout slide_form;

	/**
	 * 初始化视图
	 */
	public void initView() {
		// Inflating with this as the root attaches the layout to this view, so later findViewById
		// calls on this find its children.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.slide_form_ec, this);

		ll_header = (LinearLayout) findViewById(R.id.ll_header);

		right_title_container = (LinearLayout) findViewById(R.id.right_title_container);

		titleHorsv = (SyncHorizontalScrollView) findViewById(R.id.title_horsv);
		contentHorsv = (SyncHorizontalScrollView) findViewById(R.id.content_horsv);

		slide_nodata = (FrameLayout) findViewById(R.id.slide_nodata);
		slide_form = (LinearLayout) findViewById(R.id.slide_form);
		slide_data = (FrameLayout) findViewById(R.id.slide_data);
		left_title_container = (FrameLayout) findViewById(R.id.left_title_container);
		left_titel_name = (TextView) findViewById(R.id.left_titel_name);

		left_img = (ImageView) V.f(this, R.id.left_img);
		right_img = (ImageView) V.f(this, R.id.right_img);
		line_left = V.f(this, R.id.line_left);

		right_scrollView = (ScrollBottomScrollView) findViewById(R.id.right_scrollView);

		if (leftTitle != "") {
			left_titel_name.setText(leftTitle);
		}

		// Each horizontal scroll view gets the other as its partner, which by the field notes
		// keeps the title row and the content scrolling in step.
		titleHorsv.setScrollView(contentHorsv);
		contentHorsv.setScrollView(titleHorsv);

		int m = ColorUtil.getColor(context);
		line_left.setBackgroundColor(ColorConfig.FORM_LINE[m]);

		leftListView = (ListView) this.findViewById(R.id.left_container_listview);
		rightListView = (ListView) this.findViewById(R.id.right_container_listview);

		// Both adapters start without data; setDataImp or showData supplies it through setDate.
		LeftAdapter = new ECSlideFormLeftAdapter(context, null);
		RightAdapter = new ECSlideFormRightAdapter(context, null, layoutResource, itemNumber);
		leftListView.setAdapter(LeftAdapter);
		rightListView.setAdapter(RightAdapter);

		// The right title row is inflated by name from layoutStr and added to
		// right_title_container once the relabelling below is done.
		layoutRightTitle = inflater.inflate(MResource.getLayoutIdByName(context, layoutStr), null);
		// With two columns, each title cell gets a fixed width of three eighths of the screen
		// width in dp.
		if (itemNumber == 2) {
			DisplayMetricsBean d = DeviceUtils.getmDisplayMetricsBean();
			int width = 360;
			if (d != null) {
				width = d.getWidthDP();
			}

			// Integer math with the 360 dp fallback: 360 / 4 = 90, times 3 = 270, divided by 2 =
			// 135 dp.
			width = width / 4 * 3 / 2;
			LinearLayout ll_1 = (LinearLayout) layoutRightTitle.findViewById(R.id.ll_1);
			ll_1.setLayoutParams(new LinearLayout.LayoutParams(CommonMethod.dp2px(context, width),LinearLayout.LayoutParams.MATCH_PARENT));

			LinearLayout ll_2 = (LinearLayout) layoutRightTitle.findViewById(R.id.ll_2);
			ll_2.setLayoutParams(new LinearLayout.LayoutParams(CommonMethod.dp2px(context, width), LinearLayout.LayoutParams.MATCH_PARENT));
		}

		// Only these row layouts, hosted in a BaseActivity and having at least three columns, get
		// their first three titles replaced by the configured strings below.
		if ((layoutResource == R.layout.form_company_and_device || layoutResource == R.layout.form_facilities_statistical 
				|| layoutResource == R.layout.form_abnormal_company_statistic || layoutResource == R.layout.form_exception_list
				|| layoutResource==R.layout.form_declaration_list_2 || layoutResource==R.layout.form_declaration_list
				|| layoutResource==R.layout.form_exception_detail_list || layoutResource==R.layout.form_stop
				|| layoutResource==R.layout.form_stop_production_rectify_analysis || layoutResource==R.layout.form_exception_compay
				)
				&& context instanceof BaseActivity && itemNumber >= 3) {
			TextView tv_1 = (TextView) layoutRightTitle.findViewById(R.id.tv_1);
			TextView tv_2 = (TextView) layoutRightTitle.findViewById(R.id.tv_2);
			TextView tv_3 = (TextView) layoutRightTitle.findViewById(R.id.tv_3);
			((BaseActivity) context).isLampBlackSceneSPF.getBoolean("isLampBlackScene",false);

			if (layoutResource == R.layout.form_company_and_device) {
				tv_1.setText(SystemConfiguration.SlideForm_8());
				tv_2.setText(SystemConfiguration.SlideForm_1());
			}
			if (layoutResource == R.layout.form_abnormal_company_statistic) {
				tv_1.setText(SystemConfiguration.SlideForm_6());
				tv_2.setText(SystemConfiguration.SlideForm_7());
				tv_3.setText(SystemConfiguration.SlideForm_2());
			}
			if (layoutResource == R.layout.form_exception_list) {
				tv_3.setText(SystemConfiguration.SlideForm_3());
			}
			if(layoutResource == R.layout.form_declaration_list_2){
				tv_2.setText(SystemConfiguration.SlideForm_9());
				tv_3.setText(SystemConfiguration.SlideForm_10());
			}
			if(layoutResource == R.layout.form_declaration_list){
				tv_1.setText(SystemConfiguration.SlideForm_10());
			}
			if (layoutResource == R.layout.form_exception_detail_list){
				tv_1.setText(SystemConfiguration.SlideForm_4());
				tv_3.setText(SystemConfiguration.SlideForm_5());
			}
			if (layoutResource == R.layout.form_stop){
				tv_1.setText(SystemConfiguration.SlideForm_8());
				tv_2.setText(SystemConfiguration.SlideForm_11());
				tv_3.setText(SystemConfiguration.SlideForm_7());
			}
			if (layoutResource == R.layout.form_stop_production_rectify_analysis){
				tv_1.setText(SystemConfiguration.SlideForm_8());
				tv_2.setText(SystemConfiguration.SlideForm_12());
				tv_3.setText(SystemConfiguration.SlideForm_13());
			}
			if (layoutResource == R.layout.form_exception_compay){
				tv_2.setText(SystemConfiguration.ExceptionList_2());
				}

		}

		right_title_container.addView(layoutRightTitle);

		// The header icon gets the theme's right arrow and its click listener, and takes slot 0 of
		// sortImageList.
		sortImage0 = (ImageView) V.f(rootView, R.id.iv_0);
		sortImage0.setImageResource(ColorConfig.FORM_RIGHT[m]);
		sortImage0.setOnClickListener(this);
		sortImageList.add(sortImage0);
		// For each column n from 1 to itemNumber, finds iv_n and tv_n by resource name; INVISIBLE
		// rather than GONE keeps the icon's space when sorting is not shown.
		for (int i = 0; i < itemNumber; i++) {
			ImageView sortImage = (ImageView) V.f(layoutRightTitle, MResource.getIdByName(context, "iv_" + (i + 1)));
			if (showOrder) {
				sortImage.setVisibility(View.VISIBLE);
			} else {
				sortImage.setVisibility(View.INVISIBLE);
			}
			sortImage.setOnClickListener(this);
			sortImageList.add(sortImage);

			TextView titleView = (TextView) V.f(layoutRightTitle, MResource.getIdByName(context, "tv_" + (i + 1)));
			titleView.setTextColor(ColorConfig.FORM_TITLE_TEXT[m]);
			titleViewList.add(titleView);
		}

		// Resolves to the same view as sortImage0.
		iv_0 = (ImageView) this.findViewById(R.id.iv_0);


		// bNeedExtend sets the header icon's visibility first, and isHalf then overrides it to
		// GONE.
		if (bNeedExtend) {
			iv_0.setVisibility(View.VISIBLE);
		} else {
			iv_0.setVisibility(View.INVISIBLE);
		}


		
		if(this.isHalf){
			iv_0.setVisibility(View.GONE);
		}else{

			// The whole left header container also toggles the width, not only its icon.
			left_title_container.setOnClickListener(this);
		}


		// With three or more columns, the initial state shows only the left arrow; with fewer,
		// neither arrow is shown.
		if (itemNumber >= 3) {
			left_img.setVisibility(View.VISIBLE);
			right_img.setVisibility(View.GONE);
		} else {
			left_img.setVisibility(View.GONE);
			right_img.setVisibility(View.GONE);
		}

		// The vertical scroll view's bottom events are routed to bottomToLoadMore.
		right_scrollView.setScrollBottomListener(new ScrollBottomScrollView.ScrollBottomListener() {

			@Override
			public void scrollBottom() {
				bottomToLoadMore();
			}
		});
		// Returns false so the touch still reaches the scroll view; on ACTION_UP with three or
		// more columns, contentHorsv.startScrollerTask is started.
		contentHorsv.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					break;
				case MotionEvent.ACTION_UP:
					if(itemNumber >= 3){
						contentHorsv.startScrollerTask();
					}
					break;
				}
				return false;
			}
		});
		// The edge callbacks switch the arrows only with three or more columns: left edge shows
		// left only, right edge shows right only, middle shows both.
		contentHorsv.setOnScrollStopListner(new ScrollViewCustom.OnScrollStopListner() {
			@Override
			public void onScrollToLeftEdge() {
				if (itemNumber >= 3) {
					left_img.setVisibility(View.VISIBLE);
					right_img.setVisibility(View.GONE);
				}
			}

			@Override
			public void onScrollToRightEdge() {
				if (itemNumber >= 3) {
					left_img.setVisibility(View.GONE);
					right_img.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onScrollToMiddle() {
				if (itemNumber >= 3) {
					left_img.setVisibility(View.VISIBLE);
					right_img.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onScrollStoped() {
			}
		});

		// initColor comes last because it needs the header views, the adapters and titleViewList
		// that the steps above create.
		initColor();
	}

	/**
	 * 滚动到底部自动加载更多
	 */
	void bottomToLoadMore() {
		// Trace: the first bottom event sets the flag false and returns, the second sets it true
		// and loads, the third is skipped again, so loads happen on every second event.
		if (isFirstShowScrollBottom) {
			isFirstShowScrollBottom = false;
			return;
		} else {
			isFirstShowScrollBottom = true;
		}
		// Loading needs both needLastPageToast to be true and a listener to be present.
		if (needLastPageToast) {
			if (loadMoreListenner != null) {
				loadMoreListenner.loadMore();
			}
		}
	}

	/**
	 * Writes titleList.get(i) into tv_1 to tv_showNumber, so setShowItemNumber must come first; a
	 * list shorter than showNumber throws, and showNumber 0 writes nothing.
	 */
	public void setTitleList(List<String> titleList) {
		if (this.titleList == null) {
			this.titleList = new ArrayList<TextView>();
		}

		this.titleList.clear();

		for (int i = 0; i < showNumber; i++) {
			TextView titleView = (TextView) V.f(layoutRightTitle, MResource.getIdByName(context, "tv_" + (i + 1)));
			titleView.setText(titleList.get(i));
		}
	}

	/**
	 * 设置表头背景
	 * 
	 * @param bg
	 */
	public ECSlideForm setHeaderBackground(int bg) {
		// ll_header is only null before initView has run.
		if (ll_header != null)
			ll_header.setBackgroundColor(bg);
		return this;
	}

	public interface LoadMoreListenner {
		void loadMore();
	}

	/**
	 * 设置字体颜色
	 * 
	 * @param color
	 * @return
	 */
	public ECSlideForm setLeftListViewBackground(int color) {
		LeftAdapter.setLeftItemColor(color);
		return this;
	}

	public ECSlideForm setRightListViewBackground(int color) {
		RightAdapter.setRightItemColor(color);
		return this;
	}

	/**
	 * 设置是否显示不合格提示
	 * 
	 * @param isSupportWarm
	 */
	public void setSupportWarm(boolean isSupportWarm) {
		this.isSupportWarm = isSupportWarm;
	}

	/**
	 * 设置中文列 默认全部英文
	 * 
	 * @param column
	 */
	public void setChineseColumn(int column) {
		// The column index matches the index getOrder receives; characters in the checkCNChar
		// ranges are removed from such values before they are compared.
		isChineseType.put(column, CHINESE);
	}

	/**
	 * 设置是否支持布局放大缩小 默认支持
	 * 
	 * @param isSupportLayoutAdjust
	 * @return
	 */
	public ECSlideForm setSupportLayoutAdjust(boolean isSupportLayoutAdjust) {
		// setDataImp reads this to show or hide sortImage0, and passes it to the left adapter.
		this.isSupportLayoutAdjust = isSupportLayoutAdjust;
		return this;
	}

	/**
	 * 赋值
	 */
	public void setDataNoChangeSortMode() {
		// Keeps sortMode and its icon, but rows appear in List order; a later sortAgain rebuilds
		// sortList from the new List and applies the kept sort.
		setDataImp();
	}

	/**
	 * 赋值
	 */
	public void setData() {
		// Resetting to 0 makes initImg inside setDataImp clear every sort marker.
		sortMode = 0;
		setDataImp();
	}

	/**
	 * Clearing sortList forces the next sort to copy the current List afresh. Both ListViews are
	 * then sized to their content through ContentData, and a null or empty List shows the no-data
	 * frame instead of the table.
	 */
	private void setDataImp() {
		isloading = true;
		if (isSupportLayoutAdjust) {
			sortImage0.setVisibility(View.VISIBLE);
		} else {
			sortImage0.setVisibility(View.GONE);
		}

		LeftAdapter.setDate(List, bShowMyFollow, isSupportLayoutAdjust);
		RightAdapter.setDate(List, isSupportWarm);
		sortList.clear();

		initImg();

		LeftAdapter.notifyDataSetChanged();
		RightAdapter.notifyDataSetChanged();

		ContentData.setListViewHeightBasedOnChildren(leftListView);
		ContentData.setListViewHeightBasedOnChildren(rightListView);
		isloading = false;
		if (List == null || List.size() == 0) {
			slide_nodata.setVisibility(View.VISIBLE);
			slide_data.setVisibility(View.GONE);
		} else {
			slide_nodata.setVisibility(View.GONE);
			slide_data.setVisibility(View.VISIBLE);
			invalidate();
		}
	}

	/**
	 * 通知视图更新
	 */
	public void notifyDataSetChanged() {
		LeftAdapter.notifyDataSetChanged();
		RightAdapter.notifyDataSetChanged();
	}

	/**
	 * 赋值
	 */
	public void setData(List<ECSlideFormBean> List) {
		// Unlike setData(), this shows the given list without touching the List field or sortList.
		sortMode = 0;
		showData(List);
	}

	/**
	 * 展示数据
	 */
	public void showData(List<ECSlideFormBean> List) {
		// Used by changeData for both paged and sorted views; slide_data is hidden while the
		// adapters refresh and the lists are re-measured, then shown again.
		LeftAdapter.setDate(List, bShowMyFollow, isSupportLayoutAdjust);
		RightAdapter.setDate(List, isSupportWarm);

		initImg();

		slide_data.setVisibility(View.GONE);
		LeftAdapter.notifyDataSetChanged();
		RightAdapter.notifyDataSetChanged();

		invalidate();
		ContentData.setListViewHeightBasedOnChildren(leftListView);
		ContentData.setListViewHeightBasedOnChildren(rightListView);

		slide_data.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置是否需要显示关注项
	 * 
	 * @param showMyFollow
	 */
	public void setIfNeedShowMyFollow(boolean showMyFollow) {
		bShowMyFollow = showMyFollow;
	}

	@Override
	public void onClick(View v) {
		int m = ColorUtil.getColor(context);
		// Header taps change the layout only when layout adjustment is on; otherwise they fall
		// through to the sort icon loop.
		if (isSupportLayoutAdjust && (v.getId() == R.id.left_title_container || v.getId() == R.id.iv_0)) {
			if (isHalf)
				return;
			// Going from type 1 back to 3 restores the configured right weight and moves the left
			// arrow to the margin derived from it.
			if (LayoutParamType == 1) {
				LayoutParamType = 3;
				iv_0.setImageDrawable(getResources().getDrawable(ColorConfig.FORM_RIGHT[m]));
				LinearLayout.LayoutParams param = (LayoutParams) left_img.getLayoutParams();
				// Example: weight 7 gives 100 - 0 = 100 dp, weight 9 gives 100 - 8 = 92 dp, and
				// weight 5 gives 100 + 8 = 108 dp.
				int margin = 100 - (rightLayoutWeight - 7) * 4;
				param.leftMargin = CommonMethod.dp2px(context, margin);
				left_img.setLayoutParams(param);

				titleHorsv.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, rightLayoutWeight));
				contentHorsv.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, rightLayoutWeight));
			} else if (LayoutParamType == 3) {
				LayoutParamType = 1;
				LinearLayout.LayoutParams param = (LayoutParams) left_img.getLayoutParams();

				DisplayMetrics dm = new DisplayMetrics();
				WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				wm.getDefaultDisplay().getMetrics(dm);
				// This margin is in raw pixels, not dp: a 1080-pixel-wide screen gives 540 + 30 =
				// 570 px.
				param.leftMargin = dm.widthPixels / 2 + 30;
				left_img.setLayoutParams(param);
				iv_0.setImageDrawable(getResources().getDrawable(ColorConfig.FORM_LEFT[m]));

				// Weight 4 narrows the right block, the same value the isHalf constructor uses.
				titleHorsv.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 4));
				contentHorsv.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 4));

			}

			return;
		}

		// Starts at 1 so the header icon is never a sort key; i is the column index passed to
		// sort.
		for (int i = 1; i < sortImageList.size(); i++) {
			ImageView sortImage = sortImageList.get(i);
			if (v.getId() == sortImage.getId()) {
				Log.e("sortForm", "The click image is: " + i);
				sort(i);
				return;
			}

		}
	}

	/**
	 * 设置右侧布局宽度
	 * 
	 * @param layoutWeight
	 */
	public ECSlideForm setRightLayoutWeight(int layoutWeight) {
		// Applies at once whatever LayoutParamType is, and is also the weight onClick restores
		// when switching back to type 3.
		rightLayoutWeight = layoutWeight;
		LinearLayout.LayoutParams param = (LayoutParams) left_img.getLayoutParams();
		int margin = 100 - (rightLayoutWeight - 7) * 4;
		param.leftMargin = CommonMethod.dp2px(context, margin);
		left_img.setLayoutParams(param);

		titleHorsv.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, rightLayoutWeight));
		contentHorsv.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, rightLayoutWeight));
		return this;
	}

	public boolean isClicked() {
		return isClicked;
	}

	/**
	 * 判断是否是点击事件
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only tracks the press state; the event is always passed on to the normal dispatch.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isClicked = true;
			break;
		case MotionEvent.ACTION_MOVE:
			Log.d("2", "*************");
			break;
		case MotionEvent.ACTION_UP:
			isClicked = false;
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 根据当前排序索引再次排序
	 */
	public void sortAgain() {
		// Reuses the current sortIndex and sortMode; if setDataImp has cleared sortList,
		// changeData copies the new List first.
		changeData(sortIndex);
	}

	/**
	 * 排序
	 * 
	 * @param i
	 */
	public void sort(int i) {
		// Trace: tapping column 2 while column 1 is sorted gives mode 1; tapping column 2 again
		// gives 2, then 0, then 1.
		if (i == sortIndex) {
			sortMode++;
			if (sortMode == 3) {
				sortMode = 0;
			}
		} else {
			sortIndex = i;
			sortMode = 1;
		}
		// Icons are updated before the data, so the marker shows even if sorting fails.
		initImg();
		changeData(sortIndex);
	}

	/**
	 * 切换数据
	 * 
	 * @param index
	 */
	private void changeData(final int index) {
		// sortList is filled once per data set, with every row of List; setIndex records each
		// bean's position in List for getSortIndex.
		if (sortList.size() == 0) {
			if (page * pagenum < List.size()) {
				sortList.addAll(List);
			} else {
				sortList.addAll(List);
			}
			for (int i = 0; i < sortList.size(); i++) {
				sortList.get(i).setIndex(i);
			}
		}
		// Mode 0 restores List order, capped to page*pagenum rows through subList.
		if (sortMode == 0) {// 恢复初始顺序
			if (page * pagenum < List.size()) {
				showData(List.subList(0, page * pagenum));
			} else {
				showData(List);
			}
		} else if (sortMode != 0) {// 升序 降序排列
			// Sorts the whole sortList and then shows its first page*pagenum rows; any exception
			// thrown while sorting or showing is printed and ends the call.
			try {
				Collections.sort(sortList, new Comparator<ECSlideFormBean>() {
					public int compare(ECSlideFormBean o1, ECSlideFormBean o2) {
						return getOrder(index, o1, o2);
					}
				});
				if (page * pagenum < List.size()) {
					List<ECSlideFormBean> sortList2 = new ArrayList<>();
					for (int i =0; i < page * pagenum; i++){
						sortList2.add(sortList.get(i));
					}
					showData(sortList2);
				} else {
					showData(sortList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Maps a shown row position back to its position in List; for example, if sorted row 0 came
	 * from List position 7 it returns 7. Without a sort, the position is returned unchanged.
	 */
	public int getSortIndex(int index){
		if(sortList.size() == 0 || sortMode == 0){
			return index;
		}else{
			return sortList.get(index).getIndex();
		}
	}

	/**
	 * 比较规则
	 * 
	 * @param i
	 * @return
	 */
	private int getOrder(int i, ECSlideFormBean o1, ECSlideFormBean o2) {
		// Compares the cells at column i of both beans as text from ShowBean.getStr, under the
		// current sortMode.
		Integer type = contentType.get(i);
		String value1 = ((ShowBean) o1.getData().get(i)).getStr();
		String value2 = ((ShowBean) o2.getData().get(i)).getStr();

		// In columns marked by setChineseColumn, characters in the checkCNChar ranges are stripped
		// first, so what remains of each value decides the order.
		Object ct = isChineseType.get(i);

		if (ct != null) {
			if (isChineseType.get(i) == CHINESE) {
				value1 = deleteCNChar(value1);
				value2 = deleteCNChar(value2);
			}
		}
		// The column type is detected once from the first value that is not "-" and cached; when
		// both values are "-" the method returns 0 without caching.
		if (type == null) {
			if (value1.equals("-")) {
				if (value2.equals("-")) {
					return 0;
				} else {
					type = checkContentType(value2);
				}
			} else {
				type = checkContentType(value1);
			}
			contentType.put(i, type);
		}
		// "-" cells go after all others in mode 1 and before all others in mode 2.
		if (value1.equals("-")) {
			if (sortMode == 1) {
				return 1;
			} else {
				return -1;
			}
		}
		if (value2.equals("-")) {
			if (sortMode == 1) {
				return -1;
			} else {
				return 1;
			}
		}

		try {
			// A column whose detection produced no type switches on null and throws, which the
			// catch turns into 0, as it does for parse failures below.
			switch (type) {
			case 0:// 解析数据类型为数字
				if (sortMode == 1) {
					// Descending swaps the operands; initNum maps "" and "-" to "0", and a string
					// Double cannot parse throws, which the catch turns into 0.
					return Double.valueOf(initNum(value2)).compareTo(Double.valueOf(initNum(value1)));
				} else {
					if (sortMode == 2) {
						return Double.valueOf(initNum(value1)).compareTo(Double.valueOf(initNum(value2)));
					} else {
					}

				}
				break;
			case 1:// 解析数据类型为中文
				if (sortMode == 1) {
					// compareTo返回后数的相对偏移量 如：（张三 和 张四比较）返回值为-1
					if (cmp.compare(value2, value1) > 0) {
						return 1;
					} else if (cmp.compare(value2, value1) >= 0) {
						return 0;
					}
					return -1;
				} else {
					if (sortMode == 2) {
						// compareTo返回后数的相对偏移量 如：（张三 和 张四比较）返回值为-1
						if (cmp.compare(value1, value2) > 0) {
							return 1;
						} else if (cmp.compare(value1, value2) >= 0) {
							return 0;
						}
						return -1;
					} else {
					}
				}
				break;
			case 2:// 解析数据类型为英文
				if (sortMode == 1) {
					// compareTo返回后数的相对偏移量 如：（张三 和PP比较）返回值为-1
					if (cmp_eng.compare(value2, value1) > 0) {
						return 1;
					} else if (cmp_eng.compare(value2, value1) >= 0) {
						return 0;
					}
					return -1;
				} else {
					if (sortMode == 2) {
						// compareTo返回后数的相对偏移量 如：（张三 和PP比较）返回值为-1
						if (cmp_eng.compare(value1, value2) > 0) {
							return 1;
						} else if (cmp_eng.compare(value1, value2) >= 0) {
							return 0;
						}
						return -1;
					} else {
					}
				}
				break;
			// Date cells are compared as English-collated text, so the order follows the
			// characters of the strings, not parsed dates.
			case 3:// 解析数据类型为日期
				if (sortMode == 1) {
					// compareTo返回后数的相对偏移量 如：（张三 和PP比较）返回值为-1
					if (cmp_eng.compare(value2, value1) > 0) {
						return 1;
					} else if (cmp_eng.compare(value2, value1) >= 0) {
						return 0;
					}
					return -1;
				} else {
					if (sortMode == 2) {
						// compareTo返回后数的相对偏移量 如：（张三 和PP比较）返回值为-1
						if (cmp_eng.compare(value1, value2) > 0) {
							return 1;
						} else if (cmp_eng.compare(value1, value2) >= 0) {
							return 0;
						}
						return -1;
					} else {
					}
				}
				break;
			// Any type outside 0 to 3 leaves the two rows equal.
			default:
				return 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 初始化排序列和模式
	 */
	private void initImg() {
		// Resets every column icon to the neutral FORM_POINT image, then marks the sortIndex icon
		// with FORM_DOWN for mode 1 or FORM_UP for mode 2. Slot 0 is never reset, and sortIndex is
		// 0 only before any column has been sorted, while the mode is still 0.
		int m = ColorUtil.getColor(context);
		for (int i = 1; i < sortImageList.size(); i++) {
			ImageView imageView = sortImageList.get(i);
			imageView.setImageResource(ColorConfig.FORM_POINT[m]);
		}

		if (sortMode == 1) {
			ImageView imageView = sortImageList.get(sortIndex);
			imageView.setImageResource(ColorConfig.FORM_DOWN[m]);

		} else if (sortMode == 2) {
			ImageView imageView = sortImageList.get(sortIndex);
			imageView.setImageResource(ColorConfig.FORM_UP[m]);

		}
	}

	/**
	 * Null, "" and "-" become "0" so Double.valueOf gets a number to parse.
	 */
	private String initNum(String num) {
		if (num == null || num.equals("") || num.equals("-")) {
			num = "0";
		}
		return num;
	}

	/**
	 * Checks run in order: any hyphen means DATE (so "-3" or "3-4" is a date), then isChinese,
	 * then letters only (the empty string included) means ENGLISH, then digits and dots mean
	 * NUMBER, and anything else falls back to CHINESE.
	 */
	private int checkContentType(String value2) {
		if (-1 != value2.indexOf("-")) {
			return DATE;
		} else {
			if (isChinese((String) value2)) {
				return CHINESE;
			} else if (value2.matches("[a-zA-Z]*")) {
				return ENGLISH;
			} else if (isNumeric((String) value2)) {
				return NUMBER;
			} else {
				return CHINESE;
			}
		}
	}

	/**
	 * 判断一个字符串是否只由数字和小数点组成
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNumeric(String str) {
		// Accepts digits and the character 46, '.', anywhere: "12.5" and "1.2.3" pass, "-3" fails,
		// and the empty string passes.
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isDigit(str.charAt(i))) {
				if (str.charAt(i) != 46) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 判断是否包含中文
	 * 
	 * @param str
	 * @return
	 */
	public boolean isChinese(String str) {
		// Encodes each character alone with String.getBytes, which uses the platform default
		// charset, and returns true at the first character whose encoding is two bytes falling
		// inside the tested byte ranges.
		boolean temp = false;
		char[] ch = str.toCharArray();
		for (int i = 0; i < ch.length; i++) {
			char c = ch[i];
			byte[] uniCode = ("" + c).getBytes();

			if (uniCode.length == 2) {
				int ascII = 0xff & uniCode[0];
				int ascII2 = 0xff & uniCode[1];
				if (ascII >= 0x81 && ascII <= 0xFE && ascII2 >= 0x40 && ascII2 <= 0xFE) {
					return true;
				}
			}
		}
		return temp;
	}

	/**
	 * 根据Unicode编码判断中文汉字和符号
	 */
	public static boolean checkCNChar(char c) {
		// Tests the character against the two Unicode ranges named in the doc comment.
		char ch = c;
		if ((ch >= 0x4e00 && ch <= 0x9fa5) || (ch >= 0xf900 && ch <= 0xfa2d)) {
			return true;
		}
		return false;
	}

	/**
	 * 删除字符串中文内容
	 * 
	 * @param str
	 */
	public static String deleteCNChar(String str) {
		char[] c = str.toCharArray();
		int len = c.length;
		char[] d = new char[len];
		for (int i = 0; i < len; i++) {
			char temp = c[i];
			if (checkCNChar(temp)) {

			} else {
				d[i] = temp;
			}
		}
		return new String(d).trim();
	}

	/**
	 * These listeners attach directly to the ListViews and are separate from the right adapter's
	 * setItemClickListener.
	 */
	public void setFormOnItemClick(AdapterView.OnItemClickListener leftListener, AdapterView.OnItemClickListener rightListener) {
		leftListView.setOnItemClickListener(leftListener);
		rightListView.setOnItemClickListener(rightListener);
	}

	private List<TextView> titleViewList = new ArrayList<TextView>();

	/**
	 * Takes titles in pairs: column i shows title[2i] followed by title[2i+1], with the second
	 * part at 0.7 size; for example {"Power", "kW"} shows "PowerkW" with "kW" smaller.
	 */
	public void setTitleText(String[] title) {
		try {
			for (int i = 0; i < itemNumber; i++) {
				TextView tv = titleViewList.get(i);
				// Stops at the first incomplete pair, so an odd-length array leaves its last entry
				// unused and the remaining columns keep their text.
				if (i * 2 >= title.length) {
					return;
				}
				if (i * 2 + 1 >= title.length) {
					return;
				}

				String first = title[i * 2];
				String second = title[i * 2 + 1];
				SpannableString s = null;
				if (first.length() > second.length()) {
					s = new SpannableString(first + second);
					s.setSpan(new RelativeSizeSpan(0.7f), first.length(), first.length() + second.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					s = new SpannableString(first + second);
					s.setSpan(new RelativeSizeSpan(0.7f), first.length(), first.length() + second.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				tv.setText(s);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private ImageView sortImage0;

	/**
	 * Overrides the left title text given to the constructor.
	 */
	public void setLeftTitle(String title) {
		left_titel_name.setText(title);
	}

	public boolean isShowOrder() {
		return showOrder;
	}

	/**
	 * Only stores the flag; icon visibility is decided in initView, so changing it later does not
	 * show or hide existing icons.
	 */
	public void setShowOrder(boolean showOrder) {
		this.showOrder = showOrder;
	}

	public int getPagenum() {
		return pagenum;
	}

	/**
	 * Takes effect on the next sort or sortAgain, when changeData caps the rows at page*pagenum.
	 */
	public void setPagenum(int pagenum) {
		this.pagenum = pagenum;
	}

	/**
	 * 是否可点击
	 * 
	 * @param isClick
	 */
	public void setCanClickColor(boolean isClick) {
		// Forwarded only to the left adapter.
		LeftAdapter.setCanClickColor(isClick);
	}
}
