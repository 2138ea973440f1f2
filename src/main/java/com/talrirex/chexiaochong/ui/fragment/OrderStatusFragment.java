/*
 * Lists one page of the signed-in user's shop orders, with pull to refresh and paging of PAGE_SIZE
 * rows. Nothing loads until the lazy hook: loadData_ starts a refresh; refresh and loadMore set
 * mPage and mIsRefresh and then call queryOrderList. Every answer ends in setLoadDataResult, which
 * replaces rows, appends them, ends paging or handles the failure. The row buttons lead to cancel,
 * to confirm, or to a three-step Alipay chain: insertPayCost, then alipayStartPayment, then
 * startAliPay.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.data.bean.AlipayBean;
import com.talrirex.chexiaochong.data.bean.CancelOrderBean;
import com.talrirex.chexiaochong.data.bean.ConfirmOrderBean;
import com.talrirex.chexiaochong.data.bean.OrderBean;
import com.talrirex.chexiaochong.data.bean.PayIdBean;
import com.talrirex.chexiaochong.event.RefreshOrderEvent;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.pay.JPay;
import com.talrirex.chexiaochong.util.DialogHelper;
import com.talrirex.chexiaochong.util.ToastUtils;
import com.talrirex.chexiaochong.view.CustomLoadMoreView;
import com.talrirex.chexiaochong.view.SpaceItemDecoration;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the order tabs: the shop orders whose status is in the filter given to info ("" for
 * all, or codes such as "2,3"). Unpaid orders can be cancelled or paid, shipped ones confirmed;
 * after a change a RefreshOrderEvent makes the host rebuild its pages.
 */
public class OrderStatusFragment extends BaseLazyLoadFragment {

    /**
     * queryOrderList asks for 20 rows a page; a shorter page is the last one.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * insertPayCost's payPath for Alipay, the "2" of the web pages' pay type.
     */
    private static final int PAY_PATH_ALIPAY = 2;

    /**
     * Looked up by id in initViews, not bound, so both stay null until initViews has run.
     * setLoadDataResult checks for that.
     */
    RecyclerView recyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    private OrderAdapter mAdapter;
    /**
     * Status filter sent with every query. It is restored from the arguments in initVariables.
     */
    private String mStatus = "";
    /**
     * The 1-based page to request. loadMore raises it before asking, and a failed load more lowers
     * it again.
     */
    private int mPage = 1;
    /**
     * Tells whether the pending answer replaces the list or appends to it. Callbacks read it when
     * the answer arrives, so it reflects the last call to refresh or loadMore.
     */
    private boolean mIsRefresh;
    private View notDataView;

    public OrderStatusFragment() {
    }

    /**
     * The status filter of this page; kept in the arguments so a re-created page keeps it.
     */
    public OrderStatusFragment info(String status) {
        // null becomes "" so the filter is never null. For example, info("2,3") stores "2,3" both
        // in mStatus and in the "status" argument.
        mStatus = status == null ? "" : status;
        Bundle args = new Bundle();
        args.putString("status", mStatus);
        setArguments(args);
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_status;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // Without arguments, mStatus keeps whatever info set, or its "" default.
        if (getArguments() != null) {
            mStatus = getArguments().getString("status", "");
        }
    }

    @Override
    public void initViews() {
        // The views are looked up from the fragment's root view, so initViews needs that view to
        // exist already.
        View root = getView();
        recyclerView = root.findViewById(R.id.rv_recyclerView);
        mSwipeRefreshLayout = root.findViewById(R.id.refresh_layout);

        mAdapter = new OrderAdapter();
        // The listener is given the RecyclerView so the adapter can ask for the next page when the
        // list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new SpaceItemDecoration(mContext, R.dimen.dp_4, false, false));
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(mAdapter);
        // Handles the three buttons registered in convert. The order is taken from the adapter's
        // data at the tapped position.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final OrderBean.DetailBean.OrderDetail order = (OrderBean.DetailBean.OrderDetail) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_cancel:
                        // Cancel and confirm first show a dialog, and the request is sent only
                        // from the dialog's click listener.
                        DialogHelper.showDialog(mContext, "确定取消该订单吗？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                updateCancelOrder(order.orderNo);
                            }
                        }).show();
                        break;
                    case R.id.tv_pay:
                        // Paying has no confirmation step and goes straight to insertPayCost.
                        insertPayCost(order);
                        break;
                    case R.id.tv_confirm:
                        DialogHelper.showDialog(mContext, "确认已收到商品吗？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                updateConfirmOrder(order.orderNo);
                            }
                        }).show();
                        break;
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // Inflated against the list's parent only for its layout params. setLoadDataResult hands
        // it to the adapter.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
    }

    /**
     * Left empty because this page loads through loadData_ when it is first shown.
     */
    @Override
    public void loadData() {

    }

    /**
     * The first time the page is shown (again after each rebuild by the host).
     */
    @Override
    public void loadData_() {
        // The spinner is turned on by hand because this refresh does not come from a pull.
        mSwipeRefreshLayout.setRefreshing(true);
        refresh();
    }

    public void refresh() {
        // A refresh restarts paging at page 1.
        mPage = 1;
        mIsRefresh = true;
        queryOrderList();
    }

    public void loadMore() {
        mPage++;
        mIsRefresh = false;
        queryOrderList();
    }

    /**
     * 获取订单列表. Without a signed-in user there is nothing to ask for.
     */
    private void queryOrderList() {
        // An empty list takes the same path as a server answer with no rows: a refresh clears the
        // list, and paging ends either way.
        if (TextUtils.isEmpty(MyApplication.getPref().userId)) {
            setLoadDataResult(new ArrayList(), mIsRefresh ? 1 : 3);
            return;
        }
        String params = PackagePostData.queryOrderList(mPage, mStatus);
        addRequest(new NetBuilder.Builder<OrderBean>()
                .param(params)
                .clazz(OrderBean.class)
                .callback(new NetUICallBack<OrderBean>(mContext) {
                    @Override
                    public void uiSuccess(OrderBean response) {
                        // A missing detail becomes null, which setLoadDataResult treats as a short
                        // page.
                        setLoadDataResult(response.detail == null ? null : response.detail.dataList, mIsRefresh ? 1 : 3);
                    }

                    @Override
                    public void uiError(OrderBean response) {
                        super.uiError(response);
                        // The base callback shows the server error first. The error is then
                        // handled as an empty result, so the spinner stops and paging ends.
                        setLoadDataResult(new ArrayList(), mIsRefresh ? 1 : 3);
                    }

                    @Override
                    public void uiFauile(String msg) {
                        super.uiFauile(msg);
                        // A request failure uses the failure codes: 2 keeps the rows already
                        // shown, and 4 lets the user retry the same page.
                        setLoadDataResult(null, mIsRefresh ? 2 : 4);
                    }
                }.hide())
                .build());
    }

    /**
     * @param maps       加载出来的数据
     * @param resultType 1：下拉刷新  2：刷新失败  3：加载更多  4：加载更多失败
     */
    public void setLoadDataResult(List maps, int resultType) {
        // An answer can arrive before initViews has run; if so, nothing is touched.
        if (mAdapter == null || mSwipeRefreshLayout == null) {
            return;
        }
        switch (resultType) {
            case 1:
                // Replaces every row. BaseQuickAdapter takes null as an empty list.
                mAdapter.setNewData(maps);
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case 2:
                mSwipeRefreshLayout.setRefreshing(false);
                // Returns early, so the old rows stay and the paging state is left as it was.
                return;
            case 3:
                if (maps != null) {
                    mAdapter.addData(maps);
                }
                break;
            case 4:
                // Undoes loadMore's increment so a retry asks for the same page. For example, a
                // failed page 3 leaves mPage at 2, and the next loadMore asks for 3 again.
                mPage--;
                mAdapter.loadMoreFail();
                return;
        }
        // A page shorter than PAGE_SIZE is treated as the last one. A refresh with 7 rows ends
        // paging, while exactly 20 rows keeps it open, so a last page of exactly 20 costs one more
        // request that comes back shorter.
        if (maps == null || maps.size() < PAGE_SIZE) {
            mAdapter.setEmptyView(notDataView);
            // false keeps the end-of-list footer visible instead of hiding it.
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * On success this only shows a toast and posts the event. The row is not changed here.
     */
    private void updateCancelOrder(String orderNo) {
        String params = PackagePostData.updateCancelOrderForApp(orderNo);
        addRequest(new NetBuilder.Builder<CancelOrderBean>()
                .param(params)
                .clazz(CancelOrderBean.class)
                .callback(new NetUICallBack<CancelOrderBean>(mContext) {
                    @Override
                    public void uiSuccess(CancelOrderBean response) {
                        ToastUtils.showShortToast(mContext, "订单已取消");
                        EventBus.getDefault().post(new RefreshOrderEvent());
                    }
                })
                .build());
    }

    private void updateConfirmOrder(String orderNo) {
        String params = PackagePostData.updateConfirmOrder(orderNo);
        addRequest(new NetBuilder.Builder<ConfirmOrderBean>()
                .param(params)
                .clazz(ConfirmOrderBean.class)
                .callback(new NetUICallBack<ConfirmOrderBean>(mContext) {
                    @Override
                    public void uiSuccess(ConfirmOrderBean response) {
                        ToastUtils.showShortToast(mContext, "已确认收货");
                        EventBus.getDefault().post(new RefreshOrderEvent());
                    }
                })
                .build());
    }

    /**
     * Registers the payment of the order's cost, then starts Alipay with the pay id it returns.
     */
    private void insertPayCost(final OrderBean.DetailBean.OrderDetail order) {
        // Alipay is the only pay path used here. The order number and cost are sent with it.
        String params = PackagePostData.insertPayCost(order.orderNo, order.orderCost, PAY_PATH_ALIPAY);
        addRequest(new NetBuilder.Builder<PayIdBean>()
                .param(params)
                .clazz(PayIdBean.class)
                .callback(new NetUICallBack<PayIdBean>(mContext) {
                    @Override
                    public void uiSuccess(PayIdBean response) {
                        // The pay id from this step is what alipayStartPayment sends, together
                        // with the same cost and the goods name.
                        alipayStartPayment(response.detail.payId, order);
                    }
                })
                .build());
    }

    private void alipayStartPayment(String payId, OrderBean.DetailBean.OrderDetail order) {
        String params = PackagePostData.alipayStartPayment(payId, order.orderCost, order.goodsName);
        addRequest(new NetBuilder.Builder<AlipayBean>()
                .param(params)
                .clazz(AlipayBean.class)
                .callback(new NetUICallBack<AlipayBean>(mContext) {
                    @Override
                    public void uiSuccess(AlipayBean response) {
                        // payInfo from the server is passed to JPay as it is.
                        startAliPay(response.detail.payInfo);
                    }
                })
                .build());
    }

    private void startAliPay(String payInfo) {
        // Only success posts the refresh event. After an error or a cancel the order stays unpaid
        // and the list is not reloaded.
        JPay.getIntance(mContext).toPay(JPay.PayMode.ALIPAY, payInfo, new JPay.JPayListener() {
            @Override
            public void onPaySuccess() {
                ToastUtils.showShortToast(mContext, "支付成功");
                EventBus.getDefault().post(new RefreshOrderEvent());
            }

            @Override
            public void onPayError(int error_code, String message) {
                ToastUtils.showShortToast(mContext, "支付失败");
            }

            @Override
            public void onPayCancel() {
                ToastUtils.showShortToast(mContext, "支付已取消");
            }

            @Override
            public void onUUPay(String status, String msg, String resultPay) {

            }
        });
    }

    /**
     * 1 待付款，2 待发货，3 待收货，4 已完成，5 已取消，6 已关闭; statusDesc wins when the server sends it.
     */
    private static String statusText(OrderBean.DetailBean.OrderDetail order) {
        // For example, status "3" with no statusDesc gives 待收货, and a null status or any unlisted
        // code gives "".
        if (!TextUtils.isEmpty(order.statusDesc)) {
            return order.statusDesc;
        }
        String status = order.status == null ? "" : order.status;
        switch (status) {
            case "1":
                return "待付款";
            case "2":
                return "待发货";
            case "3":
                return "待收货";
            case "4":
                return "已完成";
            case "5":
                return "已取消";
            case "6":
                return "已关闭";
            default:
                return "";
        }
    }

    /**
     * The buttons a row shows depend on the status code alone, never on statusDesc.
     */
    public class OrderAdapter extends BaseQuickAdapter<OrderBean.DetailBean.OrderDetail, BaseViewHolder> {

        public OrderAdapter() {
            // Starts with no data; rows come from setLoadDataResult.
            super(R.layout.item_order);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderBean.DetailBean.OrderDetail item) {
            helper.setText(R.id.tv_order_no, "订单号：" + item.orderNo)
                    .setText(R.id.tv_status, statusText(item))
                    .setText(R.id.tv_goods_name, item.goodsName)
                    .setText(R.id.tv_goods_intro, item.goodsIntro)
                    .setText(R.id.tv_count, "x" + item.count)
                    .setText(R.id.tv_cost, "共" + item.count + "件商品  合计：￥" + item.orderCost);
            ImageView ivGoods = helper.getView(R.id.iv_goods);
            Glide.with(mContext).load(item.imageUrl).centerCrop().into(ivGoods);

            View tvCourier = helper.getView(R.id.tv_courier);
            // Rows are recycled, so both branches set the visibility; otherwise a hidden courier
            // line would carry over to the next row.
            if (TextUtils.isEmpty(item.courierNumber)) {
                tvCourier.setVisibility(View.GONE);
            } else {
                helper.setText(R.id.tv_courier, "物流：" + item.courierCompany + " " + item.courierNumber);
                tvCourier.setVisibility(View.VISIBLE);
            }

            // Only status "1" shows cancel and pay, and only status "3" shows confirm. For any
            // other status the whole action bar is hidden.
            boolean unpaid = "1".equals(item.status);
            boolean shipped = "3".equals(item.status);
            helper.getView(R.id.ll_actions).setVisibility(unpaid || shipped ? View.VISIBLE : View.GONE);
            helper.getView(R.id.tv_cancel).setVisibility(unpaid ? View.VISIBLE : View.GONE);
            helper.getView(R.id.tv_pay).setVisibility(unpaid ? View.VISIBLE : View.GONE);
            helper.getView(R.id.tv_confirm).setVisibility(shipped ? View.VISIBLE : View.GONE);
            // Registers the three button ids for onItemChildClick. Hidden buttons cannot be
            // tapped, so the handler only receives actions that the row's status allows.
            helper.addOnClickListener(R.id.tv_cancel, R.id.tv_pay, R.id.tv_confirm);
        }
    }
}
