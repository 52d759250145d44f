/*
 * Shows recharge (order) records in a pull-to-refresh list, and lets the user copy an order number
 * or open the service page from a row. onCreateView binds the adapter to the static list and sends
 * the first page request. onRefresh later calls initData, either for newer records (pull down) or
 * for the next page (pull up). initData parses the JSON rows in the request callback and appends
 * them to the list on the UI thread. The static total, loadedPager and MAX_PAGER carry paging
 * state between calls, and clear resets total and the singleton when the fragment is destroyed.
 */
package com.kf.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kf.core.action.RefreshAction;
import com.kf.core.bean.OrderInfo;
import com.kf.core.bean.RechargeRecordInfo;
import com.kf.core.constants.KFUrl;
import com.kf.core.http.HttpHelper;
import com.kf.core.interf.IModel;
import com.kf.core.interf.UnionCallBack;
import com.kf.core.res.UIManager;
import com.kf.core.utils.ClickUtil;
import com.kf.core.utils.HttpUtil;
import com.kf.core.utils.TextUtil;
import com.kf.core.utils.UiUtil;
import com.kf.ui.base.BaseDialog;
import com.kf.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeRecordFragment extends BaseFragment implements RefreshAction.RefreshListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, IModel {

    private static final int COUNTS = 2;//双击的次数
    private static final long DURATION = 500;//规定有效时间
    /**
     * Sliding window of the last COUNTS tap times used by backToFirstClick; index 0 holds the
     * oldest.
     */
    private long[] mHits = new long[COUNTS];
    /**
     * Record count reported by the server. It is static, so it outlives one fragment view and is
     * reset only in clear. A nonzero value makes the initial load ignore its response.
     */
    private static int total;
    private static RechargeRecordFragment mInstance;
    /**
     * Page size for every request, the size of the first page, and the offset unit for paging.
     */
    public static int MAX_VISIBLE_NUM = 11;
    private static int DEFAULT_VISIBLE_NUM = 11;
    /**
     * Pages loaded so far. The first load sets it to 1, and onRefresh raises it as soon as a
     * next-page request is sent, before that response arrives.
     */
    private int loadedPager = 0;
    /**
     * Total page count, derived from total in the first load; onRefresh stops sending page
     * requests once loadedPager reaches it.
     */
    private int MAX_PAGER;
    private static RefreshAction pullToRefreshView;
    private int INIT_VIEW_STYLE = 0;

    /**
     * 下拉到顶部刷新，数据逻辑不一样
     * 0表示初始化
     * 1表示下拉刷新
     * 2表示上拉刷新
     */
    private int PULL_DOWN_TO_REFRESH = 1;
    private int PULL_UP_TO_LOAD_MORE = 2;
    protected Context mContext;
    protected View view;
    private RechargeItemAdapter rechargeItemAdapter;
    /**
     * Rows shown by the adapter. It is recreated in each onCreateView and is only appended to, on
     * the UI thread.
     */
    private static List<RechargeRecordInfo> list;
    private RelativeLayout mNoDataRl;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * Lazily creates one shared instance; clear sets it back to null, so the next call builds a
     * fresh fragment.
     */
    public static RechargeRecordFragment getInstance() {
        if (mInstance == null) {
            mInstance = new RechargeRecordFragment();
        }
        return mInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment needs an attached activity, and initData later casts mContext to Activity
        // to post UI updates.
        if (getActivity() == null) {
            throw new NullPointerException("parent activity should not be null");
        }
        list = new ArrayList<RechargeRecordInfo>();
        // Layout and view ids are looked up by resource name at run time.
        view = inflater.inflate(mContext.getResources().getIdentifier("kf_fragment_recharge_record", "layout", mContext.getPackageName()), container, false);
        pullToRefreshView = view.findViewById(UIManager.getID(mContext, "kf_refresh_view"));
        mNoDataRl = view.findViewById(UIManager.getID(mContext, "kf_no_data_rl"));
        rechargeItemAdapter = new RechargeItemAdapter(mContext, list);
        pullToRefreshView.setAdapter(rechargeItemAdapter);
        // Scrolling slows seven times faster than with the platform default friction.
        pullToRefreshView.setFriction(ViewConfiguration.getScrollFriction() * 7);
        pullToRefreshView.setInterface(this);
        // The first request asks for MAX_VISIBLE_NUM rows from offset 0; the item listeners are
        // set after it is queued.
        initData(0, MAX_VISIBLE_NUM, INIT_VIEW_STYLE);
        pullToRefreshView.setOnItemClickListener(this);
        pullToRefreshView.setOnItemLongClickListener(this);
        return view;
    }

    private void initData(int startRecord, int defaultPageSize, final int pageStyle) {
        HttpHelper.getInstance().getRechargeList(COUNTS, startRecord, defaultPageSize, new UnionCallBack<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo result) {
                // The list arrives as a JSON string. The literal "[]" means no records, so the
                // empty-state layout replaces the list and nothing is parsed.
                if ("[]".equals(result.getList())) {
                    ((Activity) mContext).runOnUiThread(() -> {
                        mNoDataRl.setVisibility(View.VISIBLE);
                        pullToRefreshView.setVisibility(View.INVISIBLE);
                    });
                    return;
                }
                // Index of the first JSON row to append; it stays 0 except on a pull-down that
                // found newer records.
                int startNum = 0;
                if (pageStyle == INIT_VIEW_STYLE) {
                    // A total kept from an earlier load ends the initial load here, and no rows
                    // are added until clear resets total.
                    if (total != 0) {
                        return;
                    }
                    loadedPager = 1;
                    total = result.getTotal();
                    // Fewer records than one page means a single page.
                    if (total < defaultPageSize) {
                        MAX_PAGER = 1;
                    } else {
                        //首页已请求到前MAX_VISIBLE_NUM条，所以total - MAX_VISIBLE_NUM才是剩下的，相除以后再加上首页
                        double number1 = total - MAX_VISIBLE_NUM;
                        double number2 = defaultPageSize;
                        // Example: total 30 with 11-row pages gives (30 − 11) / 11 = 1.73; ceil
                        // gives 2, and adding the first page gives MAX_PAGER 3. A total of exactly
                        // 11 gives ceil(0) + 1 = 1.
                        MAX_PAGER = (int) (Math.ceil(number1 / number2) + 1);
                    }
                }
                if (pageStyle == PULL_DOWN_TO_REFRESH) {
                    // An unchanged total means nothing new. When the total grew, rows before the
                    // old total are already shown, so parsing starts at the old total. Example:
                    // old total 20 and new total 23 append rows 20 to 22 of the response to the
                    // end of the list, and total becomes 23.
                    if (result.getTotal() == total) {
                        UiUtil.showShortToastOnUiThread(mContext, "无新的订单记录");
                        return;//说明没有新的
                    } else if (result.getTotal() > total) {
                        startNum = total;
                        total = result.getTotal();
                    }
                }
                try {
                    JSONArray jsonArray = new JSONArray(result.getList());
                    // The rows reach the adapter's list on the UI thread, which the list view reads.
                    List<RechargeRecordInfo> records = new ArrayList<>();
                    for (int i = startNum; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each row needs order_id, paid_at and amount. A missing key throws
                        // JSONException, which drops the whole batch, because records is only
                        // handed over after the loop.
                        RechargeRecordInfo recordInfo = new RechargeRecordInfo(jsonObject.getString("order_id"), jsonObject.getString("paid_at"), "￥" + jsonObject.getString("amount"));
                        records.add(recordInfo);
                    }

                    ((Activity) mContext).runOnUiThread(() -> {
                        list.addAll(records);
                        rechargeItemAdapter.notifyDataSetChanged();
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                ((Activity) mContext).runOnUiThread(() -> {
                    mNoDataRl.setVisibility(View.VISIBLE);
                    pullToRefreshView.setVisibility(View.INVISIBLE);
                });
            }
        });
    }

    /**
     * Records each call's uptime in mHits and scrolls the list to the top when the oldest of the
     * last COUNTS calls is within DURATION ms. Example: taps at 1000 and 1300 ms leave mHits[0] =
     * 1000, which is at least 1300 − 500 = 800, so the list scrolls.
     */
    public void backToFirstClick() {
        //实现双击滑动到顶部,两次点击须在DURATION毫秒内
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
            // A fresh array keeps a third quick tap from counting as another double tap.
            mHits = new long[COUNTS];//重新初始化数组
            pullToRefreshView.smoothScrollToPosition(0);
        }
    }

    /**
     * Runs one second after the refresh view calls back, on the looper of the calling thread.
     * isBottom tells a pull-up at the bottom from a pull-down at the top. The matching complete
     * call ends that gesture's indicator before the request is sent.
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(() -> {
            if (!pullToRefreshView.isBottom) {
                pullToRefreshView.refreshComplete();
                // The page reaches a page past the old total, so the new records after it are in it.
                initData(0, total + MAX_VISIBLE_NUM, PULL_DOWN_TO_REFRESH);

            } else {
                pullToRefreshView.loadMoreComplete();
                // Next-page offsets equal loadedPager × MAX_VISIBLE_NUM. The second page starts at
                // 11, and with loadedPager 2 the expression gives 11 + 1 + 11 − 1 = 22.
                if (loadedPager < MAX_PAGER) {
                    if (loadedPager == 1) {
                        initData(MAX_VISIBLE_NUM, MAX_VISIBLE_NUM, PULL_UP_TO_LOAD_MORE);
                    } else {
                        initData(MAX_VISIBLE_NUM + 1 + (loadedPager - 1) * MAX_VISIBLE_NUM - 1, MAX_VISIBLE_NUM, PULL_UP_TO_LOAD_MORE);
                    }
                    loadedPager++;
                } else {
                    // All MAX_PAGER pages have been requested, so only a toast is shown.
                    UiUtil.showShortToast(mContext, "加载到底了~");
                }
            }
        }, 1000);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens a cancelable dialog for the tapped row. It has a copy-order button and a button
        // that opens the service address in a browser.
        final Dialog dialog = new BaseDialog(mContext, UIManager.getLayout(mContext, "kf_order_to_service"));
        Button copy_order_btn = dialog.findViewById(UIManager.getID(mContext, "kf_copy_order_btn"));
        Button toward_service_btn = dialog.findViewById(UIManager.getID(mContext, "kf_toward_service_btn"));
        // The click position is reduced by one to index list, both here and in onItemLongClick.
        copy_order_btn.setOnClickListener(v -> TextUtil.copyText(mContext, list.get(position - 1).getOrderId(), "复制订单号成功！"));
        toward_service_btn.setOnClickListener(v -> {
            // Fast repeated taps are ignored, so one tap opens the browser once and dismisses the
            // dialog.
            if (ClickUtil.isClickFast(mContext)) return;
            UiUtil.jumpToBrowser(mContext, HttpUtil.attachHttpGetParams(KFUrl.SERVICE_ADDRESS, null));
            dialog.dismiss();
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Copies the order number directly and returns true to consume the long press.
        TextUtil.copyText(mContext, list.get(position - 1).getOrderId(), "复制订单号成功！");
        return true;
    }

    /**
     * Adapter over the list passed in, which is the fragment's static list, so appended rows
     * appear after notifyDataSetChanged.
     */
    public class RechargeItemAdapter extends BaseAdapter {
        private Context mActivity;
        private List<RechargeRecordInfo> rechargeList;

        RechargeItemAdapter(Context mContext, List<RechargeRecordInfo> rechargeList) {
            this.mActivity = mContext;
            this.rechargeList = rechargeList;
        }

        @Override
        public int getCount() {
            return rechargeList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than a record.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row and caches its three text views in a ViewHolder tag; recycled rows
            // reuse the cached views.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(getResources().getIdentifier("kf_rechange_item", "layout", mContext.getPackageName()), parent, false);
                holder = new ViewHolder();
                holder.mTime = convertView.findViewById(UIManager.getID(mContext, "kf_content"));
                holder.mOrderId = convertView.findViewById(UIManager.getID(mContext, "kf_order_id"));
                holder.mAmount = convertView.findViewById(UIManager.getID(mContext, "kf_pay_amount"));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mTime.setText(rechargeList.get(position).getTime());
            holder.mOrderId.setText(rechargeList.get(position).getOrderId());
            holder.mAmount.setText(rechargeList.get(position).getAmount());
            return convertView;
        }

        private class ViewHolder {
            private TextView mTime;
            private TextView mOrderId;
            private TextView mAmount;
        }
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clear();
    }

    /**
     * Resets the singleton and the static total, so the next instance's initial load is processed.
     * The list itself is replaced on the next onCreateView.
     */
    @Override
    public void clear() {
        mInstance = null;
        total = 0;

    }
}
