/*
 * Builds a two-pane data table: a fixed left column in leftListView and a right block of
 * itemNumber columns whose header (titleHorsv) and body (contentHorsv) are linked so they scroll
 * sideways together. The caller fills the public List and calls setData(), which hands the first
 * page*pagenum rows to both adapters. Reaching the bottom of right_scrollView either loads the
 * next page and re-applies the current sort, or calls LoadMoreListenner on the last page. Tapping
 * a column's sort icon cycles sortMode through 0, 1 and 2 and sorts a copy of the rows in
 * sortList; getSortIndex maps a shown row back to its List position. Tapping the left header or
 * iv_0 switches the right pane between rightLayoutWeight and a fixed weight of 4.
 */
package com.solmerex.www.electriccloudapp.view.slideForm;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.entity.DisplayMetricsBean;
import com.lib.utils.myutils.myviews.ScrollBottomScrollView;
import com.lib.utils.myutils.myviews.ScrollViewCustom;
import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.DeviceUtils;
import com.lib.utils.myutils.util.MResource;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.fragment.alarmcenter.AlarmCenterFragment;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.SystemConfiguration;
import com.solmerex.www.electriccloudapp.view.SyncHorizontalScrollView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as the click listener for the left title container, iv_0 and every column sort icon;
 * onClick tells them apart by view id.
 */
public class SlideForm extends LinearLayout implements View.OnClickListener {

    /**
     * Values for LayoutParamType: LEFTVIEW marks the narrowed layout, while 3 marks the default
     * layout that uses rightLayoutWeight.
     */
    private static final int LEFTVIEW = 1;
    private static final int RIGHTVIEW = 2;
    private ListView leftListView;
    public ListView rightListView;
    /**
     * Full row set owned by the caller; setDataImp and changeData page through it, and
     * setItemColor indexes into it.
     */
    public List<SlideFormBean> List = new ArrayList<>();
    /**
     * Sorted copy of List, built lazily by changeData the first time it finds the list empty;
     * setDataImp clears it so the next sort rebuilds it from the current List.
     */
    public List<SlideFormBean> sortList = new ArrayList<>();
    private Context context;
    private SyncHorizontalScrollView contentHorsv;
    private SyncHorizontalScrollView titleHorsv;
    private LinearLayout ll_header;
    private LinearLayout right_title_container;
    private ImageView iv_0;
    /**
     * Per-column cache of the type code chosen by checkContentType, keyed by data column index;
     * nothing here clears it, so a column keeps the type detected from its first compared pair.
     */
    private Map<Integer, Integer> contentType = new HashMap<>();
    /**
     * Columns registered by setChineseColumn; getOrder strips CJK characters from their values
     * before detecting the type and comparing.
     */
    private Map<Integer, Integer> isChineseType = new HashMap<>();

    /**
     * Type codes returned by checkContentType; their values must match the case labels 0 to 3 in
     * getOrder's switch.
     */
    private int NUMBER = 0;
    private int CHINESE = 1;
    private int ENGLISH = 2;
    private int DATE = 3;

    private ImageView sortImage0;
    /**
     * Position 0 holds iv_0, the layout toggle; positions 1 to itemNumber hold the column icons
     * iv_1..iv_n. An icon's position is also the index into each row's getData() that sort(i)
     * compares.
     */
    private List<ImageView> sortImageList;

    private boolean showOrder = true;
    private int sortIndex = 0;
    private int sortMode = 0;//0正常顺序，1升序，2降序
    /**
     * Set true on ACTION_DOWN and false on ACTION_UP in dispatchTouchEvent, so it reports whether
     * a press is in progress.
     */
    private boolean isClicked = false;
    private View rootView;
    private int layoutResource;
    private String layoutStr;
    private int itemNumber;
    private String leftTitle;

    private int LayoutParamType = 3;
    private boolean isSupportLayoutAdjust = true;
    /**
     * Rows shown = page * pagenum; for example, page 3 with pagenum 20 allows up to 60 rows.
     */
    private int page = 1;
    private int pagenum = 20;
    /**
     * When no further page is left, the first bottom hit only clears this flag; the second hit
     * fires loadMore or the last-page toast and sets the flag again.
     */
    private boolean isFirstShowScrollBottom = true;
    /**
     * Starts true so the bottom listener does nothing until the first setDataImp finishes and sets
     * it to false.
     */
    private boolean isloading = true;
    private FrameLayout slide_data;
    private FrameLayout slide_nodata;
    private TextView left_titel_name;
    private FrameLayout left_title_container;
    public int clickIndex = -1;//参数一：防止每行都可点
    private List<Boolean> alarmList;//参数二：需要显示报警的列
    private List<Boolean> clickList;//参数三：表格列可点击（需要跳转或弹窗）
    AlarmCenterFragment fragment;
    private boolean bShowMyFollow = false;//默认不显示我的关注
    public int showNumber;
    private boolean isSupportWarm = false;//是否显示滞销和可视化标签

    private ImageView left_img;
    private ImageView right_img;

    public ScrollBottomScrollView right_scrollView;
    private LoadMoreListenner loadMoreListenner;

    private boolean bNeedExtend = true;
    private boolean needLastPageToast = true;//滑到最后一页时是否提示“当前为最后一页”
    private int currScrollView = -1;//当前滚动到的View
    boolean isScrollBottom = false;

    private boolean isHalf = false;

    private int right_size = 0;
    /**
     * Also drives left_img's left margin in dp: 100 - (weight - 7) * 4, so weight 7 gives 100 and
     * weight 9 gives 92.
     */
    private int rightLayoutWeight = 7;//右侧表格布局的权重，默认为7
    /**
     * Collators for the CHINESE type and for the ENGLISH and DATE types in getOrder.
     */
    Collator cmp = Collator.getInstance(java.util.Locale.CHINA);
    Collator cmp_eng = Collator.getInstance(java.util.Locale.ENGLISH);
    private List<TextView> titleList;
    private View layoutRightTitle;
    private List<TextView> titleViewList = new ArrayList<>();

    public interface LoadMoreListenner {
        void loadMore();
    }

    public SlideForm(Context context, int layoutResource, String layoutStr, int itemNumber, String leftTitle) {
        super(context);
        this.context = context;
        this.layoutResource = layoutResource;
        this.layoutStr = layoutStr;
        this.itemNumber = itemNumber;
        this.leftTitle = leftTitle;
        this.sortImageList = new ArrayList<>();
        initView();
        // initView has already run in this constructor; one false flag is made per column, and
        // setColumnClick/setColumnAlarm later flip them by 0-based position, which must be below
        // itemNumber.
        alarmList = new ArrayList<>(itemNumber);
        clickList = new ArrayList<>(itemNumber);
        for (int i = 0; i < itemNumber; i++) {
            alarmList.add(false);
            clickList.add(false);
        }
    }

    /**
     * Unlike the first constructor, the flag lists are built before initView; clickIndex and
     * fragment are only stored.
     */
    public SlideForm(Context context, int layoutId, String layoutStr, int itemNumber, String leftTitle, int index, AlarmCenterFragment fragment) {
        super(context);
        this.context = context;
        this.layoutResource = layoutId;
        this.layoutStr = layoutStr;
        this.itemNumber = itemNumber;
        this.leftTitle = leftTitle;
        this.sortImageList = new ArrayList<>(itemNumber);
        clickIndex = index;
        this.fragment = fragment;
        alarmList = new ArrayList<>(itemNumber);
        clickList = new ArrayList<>(itemNumber);
        for (int i = 0; i < itemNumber; i++) {
            alarmList.add(false);
            clickList.add(false);
        }
        initView();
    }

    public SlideForm(Context context, int layoutResource, String layoutStr, int itemNumber, String leftTitle, LoadMoreListenner loadMoreListenner) {
        super(context);
        this.context = context;
        this.layoutResource = layoutResource;
        this.layoutStr = layoutStr;
        this.itemNumber = itemNumber;
        this.leftTitle = leftTitle;
        this.sortImageList = new ArrayList<>();
        initView();
        alarmList = new ArrayList<>(itemNumber);
        clickList = new ArrayList<>(itemNumber);
        for (int i = 0; i < itemNumber; i++) {
            alarmList.add(false);
            clickList.add(false);
        }
        // Stored after initView; that is enough because the listener is read only inside the
        // scroll-bottom callback, which runs later.
        this.loadMoreListenner = loadMoreListenner;
    }

    public SlideForm(Context context, int layoutResource, String layoutStr, int itemNumber, String leftTitle, LoadMoreListenner loadMoreListenner, boolean showOrder) {
        super(context);
        this.context = context;
        // Must be set before initView, which reads showOrder to decide whether each column sort
        // icon is VISIBLE or INVISIBLE.
        this.showOrder = showOrder;
        this.layoutResource = layoutResource;
        this.layoutStr = layoutStr;
        this.itemNumber = itemNumber;
        this.leftTitle = leftTitle;
        this.sortImageList = new ArrayList<>();
        initView();
        alarmList = new ArrayList<>(itemNumber);
        clickList = new ArrayList<>(itemNumber);
        for (int i = 0; i < itemNumber; i++) {
            alarmList.add(false);
            clickList.add(false);
        }
        this.loadMoreListenner = loadMoreListenner;
    }

    /**
     * @param context      表示上下文
     * @param layoutId     表示布局
     * @param layoutStr    表示布局ID的Str形式
     * @param itemNumber   表示布局的item数量
     * @param leftTitle    表示左侧表格标题的名称
     * @param bNeedExtend  是否需要显示展开按钮
     */
    public SlideForm(Context context, int layoutId, String layoutStr, int itemNumber, String leftTitle, boolean bNeedExtend) {
        super(context);
        this.context = context;
        this.layoutResource = layoutId;
        this.layoutStr = layoutStr;
        this.itemNumber = itemNumber;
        this.leftTitle = leftTitle;
        this.sortImageList = new ArrayList<>();
        // Set before initView, which reads bNeedExtend to show or hide iv_0.
        this.bNeedExtend = bNeedExtend;
        alarmList = new ArrayList<>(itemNumber);
        clickList = new ArrayList<>(itemNumber);
        for (int i = 0; i < itemNumber; i++) {
            alarmList.add(false);
            clickList.add(false);
        }
        initView();
    }

    /**
     * @param context
     * @param layoutId
     * @param layoutStr
     * @param itemNumber
     * @param leftTitle
     * @param bNeedExtend
     * @param isEquality  使用4：4的布局
     */
    public SlideForm(Context context, int layoutId, String layoutStr, int itemNumber, String leftTitle, boolean bNeedExtend, boolean isEquality) {
        super(context);
        this.context = context;
        this.layoutResource = layoutId;
        this.layoutStr = layoutStr;
        this.itemNumber = itemNumber;
        this.leftTitle = leftTitle;
        this.sortImageList = new ArrayList<>();
        this.bNeedExtend = bNeedExtend;
        alarmList = new ArrayList<>(itemNumber);
        clickList = new ArrayList<>(itemNumber);
        for (int i = 0; i < itemNumber; i++) {
            alarmList.add(false);
            clickList.add(false);
        }
        // Set before initView so iv_0 is hidden and the left-title click listener is never
        // attached; afterwards both scroll views get the same weight of 4.
        this.isHalf = isEquality;
        initView();
        if (this.isHalf) {
            titleHorsv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 4));
            contentHorsv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 4));
        }
    }

    /**
     * Same parameters as the constructor that takes a LoadMoreListenner, but showOrder comes
     * before leftTitle and no load-more listener is set.
     */
    public SlideForm(Context context, int layoutResource, String layoutStr, int itemNumber, boolean showOrder, String leftTitle) {
        super(context);
        this.context = context;
        this.layoutResource = layoutResource;
        this.layoutStr = layoutStr;
        this.itemNumber = itemNumber;
        this.leftTitle = leftTitle;
        this.sortImageList = new ArrayList<>();
        this.showOrder = showOrder;
        alarmList = new ArrayList<>(itemNumber);
        clickList = new ArrayList<>(itemNumber);
        for (int i = 0; i < itemNumber; i++) {
            alarmList.add(false);
            clickList.add(false);
        }
        initView();
    }

    /**
     * Hides header cells ll_(i+1) for i >= showNumber and tells RightAdapter the same count.
     * setTitleList reads showNumber, so call this first; until then showNumber is 0 and
     * setTitleList sets no titles.
     */
    public SlideForm setShowItemNumber(int showNumber) {
        this.showNumber = showNumber;
        for (int i = 0; i < itemNumber; i++) {
            LinearLayout layout = V.f(right_title_container, MResource.getIdByName(context, "ll_" + (i + 1)));
            if (i < this.showNumber) {
                layout.setVisibility(VISIBLE);
            } else {
                layout.setVisibility(GONE);
            }
        }
        RightAdapter.setShowItemNumber(showNumber);
        return this;
    }

    public SlideForm setNeedLastPageToast(boolean needToast) {
        needLastPageToast = needToast;
        return this;
    }

    public void setItemClickListener(SlideFormRightAdapter.OnItemClickListener itemListener) {
        RightAdapter.setItemClickListener(itemListener);
    }

    /**
     * Changes only the local flag list; the adapter sees it after commitColumnClick, so a chain of
     * setColumnClick calls must end with that commit.
     */
    public SlideForm setColumnClick(int position) {
        clickList.set(position, true);
        return this;
    }

    public SlideForm commitColumnClick() {
        RightAdapter.setClickList(clickList);
        return this;
    }

    /**
     * Like setColumnClick, this takes effect only after commitColumnAlarm passes alarmList to
     * RightAdapter.
     */
    public SlideForm setColumnAlarm(int position) {
        alarmList.set(position, true);
        return this;
    }

    public SlideForm commitColumnAlarm() {
        RightAdapter.setAlarmList(alarmList);
        return this;
    }

    /**
     * 给item设置颜色
     *
     * @param position 表示要设置的item
     * @param color    表示要设置的颜色
     */
    public SlideForm setItemColor(int position, int color) {
        //先清除上一个颜色
        for (int i = 0; i < List.size(); i++) {
            List.get(i).setColor(-1);
        }
        // Position indexes List, not the sorted order on screen, so after a sort use getSortIndex
        // to turn a shown row into this position. Resetting every row to -1 first leaves at most
        // one row colored.
        List.get(position).setColor(color);
        return this;
    }

    /**
     * The left header height is converted from dp to pixels here, while LeftAdapter receives the
     * raw dp value.
     */
    public void setHigh(int dp) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) left_titel_name.getLayoutParams();
        layoutParams.height = CommonMethod.dp2px(context, dp);
        left_titel_name.setLayoutParams(layoutParams);
        LeftAdapter.setHigh(dp);
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates slide_form with this view as the root; every later findViewById searches that
        // inflated tree.
        rootView = inflater.inflate(R.layout.slide_form, this);
        ll_header = (LinearLayout) findViewById(R.id.ll_header);
        right_title_container = (LinearLayout) findViewById(R.id.right_title_container);
        titleHorsv = (SyncHorizontalScrollView) findViewById(R.id.title_horsv);
        contentHorsv = (SyncHorizontalScrollView) findViewById(R.id.content_horsv);
        slide_nodata = (FrameLayout) findViewById(R.id.slide_nodata);
        slide_data = (FrameLayout) findViewById(R.id.slide_data);
        left_title_container = (FrameLayout) findViewById(R.id.left_title_container);
        left_titel_name = (TextView) findViewById(R.id.left_titel_name);
        left_img = V.f(this, R.id.left_img);
        right_img = V.f(this, R.id.right_img);
        right_scrollView = (ScrollBottomScrollView) findViewById(R.id.right_scrollView);
        if (leftTitle != "") {
            left_titel_name.setText(leftTitle);
        }
        // Each horizontal scroller gets the other as its partner, which keeps the header row and
        // the body columns aligned while scrolling.
        titleHorsv.setScrollView(contentHorsv);
        contentHorsv.setScrollView(titleHorsv);
        leftListView = (ListView) findViewById(R.id.left_container_listview);
        rightListView = (ListView) findViewById(R.id.right_container_listview);
        // Both adapters start with no data; setDataImp or showData fills them later.
        LeftAdapter = new SlideFormLeftAdapter(context, null);
        RightAdapter = new SlideFormRightAdapter(context, null, layoutResource, itemNumber);
        leftListView.setAdapter(LeftAdapter);
        rightListView.setAdapter(RightAdapter);
        // The header row is inflated from the layout named layoutStr, separate from layoutResource
        // used for body rows. Its children must follow the ll_n, tv_n, iv_n id pattern for n =
        // 1..itemNumber, because those ids are resolved by name.
        layoutRightTitle = inflater.inflate(MResource.getLayoutIdByName(context, layoutStr), null);
        if (itemNumber == 2) {
            /**
             * 处理2列布局的列宽
             */
            int splitWidth = 90 * 3 / 2;
            DisplayMetricsBean mDisplayMetricsBean = DeviceUtils.getmDisplayMetricsBean();
            if (mDisplayMetricsBean != null) {
                int width = mDisplayMetricsBean.getWidthDP();
                splitWidth = width / 4 * 3 / 2;
            }
            //设置每列宽度
            LinearLayout ll_1 = layoutRightTitle.findViewById(R.id.ll_1);
            ll_1.setLayoutParams(new LinearLayout.LayoutParams(CommonMethod.dp2px(context, splitWidth),
                    ViewGroup.LayoutParams.MATCH_PARENT));

            LinearLayout ll_2 = layoutRightTitle.findViewById(R.id.ll_2);
            ll_2.setLayoutParams(new LinearLayout.LayoutParams(CommonMethod.dp2px(context, splitWidth),
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }


        // For the listed row layouts, header texts are replaced with strings from
        // SystemConfiguration, but only when the context is a BaseActivity and there are at least
        // three columns, so tv_1 to tv_3 exist.
        if (layoutResource == R.layout.form_company_and_device || layoutResource == R.layout.form_facilities_statistical ||
                layoutResource == R.layout.form_abnormal_company_statistic || layoutResource == R.layout.form_exception_list ||
                layoutResource == R.layout.form_declaration_list_2 || layoutResource == R.layout.form_declaration_list ||
                layoutResource == R.layout.form_exception_detail_list || layoutResource == R.layout.form_stop ||
                layoutResource == R.layout.form_stop_production_rectify_analysis || layoutResource == R.layout.form_exception_compay) {
            if (context instanceof BaseActivity) {
                if (itemNumber >= 3) {
                    TextView tv_1 = layoutRightTitle.findViewById(R.id.tv_1);
                    TextView tv_2 = layoutRightTitle.findViewById(R.id.tv_2);
                    TextView tv_3 = layoutRightTitle.findViewById(R.id.tv_3);
                    ((BaseActivity) context).isLampBlackSceneSPF.getBoolean("isLampBlackScene", false);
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
                    if (layoutResource == R.layout.form_declaration_list_2) {
                        tv_2.setText(SystemConfiguration.SlideForm_9());
                        tv_3.setText(SystemConfiguration.SlideForm_10());
                    }
                    if (layoutResource == R.layout.form_declaration_list) {
                        tv_1.setText(SystemConfiguration.SlideForm_10());
                    }
                    if (layoutResource == R.layout.form_exception_detail_list) {
                        tv_1.setText(SystemConfiguration.SlideForm_4());
                        tv_3.setText(SystemConfiguration.SlideForm_5());
                    }
                    if (layoutResource == R.layout.form_stop) {
                        tv_1.setText(SystemConfiguration.SlideForm_8());
                        tv_2.setText(SystemConfiguration.SlideForm_11());
                        tv_3.setText(SystemConfiguration.SlideForm_7());
                    }
                    if (layoutResource == R.layout.form_stop_production_rectify_analysis) {
                        tv_1.setText(SystemConfiguration.SlideForm_8());
                        tv_2.setText(SystemConfiguration.SlideForm_12());
                        tv_3.setText(SystemConfiguration.SlideForm_13());
                    }
                    if (layoutResource == R.layout.form_exception_compay) {
                        tv_2.setText(SystemConfiguration.ExceptionList_2());
                    }
                }
            }
        }
        right_title_container.addView(layoutRightTitle);

        // iv_0 goes into slot 0 of sortImageList; onClick handles it as the layout toggle, never
        // as a sort icon.
        sortImage0 = V.f(rootView, R.id.iv_0);
        sortImage0.setOnClickListener(this);
        sortImageList.add(sortImage0);
        // INVISIBLE, rather than GONE, keeps the space of hidden sort icons, so column widths stay
        // the same whether or not sorting is shown. Titles are collected in column order for
        // setTitleText.
        for (int i = 0; i < itemNumber; i++) {
            ImageView sortImage = V.f(layoutRightTitle, MResource.getIdByName(context, "iv_" + (i + 1)));
            if (showOrder) {
                sortImage.setVisibility(VISIBLE);
            } else {
                sortImage.setVisibility(INVISIBLE);
            }
            sortImage.setOnClickListener(this);
            sortImageList.add(sortImage);
            TextView tv = V.f(layoutRightTitle, MResource.getIdByName(context, "tv_" + (i + 1)));
            titleViewList.add(tv);
        }
        // Found by the same id as sortImage0; setDataImp later sets that view's visibility again
        // from isSupportLayoutAdjust.
        iv_0 = (ImageView) findViewById(R.id.iv_0);
        if (bNeedExtend) {
            iv_0.setVisibility(VISIBLE);
        } else {
            iv_0.setVisibility(INVISIBLE);
        }
        if (isHalf) {
            iv_0.setVisibility(GONE);
        } else {
            left_title_container.setOnClickListener(this);
        }
        // With three or more columns, the arrow state starts as onScrollToLeftEdge would set it;
        // with fewer, both arrows stay hidden and the scroll listeners below leave them that way.
        if (itemNumber >= 3) {
            left_img.setVisibility(VISIBLE);
            right_img.setVisibility(GONE);
        } else {
            left_img.setVisibility(GONE);
            right_img.setVisibility(GONE);
        }
        /**
         * 底部滑动加载更多监听事件
         */
        right_scrollView.setScrollBottomListener(new ScrollBottomScrollView.ScrollBottomListener() {
            @Override
            public void scrollBottom() {
                // Hits that arrive while setDataImp is still running are ignored; without this
                // check, page could go up twice for one load.
                if (!isloading)
                    if (page * pagenum > List.size() || (loadMoreListenner != null && page * pagenum >= List.size())) {
                        if (isFirstShowScrollBottom) {
                            isFirstShowScrollBottom = false;
                            return;
                        }
                        isFirstShowScrollBottom = true;
                        // When needLastPageToast is false, neither loadMore nor the toast happens
                        // at the last page.
                        if (needLastPageToast) {
                            if (loadMoreListenner != null) {
                                loadMoreListenner.loadMore();
                            } else {
                                Toast.makeText(context, "当前为最后一页", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        isFirstShowScrollBottom = true;
                        isloading = true;
                        page++;
                        /**
                         * 实现表格的滑动加载更多
                         */
                        setDataNoChangeSortMode();
                        sortAgain();
                    }
            }
        });
        // Returns false so contentHorsv still handles the touch itself; on release it only starts
        // the scroller task that later reports which edge was reached.
        contentHorsv.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (itemNumber >= 3) {
                            contentHorsv.startScrollerTask();
                        }
                        break;
                }
                return false;
            }
        });
        /**
         * 停止滚动，切换左右箭头的显示
         */
        contentHorsv.setOnScrollStopListner(new ScrollViewCustom.OnScrollStopListner() {
            @Override
            public void onScrollToLeftEdge() {
                if (itemNumber >= 3) {
                    left_img.setVisibility(VISIBLE);
                    right_img.setVisibility(GONE);
                }
            }

            @Override
            public void onScrollToRightEdge() {
                if (itemNumber >= 3) {
                    left_img.setVisibility(GONE);
                    right_img.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onScrollToMiddle() {
                if (itemNumber >= 3) {
                    left_img.setVisibility(VISIBLE);
                    right_img.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onScrollStoped() {

            }
        });
    }

    /**
     * 配置表头标题
     *
     * @param titles 标题配置
     */
    public void setTitleList(List<String> titles) {
        if (titleList == null)
            titleList = new ArrayList<>();
        titleList.clear();
        for (int i = 0; i < showNumber; i++) {
            TextView titleView = V.f(layoutRightTitle, MResource.getIdByName(context, "tv_" + (i + 1)));
            String string = titles.get(i);
            titleView.setText(string);
        }
    }

    public SlideForm setHeaderBackground(int color) {
        if (ll_header != null) {
            ll_header.setBackgroundColor(color);
        }
        return this;
    }

    public SlideForm setLeftListViewBackground(int background) {
        LeftAdapter.setLeftItemColor(background);
        return this;
    }

    public SlideForm setRightListViewBackground(int background) {
        RightAdapter.setRightItemColor(background);
        return this;
    }

    /**
     * 设置滞销和可视化标签
     *
     * @param flag:是否需要设置标签
     */
    public void setSupportWarm(boolean flag) {
        isSupportWarm = flag;
    }

    /**
     * columnNumber is the index into each row's getData(), the same index that a sort icon
     * position maps to.
     */
    public void setChineseColumn(int columnNumber) {
        isChineseType.put(columnNumber, 1);
    }

    /**
     * 设置是否支持布局的调整
     *
     * @param flag
     * @return
     */
    public SlideForm setSupportLayoutAdjust(boolean flag) {
        isSupportLayoutAdjust = flag;
        return this;
    }

    /**
     * Keeps the current sortMode and sort icons; setData() below resets to the original order
     * first.
     */
    public void setDataNoChangeSortMode() {
        setDataImp();
    }

    public void setData() {
        sortMode = 0;
        setDataImp();
    }

    private void setDataImp() {
        isloading = true;
        if (isSupportLayoutAdjust)
            sortImage0.setVisibility(VISIBLE);
        else
            sortImage0.setVisibility(GONE);
        // Paging applies only while more rows exist than page * pagenum; otherwise the whole List
        // goes to the adapters.
        if (page * pagenum < List.size()) {
            isScrollBottom = false;
            LeftAdapter.setDate(List.subList(0, page * pagenum - 1), bShowMyFollow, isSupportLayoutAdjust);
            RightAdapter.setDate(List.subList(0, page * pagenum - 1), isSupportWarm);
        } else {
            LeftAdapter.setDate(List, bShowMyFollow, isSupportLayoutAdjust);
            RightAdapter.setDate(List, isSupportWarm);
        }
        // The sorted copy is now stale, so it is dropped; changeData copies List again and
        // restamps indexes on the next sort.
        sortList.clear();
        initImg();
        LeftAdapter.notifyDataSetChanged();
        RightAdapter.notifyDataSetChanged();
        ContentData.setListViewHeightBasedOnChildren(leftListView);
        ContentData.setListViewHeightBasedOnChildren(rightListView);
        // Loading is finished, which allows the scroll-bottom listener to page again.
        isloading = false;
        // An empty List shows the no-data panel in place of the table.
        if (List == null || List.size() == 0) {
            slide_nodata.setVisibility(VISIBLE);
            slide_data.setVisibility(GONE);
        } else {
            slide_nodata.setVisibility(GONE);
            slide_data.setVisibility(VISIBLE);
            invalidate();
        }
    }

    public void notifyDataSetChanged() {
        LeftAdapter.notifyDataSetChanged();
        RightAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the given list directly, bypassing List, paging and the empty-state panel; sortList is
     * left as it was.
     */
    public void setData(List<SlideFormBean> list) {
        sortMode = 0;
        showData(list);
    }

    /**
     * No paging or empty-state handling here: the list is shown as given, and the table is hidden
     * while the adapters refresh and then shown again.
     */
    public void showData(List<SlideFormBean> list) {
        LeftAdapter.setDate(list, bShowMyFollow, isSupportLayoutAdjust);
        RightAdapter.setDate(list, isSupportWarm);
        initImg();
        slide_data.setVisibility(View.GONE);
        LeftAdapter.notifyDataSetChanged();
        RightAdapter.notifyDataSetChanged();
        invalidate();
        ContentData.setListViewHeightBasedOnChildren(leftListView);
        ContentData.setListViewHeightBasedOnChildren(rightListView);
        slide_data.setVisibility(View.VISIBLE);
    }

    public void setIfNeedShowMyFollow(boolean bShow) {
        bShowMyFollow = bShow;
    }

    /**
     * The trailing else belongs to the outer if, not to if (isHalf). So when isSupportLayoutAdjust
     * is false, a click on iv_0 falls into the icon loop, which starts at 1 and finds no match.
     */
    @Override
    public void onClick(View v) {
        if (isSupportLayoutAdjust && (v.getId() == R.id.left_title_container || v.getId() == R.id.iv_0))
            if (isHalf)
                return;
            else {
                // Restores the default layout using rightLayoutWeight and the same left_img margin
                // formula as setRightLayoutWeight.
                if (LayoutParamType == LEFTVIEW) {
                    LayoutParamType = 3;
                    iv_0.setImageDrawable(getResources().getDrawable(R.mipmap.ico_jt_r));
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) left_img.getLayoutParams();
                    lp.leftMargin = CommonMethod.dp2px(context, 100 - (rightLayoutWeight - 7) * 4);
                    left_img.setLayoutParams(lp);
                    titleHorsv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, rightLayoutWeight));
                    contentHorsv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, rightLayoutWeight));
                } else if (LayoutParamType == 3) {
                    LayoutParamType = LEFTVIEW;
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) left_img.getLayoutParams();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(outMetrics);
                    int widthPixels = outMetrics.widthPixels / 2;
                    lp.leftMargin = widthPixels + 30;
                    left_img.setLayoutParams(lp);
                    iv_0.setImageDrawable(getResources().getDrawable(R.mipmap.ico_jt_l));
                    titleHorsv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 4));
                    contentHorsv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 4));
                }
            }
        else
        for (int i = 1; i < sortImageList.size(); i++) {
            ImageView sortImage = sortImageList.get(i);
            if (v.getId() == sortImage.getId()) {
                Log.e("sortForm", "The click image is: " + i);
                sort(i);
                break;
            }
        }
    }

    /**
     * 调整私有变量 rightLayoutWeight
     *
     * @param weight 为最右侧表格布局的权重
     * @return
     */
    public SlideForm setRightLayoutWeight(int weight) {
        rightLayoutWeight = weight;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) left_img.getLayoutParams();
        lp.leftMargin = CommonMethod.dp2px(context, 100 - (rightLayoutWeight - 7) * 4);
        left_img.setLayoutParams(lp);
        titleHorsv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, rightLayoutWeight));
        contentHorsv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, rightLayoutWeight));
        return this;
    }

    public boolean isClicked() {
        return isClicked;
    }

    /**
     * Only records the press state; the event always goes on to super, so child views and the
     * scrollers still get it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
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
        }
        return super.dispatchTouchEvent(ev);
    }

    public void sortAgain() {
        changeData(sortIndex);
    }

    /**
     * Example: the first tap on icon 2 sets sortIndex 2 and mode 1; a second tap gives mode 2, a
     * third gives mode 0 (original order), and a tap on icon 3 then starts at mode 1 on that
     * column.
     */
    public void sort(int index) {
        if (index == sortIndex) {
            sortMode++;
            if (sortMode == 3) {
                sortMode = 0;
            }
        } else {
            sortIndex = index;
            sortMode = 1;
        }
        initImg();
        changeData(sortIndex);
    }

    public ScrollBottomScrollView getScrollView() {
        return right_scrollView;
    }

    /**
     * 按指定列排序并显示数据，sortList为空时先从List复制并记录原始位置
     *
     * @param index
     */
    private void changeData(final int index) {
        boolean Flag = false;
        if (sortList.size() == 0)
            Flag = true;
        if (Flag) {
            if (page * pagenum < List.size()) {
                sortList.addAll(List);
            } else {
                sortList.addAll(List);
            }
            for (int i = 0; i < sortList.size(); i++) {
                sortList.get(i).setIndex(i);
            }
        }

        // Mode 0 shows List in its original order, limited to the current page.
        if (sortMode == 0) {//正常排序
            if (page * pagenum < List.size()) {
                showData(List.subList(0, page * pagenum));
            } else {
                showData(List);
            }
        } else {//升序或降序
            Collections.sort(sortList, new Comparator<SlideFormBean>() {
                public int compare(SlideFormBean o1, SlideFormBean o2) {
                    return getOrder(index, o1, o2);
                }
            });
            if (page * pagenum < List.size()) {
                // The page is copied instead of passing a subList view, because sorting sortList
                // again changes the backing list and would make such a view fail on later access.
                showData(new ArrayList<>(sortList.subList(0, page * pagenum)));
            } else {
                showData(sortList);
            }
        }
    }

    /**
     * Maps a shown row position to its List position; for example, if sorted row 0 came from List
     * position 5, this returns 5. Outside a sort, or before any sort copy exists, it returns the
     * position unchanged.
     */
    public int getSortIndex(int index) {
        if (sortList.size() == 0 || sortMode == 0) {
            return index;
        } else {
            return sortList.get(index).getIndex();
        }
    }

    /**
     * 第一步检测数据类型，然后设置到contentType里
     *
     * @param index 点击的哪一列数据
     * @param o1    表示数据的第一项
     * @param o2    表示数据的第二项
     * @return :返回排序结果
     */
    private int getOrder(int index, SlideFormBean o1, SlideFormBean o2) {
        Integer contentType_ = contentType.get(index);
        String str1 = ((ShowBean) o1.getData().get(index)).getStr();
        String str2 = ((ShowBean) o2.getData().get(index)).getStr();
        //判断中文
        if (isChineseType.get(index) != null && isChineseType.get(index) == 1) {

            str1 = deleteCNChar(str1);
            str2 = deleteCNChar(str2);
        }


        if (contentType_ == null) {
            if (str1.equals("-")) {
                if (str2.equals("-")) {
                    return 0;
                }
                contentType_ = checkContentType(str2);
            } else {
                contentType_ = checkContentType(str1);
            }
            contentType.put(index, contentType_);
        }
        if (str1.equals("-")) {
            if (sortMode == 1) {
                return 1;
            } else {
                return -1;
            }
        }
        if (str2.equals("-")) {
            if (sortMode == 1) {
                return -1;
            } else {
                return 1;
            }
        }
        // A number parse failure, such as "1.2.3" (which isNumeric accepts) or text in a column
        // typed as a number, is caught and treated as a tie.
        try {
            switch (contentType_) {
                case 0://数字
                    if (sortMode == 1) {
                        return Double.valueOf(initNum(str2)).compareTo(Double.valueOf(initNum(str1)));
                    } else if (sortMode == 2) {
                        return Double.valueOf(initNum(str1)).compareTo(Double.valueOf(initNum(str2)));
                    }
                    break;
                case 1://汉字
                    if (sortMode == 1) {
                        if (cmp.compare(str2, str1) > 0) {
                            return 1;
                        } else if (cmp.compare(str2, str1) == 0) {
                            return 0;
                        } else
                            return -1;
                    } else if (sortMode == 2) {
                        if (cmp.compare(str1, str2) > 0) {
                            return 1;
                        } else if (cmp.compare(str1, str2) == 0) {
                            return 0;
                        } else
                            return -1;
                    }
                    break;
                case 2://字母
                    if (sortMode == 1) {
                        if (cmp_eng.compare(str2, str1) > 0) {
                            return 1;
                        } else if (cmp_eng.compare(str2, str1) == 0) {
                            return 0;
                        } else
                            return -1;
                    } else if (sortMode == 2) {
                        if (cmp_eng.compare(str1, str2) > 0) {
                            return 1;
                        } else if (cmp_eng.compare(str1, str2) == 0) {
                            return 0;
                        } else
                            return -1;
                    }
                    break;
                // Dates are compared as plain strings with the English collator, so their order is
                // right only when every value uses the same fixed-width format.
                case 3://日期
                    if (sortMode == 1) {
                        if (cmp_eng.compare(str2, str1) > 0) {
                            return 1;
                        } else if (cmp_eng.compare(str2, str1) == 0) {
                            return 0;
                        } else
                            return -1;
                    } else if (sortMode == 2) {
                        if (cmp_eng.compare(str1, str2) > 0) {
                            return 1;
                        } else if (cmp_eng.compare(str1, str2) == 0) {
                            return 0;
                        } else
                            return -1;
                    }
                    break;
                default:
                    return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        // Reached only when sortMode is 0, which changeData never sorts with.
        return 0;
    }

    /*
     * 得到排序后的图片状态
     * */
    private void initImg() {
        // Resets every column icon to the neutral image, then marks only the active column with
        // the up or down image; slot 0 (iv_0) is skipped.
        for (int i = 1; i < sortImageList.size(); i++) {
            ImageView sortImage = sortImageList.get(i);
            sortImage.setImageResource(R.mipmap.btn_bg_px_f);
        }
        if (sortMode == 1) {
            sortImageList.get(sortIndex).setImageResource(R.mipmap.btn_bg_px_x);
        } else if (sortMode == 2) {
            sortImageList.get(sortIndex).setImageResource(R.mipmap.btn_bg_px_d);
        }
    }

    /**
     * Turns null, empty and "-" into "0" so Double.valueOf can parse them.
     */
    private String initNum(String str) {
        if (str == null || str.equals("") || str.equals("-")) {
            return "0";
        }
        return str;
    }

    /**
     * 检测该项中每一行数据的类型
     *
     * @param str 被检测的每一项
     * @return 返回数据类型
     */
    private int checkContentType(String str) {
        int strcomponent = str.indexOf("-");
        if (-1 != strcomponent) {
            return DATE;
        }
        if (isChinese(str)) {
            return CHINESE;
        }
        if (str.matches("[a-zA-Z]*")) {
            return ENGLISH;
        }
        if (isNumeric(str)) {
            return NUMBER;
        }
        return CHINESE;
    }

    /**
     * 功能：判断数字的方法
     * * 参数：str（要判断的字符串）
     * 返回值：boolean
     */
    public static boolean isNumeric(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i)) && (str.charAt(i) != '.')) {
                return false;
            }
        }
        return true;
    }

    //是否为中文字符串  判断是否是中文字符串
    public boolean isChinese(String str) {
        boolean a = false;
        char[] chars = str.toCharArray();
        int a1[] = new int[2];
        for (int i = 0; i < chars.length; i++) {
            String temp = chars[i] + "";
            byte[] b = temp.getBytes();
            if (b.length == 2) {
                //判断中文的范围
                a1[0] = b[0] & 0xff;
                a1[1] = b[1] & 0xff;
                if (a1[0] >= 0x81 && a1[0] <= 0xfe && a1[1] >= 0x40 && a1[1] <= 0xfe) {
                    a = true;
                    break;
                }
            }
        }
        return a;
    }

    /**
     * Removes every character checkCNChar accepts, then trims; for example "12元" becomes "12",
     * which then counts as a number.
     */
    public static String deleteCNChar(String str) {
        char[] oldChar = str.toCharArray();
        char[] newChar = new char[oldChar.length];
        int mark = 0;
        for (int i = 0; i < oldChar.length; i++) {
            if (!checkCNChar(oldChar[i])) {
                newChar[mark++] = oldChar[i];
            }
        }
        return (new String(newChar, 0, mark)).trim();
    }

    public static boolean checkCNChar(char ch) {
        //CJK统一汉字范围
        if ((ch >= 0x4e00) && (ch <= 0x9fa5)) {
            return true;
        }
        //CJK兼容汉字范围
        if ((ch >= 0xf900) && (ch <= 0xfa2d)) {
            return true;
        }
        return false;
    }

    /**
     * 设置表格的OnItem点击监听器，用于表格进入详情页面
     *
     * @param leftClickListener  左侧列表的点击监听
     * @param rightClickListener 右侧列表的点击监听
     */
    public void setFormOnItemClick(AdapterView.OnItemClickListener leftClickListener, AdapterView.OnItemClickListener rightClickListener) {
        leftListView.setOnItemClickListener(leftClickListener);
        rightListView.setOnItemClickListener(rightClickListener);
    }

    /**
     * ss holds pairs of (title, unit): column i gets ss[2i] followed by ss[2i+1] at 0.7 size. The
     * loop stops at the first incomplete pair, so {"Power", "(kW)", "Load"} sets only the first
     * column.
     */
    public void setTitleText(String[] ss) {
        try {
            for (int i = 0; i < itemNumber; i++) {
                TextView tv = titleViewList.get(i);
                if (i * 2 >= ss.length || i * 2 + 1 >= ss.length) return;
                String str1 = ss[i * 2];
                String str2 = ss[i * 2 + 1];
                //标题后接缩小显示的单位
                SpannableString ss1 = new SpannableString(str1 + str2);
                ss1.setSpan(new RelativeSizeSpan(0.7f), str1.length(), (str1.length() + str2.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(ss1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置左侧的文字内容
     */
    public void setLeftTitle(String leftText) {
        left_titel_name.setText(leftText);
    }

    /**
     * Created in initView, which every constructor calls, so methods that use the adapters work
     * once construction is done.
     */
    private SlideFormLeftAdapter LeftAdapter;
    private SlideFormRightAdapter RightAdapter;

    public boolean isShowOrder() {
        return showOrder;
    }

    /**
     * Only stores the flag; icon visibility was set in initView, so changing this later does not
     * show or hide icons that already exist.
     */
    public void setShowOrder(boolean showOrder) {
        this.showOrder = showOrder;
    }

    public int getPagenum() {
        return pagenum;
    }

    /**
     * Takes effect on the next setData or scroll-bottom load; the rows on screen are not reloaded.
     */
    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }
}
