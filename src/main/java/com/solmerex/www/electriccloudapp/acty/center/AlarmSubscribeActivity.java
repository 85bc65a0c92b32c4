/*
 * Shows the alarm subscription switches for one place (or place plus work item) as a list and
 * saves them back to the server. On start it reads a default place choice, fills the header label
 * and fetches the rows for the current id, idType and indId. Each row has three check icons (all,
 * low percent, stop run) whose taps flip flags on shared bean objects and redraw the list. The
 * header arrow posts every row's flags and closes the screen on success. Picking a new place on
 * the chooser screen comes back as an EventBus ChooseTwoBean, which resets the ids and reloads.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.L;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.modules.ChooseModeActivity;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.entity.ChooseTwoBean;
import com.solmerex.www.electriccloudapp.util.ChooseMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 报警订阅
 */
public class AlarmSubscribeActivity extends BaseActivity {

    private TextView tv_title;
    private ImageView iv_fanhui;

    private static RecyclerView rl_alarm;
    private AlarmAdapter alarmAdapter;
    private List<AlarmSubscribeBean> alarmSubscribeBeenList;
    private TextView tv_name;
    private LinearLayout linear_choose;

    /**
     * Default place read once in onCreate; initData turns it into the request ids and the header
     * label.
     */
    ChooseTwoBean chooseTwoBean;

    /**
     * id, idType and indId are the query keys sent by getData; idType "1" means the place alone,
     * "0" means a place plus a work item.
     */
    private String id;
    private String idType;
    private String indId;
    /**
     * User id sent with every row in submitDate.
     */
    private String userid;
    private TextView tv_right;
    /**
     * Rebuilt from scratch on each submit, so rows from an earlier submit never repeat.
     */
    private List<SubmitAlarm> submitAlarmList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_subscribe);

        this.chooseTwoBean = ChooseMode.getDefaultPlace(this);

        // Registered before the first load so a place chosen on the chooser screen reaches
        // onEventSelectHandler; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initAll();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {


        this.iv_fanhui = findViewById(R.id.iv_fanhui);
        this.tv_title = findViewById(R.id.tv_title);
        this.tv_right=findViewById(R.id.tv_right);
        this.tv_right.setVisibility(View.VISIBLE);
        this.tv_title.setText("报警订阅");
        this.tv_name=findViewById(R.id.tv_name);
        this.linear_choose=findViewById(R.id.linear_choose);

        linear_choose.setOnClickListener(this);
        iv_fanhui.setOnClickListener(this);
        tv_right.setOnClickListener(this);

        rl_alarm = findViewById(R.id.rl_alarm);


        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rl_alarm.setLayoutManager(layoutManager);
        // The adapter starts with no list, and getItemCount then reports 0, so the screen is empty
        // until getData fills it.
        alarmAdapter = new AlarmAdapter(null);
        rl_alarm.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rl_alarm.setAdapter(alarmAdapter);

        // An empty list lets the tap listener and submitDate run before any data arrives;
        // submitting then sends an empty array.
        alarmSubscribeBeenList = new ArrayList<>();


        // The type code says which icon was tapped: 0 the all icon, 1 low percent, 2 stop run.
        alarmAdapter.setListener(new ItemOnClickListener() {
            @Override
            public void onClick(int position, int type) {
                if (alarmSubscribeBeenList != null) {
                    switch (type) {
                        case 0:

                            // Toggling "all" forces both flags to match the new state: a row with
                            // isAllSelect false becomes true with lowpercent and stoprun "1";
                            // tapping again sets both to "0".
                            Boolean isAllSelect = alarmSubscribeBeenList.get(position).isAllSelect();
                            alarmSubscribeBeenList.get(position).setAllSelect(!isAllSelect);
                            if (!isAllSelect) {
                                alarmSubscribeBeenList.get(position).setLowpercent("1");
                                alarmSubscribeBeenList.get(position).setStoprun("1");
                            } else {
                                alarmSubscribeBeenList.get(position).setLowpercent("0");
                                alarmSubscribeBeenList.get(position).setStoprun("0");
                            }

                            break;
                        case 1:

                            String lowpercent = alarmSubscribeBeenList.get(position).getLowpercent();
                            // Any value other than "1" becomes "1", and "1" becomes "0". Changing
                            // a single flag leaves isAllSelect as it was.
                            if (!lowpercent.equals("1")) {
                                lowpercent = "1";
                            } else {
                                lowpercent = "0";
                            }
                            alarmSubscribeBeenList.get(position).setLowpercent(lowpercent);

                            break;
                        case 2:

                            String stoprun = alarmSubscribeBeenList.get(position).getStoprun();
                            if (!stoprun.equals("1")) {
                                stoprun = "1";
                            } else {
                                stoprun = "0";
                            }
                            alarmSubscribeBeenList.get(position).setStoprun(stoprun);

                            break;
                    }

                    // The list is the same object the adapter holds after getData, so the flags
                    // are already changed in place; this rebinds every row to redraw the icons.
                    alarmAdapter.setData(alarmSubscribeBeenList);
                    alarmAdapter.notifyDataSetChanged();
                }

            }
        });

        alarmAdapter.setData(null);
        alarmAdapter.notifyDataSetChanged();

    }

    @Override
    public void initData() {

        // With a default place, a place of type 1 is queried alone with an empty indId; any other
        // type pairs the place id with the work item's id, and the label shows both names, e.g.
        // "PlaceA WorkB".
        if(chooseTwoBean != null) {
            ChooseBean work = chooseTwoBean.getWork();
            ChooseBean place = chooseTwoBean.getPlace();

            if (place.getType()==1){

                id=place.getId();
                idType="1";
                indId="";
                tv_name.setText(place.getName());

            }else {

                id=place.getId();
                idType="0";
                indId=work.getId();
                tv_name.setText(place.getName()+" "+work.getName());

            }

        }else {

            // Without a default place the user's own uid from userSPF is the query id, with idType
            // "0" and indId "0". userid, which submitDate sends, is set only on this path.
            id = userSPF.getString( "uid","");
            idType="0";
            indId="0";
            tv_name.setText(userSPF.getString("name",""));
            userid =userSPF.getString( "uid","");

        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initViewData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_fanhui:
                finish();
                break;
            case R.id.tv_right:
                submitDate();
                break;
            case R.id.linear_choose:

                // Opens the chooser with status 1; a chosen place comes back through
                // onEventSelectHandler, not through an activity result.
                Intent intent = new Intent(AlarmSubscribeActivity.this,ChooseModeActivity.class);
                intent.putExtra("status",1);
                startActivity(intent);


                break;

        }
    }
    /**
     * Each call returns a new QueryMethod, so the params, flags and callbacks of one request do
     * not carry over to the next.
     */
    public QueryMethod fQuery() {
        return new QueryMethod();
    }



    /**
     * 获取报警订阅信息
     */
    public void getData() {

        // The params are read when the query runs, so the current id, idType and indId are used.
        // Any that is still null falls back: id to the stored uid, idType to "0", indId to "0".
        fQuery().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("modal", "hbAbnormalService");
                paramsMap.put("action", "getWarnSubInfo");
                if (id==null){
                    paramsMap.put("id", userSPF.getString( "uid",""));
                }else {
                    paramsMap.put("id", id);
                }
                if (idType==null){
                    paramsMap.put("idType", "0");
                }else {
                    paramsMap.put("idType",idType);
                }
                if (indId==null){
                    paramsMap.put("indId","0" );
                }else {
                    paramsMap.put("indId",indId);
                }

                return paramsMap;
            }
        }).setNeedCache(false).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String json, boolean isCache) {
                Log.e("jia", "home=" + json);
                if (json != null) {

                    JSONArray jsonArray;
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // Only a "state" of "1" is read further; any other state ends here with no
                        // message from this callback, and the list keeps its previous rows.
                        if (jsonObject.get("state").toString().equals("1")) {
                            JSONObject result = jsonObject.getJSONObject("result");
                            jsonArray = result.getJSONArray("list");

                        } else {
                            return;

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        L.errorLog("home_page 数据获取失败！");
                        return;
                    }


                    try {
                        // The parsed rows replace the activity's list, and the same list object is
                        // handed to the adapter, so later taps change what the adapter draws and
                        // what submitDate sends.
                        alarmSubscribeBeenList = gson.fromJson(jsonArray.toString(), new TypeToken<List<AlarmSubscribeBean>>() {
                        }.getType());
                        alarmAdapter.setData(alarmSubscribeBeenList);

                        alarmAdapter.notifyDataSetChanged();
                    } catch (Exception e) {

                    }

                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {

            }
        }).toQuery();

    }

    public void submitDate(){
        fQuery().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("modal", "hbAbnormalService");
                paramsMap.put("action", "saveWarnSubInfo");
                submitAlarmList=new ArrayList<>();
                // One SubmitAlarm per row carries the row id as uid, the user id and both flags.
                // Two rows give a "sub" value that is a JSON array of two objects with keys uid,
                // userid, lowpercent and stoprun.
                for (int i=0;i<alarmSubscribeBeenList.size();i++){
                    submitAlarmList.add(new SubmitAlarm(alarmSubscribeBeenList.get(i).getId(),userid,alarmSubscribeBeenList.get(i).getLowpercent(),alarmSubscribeBeenList.get(i).getStoprun()));
                }
                paramsMap.put("sub", gson.toJson(submitAlarmList));

                return paramsMap;
            }
        }).setNeedCache(false).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String json, boolean isCache) {
                Log.e("jia", "home=" + json);
                if (json != null) {

                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(json);


                        // A "state" of "1" closes the screen; any other state keeps it open so the
                        // user can submit again.
                        if (jsonObject.get("state").toString().equals("1")) {
                            jsonObject.getJSONObject("result");

                            finish();

                        } else {
                            return;

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        L.errorLog("home_page 数据获取失败！");
                        return;
                    }



                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {

            }
        }).toQuery();
    }

    /**
     * Request body for one row: Gson writes each field under its own name, so the field names are
     * the keys the server receives.
     */
    class SubmitAlarm{

        private String uid,userid,lowpercent,stoprun;

        public SubmitAlarm(String uid, String userid, String lowpercent, String stoprun) {
            this.uid = uid;
            this.userid = userid;
            this.lowpercent = lowpercent;
            this.stoprun = stoprun;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getLowpercent() {
            return lowpercent;
        }

        public void setLowpercent(String lowpercent) {
            this.lowpercent = lowpercent;
        }

        public String getStoprun() {
            return stoprun;
        }

        public void setStoprun(String stoprun) {
            this.stoprun = stoprun;
        }
    }

    /**
     * One row of the getWarnSubInfo list; id, name, lowpercent and stoprun are filled from the
     * JSON keys of the same names, with "1" meaning on.
     */
    private class AlarmSubscribeBean {

        private String id, name,lowpercent,stoprun;

        /**
         * Screen-only state for the "all" icon; submitDate does not send it.
         */
        private boolean isAllSelect = false;

        public AlarmSubscribeBean() {
        }

        public boolean isAllSelect() {
            return isAllSelect;
        }

        public void setAllSelect(boolean allSelect) {
            isAllSelect = allSelect;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLowpercent() {
            return lowpercent;
        }

        public void setLowpercent(String lowpercent) {
            this.lowpercent = lowpercent;
        }

        public String getStoprun() {
            return stoprun;
        }

        public void setStoprun(String stoprun) {
            this.stoprun = stoprun;
        }
    }

    /**
     * Draws the shared row list. It keeps the list it is given rather than a copy, and setData
     * does not refresh the view, so callers must call notifyDataSetChanged afterwards.
     */
    public class AlarmAdapter extends RecyclerView.Adapter {

        private List<AlarmSubscribeBean> alarmSubscribeBeenList;

        ItemOnClickListener listener;

        public AlarmAdapter(List<AlarmSubscribeBean> alarmSubscribeBeenList) {
            this.alarmSubscribeBeenList = alarmSubscribeBeenList;
        }

        public void setData(List<AlarmSubscribeBean> alarmSubscribeBeenList) {
            this.alarmSubscribeBeenList = alarmSubscribeBeenList;
        }

        public void setListener(ItemOnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The row is inflated with no parent, so it gets full-width, wrap-height layout params
            // set by hand.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.form_alarm_subscribe, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new AlarmViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

            // The bound index is captured so the three click handlers report the row they were
            // bound for.
            final int position = i;

            AlarmViewHolder alarmViewHolder = (AlarmViewHolder) viewHolder;

            // Blue icon means on and white means off, for each of the three switches; the handlers
            // only forward the tap, and the listener changes the data.
            if (alarmSubscribeBeenList.get(i).isAllSelect()) {
                alarmViewHolder.iv_all.setImageDrawable(context.getResources().getDrawable(R.mipmap.choose_blue));
            } else {
                alarmViewHolder.iv_all.setImageDrawable(context.getResources().getDrawable(R.mipmap.choose_white));
            }
            alarmViewHolder.iv_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(position, 0);
                    }
                }
            });
            // The flags are compared with "1"; every other value draws the white icon.
            if (alarmSubscribeBeenList.get(i).getLowpercent().equals("1")) {
                alarmViewHolder.iv_low.setImageDrawable(context.getResources().getDrawable(R.mipmap.choose_blue));
            } else {
                alarmViewHolder.iv_low.setImageDrawable(context.getResources().getDrawable(R.mipmap.choose_white));
            }
            alarmViewHolder.iv_low.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(position, 1);
                    }
                }
            });
            if (alarmSubscribeBeenList.get(i).getStoprun().equals("1")) {
                alarmViewHolder.iv_stop_run.setImageDrawable(context.getResources().getDrawable(R.mipmap.choose_blue));
            } else {
                alarmViewHolder.iv_stop_run.setImageDrawable(context.getResources().getDrawable(R.mipmap.choose_white));
            }
            alarmViewHolder.iv_stop_run.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(position, 2);
                    }
                }
            });


            alarmViewHolder.tv_name.setText(alarmSubscribeBeenList.get(i).getName());


        }

        @Override
        public int getItemCount() {
            // A null list, as before the first load, counts as zero rows.
            if (alarmSubscribeBeenList != null)
                return alarmSubscribeBeenList.size();
            else {
                return 0;
            }

        }

        /**
         * Holds the row's name label and the three switch icons looked up once per inflated row.
         */
        class AlarmViewHolder extends RecyclerView.ViewHolder {

            private TextView tv_name;
            public ImageView iv_all, iv_low, iv_stop_run;

            public AlarmViewHolder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                iv_all = itemView.findViewById(R.id.iv_all);
                iv_low = itemView.findViewById(R.id.iv_low);
                iv_stop_run = itemView.findViewById(R.id.iv_stop_run);
            }
        }
    }

    /**
     * Callback from a row's icon tap to the activity: position is the row index, type is 0 for
     * all, 1 for low percent, 2 for stop run.
     */
    public interface ItemOnClickListener {

        void onClick(int position, int type);

    }



    //添加订阅选择区域监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(ChooseTwoBean bean) {
        // A null event is ignored. Otherwise the ids and label are set by the same rules as
        // initData, and the list is reloaded for the new place.
        if(bean != null) {
            ChooseBean work = bean.getWork();
            ChooseBean place = bean.getPlace();


            if (place.getType()==1){

                id=place.getId();
                idType="1";
                indId="";
                tv_name.setText(place.getName());

            }else {

                id=place.getId();
                idType="0";
                indId=work.getId();
                tv_name.setText(place.getName()+" "+work.getName());

            }
            getData();
        }
    }
}
