/*
 * Runs a timed fault-scan screen. While a scanning animation plays for allTime ms, a worker thread
 * loads sample trouble codes from assets and drives mHandler. The handler scrolls those codes
 * through a disabled list and changes the status text, while a Timer fills a ClipDrawable step by
 * step. At the same time a network request fetches the vehicle's current trouble codes, sorts them
 * into four system lists and writes a score. When progress reaches 100, endView tears the scan
 * down and reveals the result panel, whose power-system tile opens the detail list; progress,
 * mActive and eachArray are shared between the worker thread and the UI thread.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.TroubleCodeBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.util.ActivityUtils;
import com.talrirex.chexiaochong.util.AndroidUtils;
import com.talrirex.chexiaochong.util.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetectionActivity extends BaseActivity {

    /**
     * Bound by DetectionActivity_ViewBinding; the success callback of getTroubleList sets it to
     * 100 minus three points per fetched trouble code.
     */
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_dong_li_count)
    TextView mTvDongLiCount;
    @BindView(R.id.tv_di_pan_count)
    TextView mTvDiPanCount;
    @BindView(R.id.tv_che_shen_count)
    TextView mTvCheShenCount;
    @BindView(R.id.ll_main)
    LinearLayout llMain;

    /**
     * Filled only by the getTroubleList success callback, by exact match on troubleClass;
     * dongliList is also what the power tile hands on to TroubleDetailListActivity.
     */
    private List<TroubleCodeBean.DetailBean.DataList> dongliList;//动力系统
    private List<TroubleCodeBean.DetailBean.DataList> dipanList;//底盘系统
    private List<TroubleCodeBean.DetailBean.DataList> cheshenList;//车身系统
    private List<TroubleCodeBean.DetailBean.DataList> xinghaoList;//信号系统

    private ImageView scanning_line;
    private RelativeLayout scanning_rl;
    private TextView scan_message;

    private Animation scaleAnimation;

    private ListView troubleList;
    private FrameLayout progress_ll;
    private ImageView img_clip;
    private RelativeLayout detect_layout;
    /**
     * Taken from img_clip in initViews, so that ImageView must hold a ClipDrawable; its level, in
     * the 0 to 10000 range, is raised by the Timer in detection and set back to 0 in endView.
     */
    private ClipDrawable clipDrawable;
    private Timer clipDrawabletimer;
    /**
     * Whole percent of allTime elapsed since the scan list was filled; written only on the UI
     * thread by mHandler and read by detectionThread, hence volatile.
     */
    private volatile int progress;
    //测试时间
    private int allTime = 15000;

    private Thread detectionThread;

    /**
     * Message codes for mHandler; the worker thread posts them so that all view work happens on
     * the handler's thread.
     */
    private static final int DETECTION_UPDATE = 1;
    private static final int DETECTION_OVER = 2;
    private static final int DETECTION_TROUBLE = 3;
    private static final int RATINGBAR_UPDATE = 4;
    private DetectionAdapter mAdapter;

    /**
     * Set true just before detectionThread starts and false in onDestroy; the worker loop checks
     * it before each sleep and again after it.
     */
    private volatile boolean mActive;
    /**
     * Written on detectionThread by scanTroublelist before DETECTION_TROUBLE is sent, read on the
     * UI thread when that message arrives, and set back to null in endView.
     */
    private JSONArray eachArray;

    /**
     * Runs on detectionThread. It loads the assets list, then polls every TIME_OFFSET ms. progress
     * itself is written only by mHandler, so this loop ends after a DETECTION_UPDATE has pushed
     * progress to 100 or more and the end is posted, or when onDestroy clears mActive.
     */
    private Runnable detectionRunnable = new Runnable() {
        @Override
        public void run() {
            scanTroublelist();
            mHandler.sendEmptyMessage(DETECTION_TROUBLE);
            while (mActive && progress < 100) {
                try {
                    Thread.sleep(TIME_OFFSET);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (mActive == true) {
                    mHandler.sendEmptyMessage(DETECTION_UPDATE);
                    if (progress >= 100) {
                        mHandler.sendEmptyMessage(DETECTION_OVER);
                        // endView puts progress back to 0, which must not start the loop again.
                        break;
                    }
                }
            }
        }
    };
    /**
     * Poll period of the worker loop: 17 ms gives about 59 progress updates a second.
     */
    private static final int TIME_OFFSET = 17;
    /**
     * Created without a Looper argument while the activity is being constructed, so its messages
     * are handled on the main thread.
     */
    private Handler mHandler = new Handler() {
        // Set by DETECTION_TROUBLE; the worker sends that message before any DETECTION_UPDATE to
        // the same queue, so elapsed time is measured from when the list was filled.
        private long startTime = 0;

        //获得信息
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DETECTION_UPDATE:
                    long currentTime = System.currentTimeMillis() - startTime;
                    // Elapsed time as a whole percent of allTime: 7500 ms into a 15000 ms scan
                    // gives 7500 * 100 / 15000 = 50.
                    int precessPercent = (int) (currentTime * 100 / allTime);
                    // The status text changes only when the percent moves, and the string is
                    // picked by band: below 72, 72 to 76, and 77 to 99 share the third string.
                    if (precessPercent != progress) {
                        progress = precessPercent;
                        if (progress >= 0 && progress < 72) {
                            scan_message.setText(R.string.detectionMessage1);
                        }

                        if (72 <= progress && progress < 77) {
                            scan_message.setText(R.string.detectionMessage2);
                        }

                        if (77 <= progress && progress < 84) {
                            scan_message.setText(R.string.detectionMessage3);
                        }

                        if (84 <= progress && progress < 100) {
                            scan_message.setText(R.string.detectionMessage3);
                        }
                    }

                    // Scrolls the list in step with time: with 300 rows, 7500 ms in selects row
                    // 7500 * 300 / 15000 = 150; the min keeps a late tick from selecting past the
                    // last row.
                    int troubleSel = (int) (currentTime * troubleList.getCount() / allTime);
                    troubleSel = Math.min(troubleSel, troubleList.getCount() - 1);
                    troubleList.setSelection(troubleSel);
                    break;

                case DETECTION_OVER:
                    endView();
                    break;

                // Sent once by the worker after scanTroublelist; it starts the clock and turns
                // each row's c and d strings into a Trouble, skipping any row that fails to parse
                // while keeping the rest.
                case DETECTION_TROUBLE: {
                    startTime = System.currentTimeMillis();
                    for (int i = 0; i < eachArray.length(); i++) {
                        try {
                            JSONObject eachObj = eachArray.getJSONObject(i);
                            String trouble_code = eachObj.getString("c").trim();
                            String trouble_desc = eachObj.getString("d").trim();
                            mAdapter.add(new Trouble(trouble_code, trouble_desc));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detection;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("故障检测");
        appBar.setBackground(R.color.white);

        dongliList = new ArrayList<>();
        dipanList = new ArrayList<>();
        cheshenList = new ArrayList<>();
        xinghaoList = new ArrayList<>();

        scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.scanning_line_anim);
        scanning_rl = findViewById(R.id.scanning_rl);
        scanning_line = findViewById(R.id.scanning_line);
        scan_message = findViewById(R.id.scan_message);

        progress_ll = findViewById(R.id.progress_ll);
        img_clip = findViewById(R.id.img_clip);
        clipDrawable = (ClipDrawable) img_clip.getDrawable();

        troubleList = findViewById(R.id.trouble);
        // Disabled so the user cannot scroll or tap it; only setSelection in mHandler moves it.
        troubleList.setEnabled(false);
        mAdapter = new DetectionAdapter(this);
        troubleList.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        // The request runs asynchronously, so the score fills in while the scan is still showing;
        // beginView then hides the result panel, and detection starts the worker thread and the
        // Timer.
        getTroubleList();
        scanning_line.startAnimation(scaleAnimation);
        beginView();
        detection();
    }

    /**
     * 获取故障信息
     */
    private void getTroubleList() {
        // Asks for the current trouble codes of the vehicle id kept in the app preferences; any
        // exception inside the success callback is swallowed, leaving the score and counts as they
        // were.
        String postData = PackagePostData.queryVehicleCurrentTroubleCode(MyApplication.getPref().vehicleId);
        addRequest(new NetBuilder.Builder<TroubleCodeBean>()
                .param(postData)
                .clazz(TroubleCodeBean.class)
                .callback(new NetUICallBack<TroubleCodeBean>(this) {
                    @Override
                    public void uiSuccess(TroubleCodeBean result) {
                        try {
                            TroubleCodeBean.DetailBean detailBean = result.detail;
                            List<TroubleCodeBean.DetailBean.DataList> list = new ArrayList<>();
                            list.addAll(detailBean.dataList);

                            for (int i = 0; i < list.size(); i++) {
                                TroubleCodeBean.DetailBean.DataList dataList = list.get(i);
                                // Codes with a null or empty troubleClass, or a class other than
                                // these four names, go into no list.
                                if (!TextUtils.isEmpty(dataList.troubleClass)) {
                                    if (dataList.troubleClass.equals("动力系统")) {
                                        dongliList.add(dataList);
                                    } else if (dataList.troubleClass.equals("底盘系统")) {
                                        dipanList.add(dataList);
                                    } else if (dataList.troubleClass.equals("车身系统")) {
                                        cheshenList.add(dataList);
                                    } else if (dataList.troubleClass.equals("信号系统")) {
                                        xinghaoList.add(dataList);
                                    }
                                }
                            }

                            int totleCount = 0;
                            // Only the power-system count is written to its label and shown or
                            // hidden; the other three lists add to the total, but their labels are
                            // not touched here.
                            if (dongliList != null && dongliList.size() > 0) {
                                mTvDongLiCount.setVisibility(View.VISIBLE);
                                mTvDongLiCount.setText(dongliList.size() + "");
                                totleCount = totleCount + dongliList.size();
                            } else {
                                mTvDongLiCount.setVisibility(View.INVISIBLE);
                            }
                            if (dipanList != null && dipanList.size() > 0) {
                                totleCount = totleCount + dipanList.size();
                            }
                            if (cheshenList != null && cheshenList.size() > 0) {
                                totleCount = totleCount + cheshenList.size();
                            }
                            if (xinghaoList != null && xinghaoList.size() > 0) {
                                totleCount = totleCount + xinghaoList.size();
                            }
                            // Each code costs three points: 2 power codes and 1 chassis code give
                            // 3 * 3 = 9, so the score shows 91.
                            totleCount = totleCount * 3;
                            String text = String.valueOf(100 - totleCount);
                            mTvScore.setText(text);
                        } catch (Exception e) {
                        }
                    }
                }.hide()).build());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void beginView() {
        scanning_rl.setVisibility(View.VISIBLE);
        llMain.setVisibility(View.INVISIBLE);
    }

    public void endView() {
        // Switches the status bar and app bar to the dark accent colour, with a white title and
        // back icon, for the result view.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorAccentDark));
        appBar.setBackground(R.color.colorAccentDark);
        appBar.setNavigationTitleAndColor("故障检测", R.color.white);
        appBar.setNavigationLeftDrawable(R.drawable.icon_back_white);

        // Each panel's animation starts before its visibility changes, so the scan area animates
        // out as it becomes GONE while llMain animates in.
        Animation scanningHide = AnimationUtils.loadAnimation(this, R.anim.scanning_hide);
        scanning_rl.startAnimation(scanningHide);
        scanning_rl.setVisibility(View.GONE);

        Animation vehicleScoreOpen = AnimationUtils.loadAnimation(this, R.anim.vehicleexam_open);
        llMain.startAnimation(vehicleScoreOpen);
        llMain.setVisibility(View.VISIBLE);

        progress = 0;

        // Stops what is left of the scan: the drawable level goes back to 0, the scanning-line
        // animation is cancelled, the Timer is cancelled if one was created, and the sample rows
        // are dropped.
        mHandler.removeCallbacks(detectionRunnable);
        clipDrawable.setLevel(0);
        scaleAnimation.cancel();
        if (clipDrawabletimer != null) {
            clipDrawabletimer.cancel();
        }
        eachArray = null;
        mAdapter.clear();
    }

    /**
     * 检测故障
     */
    public void detection() {
        // mActive is set before start so that the loop's first check sees true.
        detectionThread = new Thread(detectionRunnable);
        mActive = true;
        detectionThread.start();

        // Bound to the Looper of the calling thread, so the Timer thread never sets the drawable
        // itself; it only posts message code 4659 here.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 4659) {
                    // Each tick raises the level by 526 within the 0 to 10000 ClipDrawable range.
                    clipDrawable.setLevel(clipDrawable.getLevel() + 526);
                }
            }
        };

        // The period is allTime / (10000 / 526) = 15000 / 19 = 789 ms with integer division, so
        // about 19 ticks fill the image over roughly the 15 s scan; the task cancels its own Timer
        // once it reads a level of 10000 or more.
        clipDrawabletimer = new Timer();
        clipDrawabletimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 4659;
                handler.sendMessage(message);
                if (clipDrawable.getLevel() >= 10000) {
                    clipDrawabletimer.cancel();
                }
            }
        }, 0, allTime / (10000 / 526));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing mActive ends the loop, and the updates it queued are dropped.
        if (detectionThread != null) {
            mHandler.removeCallbacksAndMessages(null);
            mActive = false;
            detectionThread = null;
        }
    }

    /**
     * One row of the scan list, holding a trimmed code and description taken from the assets file.
     */
    private class Trouble {
        String mTrouble_code;
        String mTrouble_desc;

        public Trouble(String trouble_code, String trouble_desc) {
            this.mTrouble_code = trouble_code;
            this.mTrouble_desc = trouble_desc;
        }
    }

    /**
     * Passes resource 0 to ArrayAdapter because getView inflates detection_row_item itself; every
     * item is cast to Trouble, so only Trouble objects may be added.
     */
    public class DetectionAdapter extends ArrayAdapter<Object> {

        public DetectionAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final Object item = getItem(position);
            final ViewHolder holder;

            // A recycled row already carries its ViewHolder in the tag, so the two TextViews are
            // looked up only when a row is first inflated.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.detection_row_item, parent, false);
                holder = new ViewHolder();
                holder.attach(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            Trouble trouble = (Trouble) item;
            holder.tv_code.setText(trouble.mTrouble_code);
            holder.tv_desc.setText(trouble.mTrouble_desc);

            return view;
        }
    }

    /**
     * Caches a row's code and description views; attach must run before either field is read.
     */
    static class ViewHolder {
        public TextView tv_code;
        public TextView tv_desc;

        public void attach(View view) {
            tv_code = view.findViewById(R.id.trouble_code);
            tv_desc = view.findViewById(R.id.trouble_desc);
        }
    }

    private void scanTroublelist() {
        try {
            // Runs on detectionThread; any read or parse failure is printed and leaves eachArray
            // unchanged, which is null on first use.
            JSONObject allObj = new JSONObject(AndroidUtils.getStringFormAssets(this, "trouble.json"));
            eachArray = allObj.getJSONArray("ROW");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * All three tiles are bound to this method, but only the power-system tile acts, and only when
     * dongliList holds codes; that list goes into the Bundle under TROUBLE_CODE.
     */
    @OnClick({R.id.ll_dong_li, R.id.ll_di_pan, R.id.ll_cheshen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_dong_li:
                if (dongliList != null && dongliList.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("TROUBLE_CODE", (Serializable) dongliList);
                    ActivityUtils.openActivity(DetectionActivity.this, TroubleDetailListActivity.class, bundle);
                }
                break;
        }
    }
}
