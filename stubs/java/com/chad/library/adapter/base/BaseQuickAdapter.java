// Stand-in for BaseRecyclerViewAdapterHelper 1.x's BaseQuickAdapter (its 1.x API is not served by
// any registry). Rows in order: one header row holding the header views, the items (or the empty
// view when there are none), one footer row holding the footer views, then the loading row while
// more can load. Binding the loading row asks the RequestLoadMoreListener for the next page;
// notifyDataChangedAfterLoadMore appends that page and says whether another may follow.
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int ITEM = 0;
    private static final int HEADER = 1;
    private static final int EMPTY = 2;
    private static final int FOOTER = 3;
    private static final int LOADING = 4;

    protected Context mContext;
    protected List<T> mData;
    private final int layoutResId;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private View emptyView;
    private View loadingView;
    private int pageSize = -1;
    private boolean nextLoadEnable;
    private boolean loadingMore;
    private RequestLoadMoreListener loadMoreListener;
    private OnRecyclerViewItemClickListener itemClickListener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    /** Binds the item at position (an index into mData). */
    void bindItem(BaseViewHolder helper, int position) {
        convert(helper, mData.get(position));
    }

    public List<T> getData() {
        return mData;
    }

    /** Pages hold pageSize items; loading more starts once a full page is shown. */
    public void openLoadMore(int pageSize, boolean enable) {
        this.pageSize = pageSize;
        this.nextLoadEnable = enable;
    }

    public void notifyDataChangedAfterLoadMore(boolean isNextLoad) {
        nextLoadEnable = isNextLoad;
        loadingMore = false;
        notifyDataSetChanged();
    }

    public void notifyDataChangedAfterLoadMore(List<T> data, boolean isNextLoad) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataChangedAfterLoadMore(isNextLoad);
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = newRowLayout(header.getContext());
        }
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = newRowLayout(footer.getContext());
        }
        footerLayout.addView(footer);
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private static LinearLayout newRowLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private boolean showEmpty() {
        return mData.isEmpty() && emptyView != null;
    }

    private int footerCount() {
        return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
    }

    private boolean canLoadMore() {
        return nextLoadEnable && pageSize != -1 && loadMoreListener != null && mData.size() >= pageSize;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + (showEmpty() ? 1 : mData.size()) + footerCount()
                + (canLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        position -= getHeaderLayoutCount();
        if (position < 0) {
            return HEADER;
        }
        if (showEmpty()) {
            position--;
            if (position < 0) {
                return EMPTY;
            }
        } else {
            position -= mData.size();
            if (position < 0) {
                return ITEM;
            }
        }
        return position < footerCount() ? FOOTER : LOADING;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        switch (viewType) {
            case HEADER:
                return new BaseViewHolder(headerLayout);
            case FOOTER:
                return new BaseViewHolder(footerLayout);
            case EMPTY:
                return new BaseViewHolder(emptyView);
            case LOADING:
                // The default loading row is a plain TextView here, where the library inflates its
                // own loading layout.
                if (loadingView == null) {
                    TextView text = new TextView(mContext);
                    text.setGravity(Gravity.CENTER);
                    text.setPadding(0, 24, 0, 24);
                    text.setText("正在加载...");
                    loadingView = text;
                }
                return new BaseViewHolder(loadingView);
            default:
                final BaseViewHolder holder = new BaseViewHolder(
                        LayoutInflater.from(mContext).inflate(layoutResId, parent, false));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, holder.getLayoutPosition() - getHeaderLayoutCount());
                        }
                    }
                });
                return holder;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type == ITEM) {
            bindItem(holder, position - getHeaderLayoutCount());
        } else if (type == LOADING && !loadingMore) {
            loadingMore = true;
            // Asked after this layout pass, as the listener may change the data at once.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMoreRequested();
                    }
                }
            });
        }
    }
}
