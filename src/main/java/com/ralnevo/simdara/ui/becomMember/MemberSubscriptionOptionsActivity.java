/*
 * Lists the available subscriptions in a RecyclerView, lets the user tick one, and passes the
 * ticked one to SelectOnlinePaymentGetwayActivity. afterViews builds the adapter and starts
 * loadData. loadData reads every Subscription off the UI thread, copies each into a
 * LocalSubscription with an observable checked flag, and hands the list back on the UI thread.
 * Each row's checkbox writes that flag, unticks the other rows and calls onItemClick, which
 * brightens or dims the Next button. A RESULT_OK arriving under request code 620 is returned to
 * the caller as RESULT_OK, and the screen closes.
 */
package com.ralnevo.simdara.ui.becomMember;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.databinding.ItemlistSubscriptionOptionBinding;
import com.ralnevo.simdara.db.Subscription;
import com.ralnevo.simdara.db.util.SubscriptionUtil;
import com.ralnevo.simdara.ui.Base.BaseSubActivity;
import com.ralnevo.simdara.ui.becomMember.selectPaymentMethod.SelectOnlinePaymentGetwayActivity;
import com.ralnevo.widget.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_member_subscription_options)
public class MemberSubscriptionOptionsActivity extends BaseSubActivity
        implements RecyclerItemClickListener {

    private static final String TAG = "MemberSubscriptionOptio";

    /**
     * Request code used by the overloads that take no explicit code.
     */
    public static final int REQUEST_CODE_OPTION = 293;

    public static void startForResult(Activity context) {
        startForResult(context, REQUEST_CODE_OPTION);
    }

    public static void startForResult(Activity context, int req) {
        // Starts through the MemberSubscriptionOptionsActivity_ builder, so the running screen is
        // that subclass, which binds views and moves loadData onto a background thread.
        MemberSubscriptionOptionsActivity_.intent(context).startForResult(req);
    }

    public static void startForResult(Fragment fragment) {
        MemberSubscriptionOptionsActivity_.intent(fragment).startForResult(REQUEST_CODE_OPTION);
    }

    @ViewById
    protected View btnSubscriptionOptionNext;
    @ViewById
    protected RecyclerView rv;

    MemberSubscriptionOptionAdapter memberSubscriptionOptionAdapter;

    @Override
    @AfterViews
    protected void afterViews() {
        super.afterViews();
        setTitle(getString(R.string.subscription_option_title));
        rv.setLayoutManager(new LinearLayoutManager(this));

        memberSubscriptionOptionAdapter = new MemberSubscriptionOptionAdapter(this);
        memberSubscriptionOptionAdapter.setRecyclerItemClickListener(this);
        rv.setAdapter(memberSubscriptionOptionAdapter);

        // Fades the Next button to 10% opacity at once; onItemClick restores full opacity when a
        // row is ticked.
        btnSubscriptionOptionNext.animate().alpha(.1f).setDuration(0).start();
        loadData();
    }

    @Background
    protected void loadData() {
        // The subclass override runs this method on a background thread, so the database read
        // stays off the UI thread; the adapter is touched only inside the posted Runnable.
        List<Subscription> subs = SubscriptionUtil.getAll();
        // Copies each row into a LocalSubscription so every row has its own checked flag, and all
        // rows start unticked.
        final List<LocalSubscription> localSubs = new ArrayList<>(subs.size());

        for (Subscription sub : subs) {
            localSubs.add(LocalSubscription.copy(sub));
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                memberSubscriptionOptionAdapter.notifyNewDataSetChanged(localSubs);
            }
        });
    }

    @Click(R.id.btnSubscriptionOptionNext)
    protected void onClickBtnNext() {
        LocalSubscription sub = null;
        // Returns early until loadData has delivered a list; after that the first ticked row is
        // used, and a click with no row ticked does nothing.
        if (memberSubscriptionOptionAdapter.data == null) return;
        for (LocalSubscription subscription : memberSubscriptionOptionAdapter.data) {
            if (subscription.checked.get()) {
                sub = subscription;
                break;
            }
        }

        if (sub != null)
            SelectOnlinePaymentGetwayActivity
                    .startForResult(MemberSubscriptionOptionsActivity.this, sub);
    }

    @OnActivityResult(620)
    protected void onOnlinePaymentResult(int resPayment) {

        // Only RESULT_OK is passed on; any other result leaves this screen open so the user can
        // pick another option.
        if (resPayment == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder view, View v) {
        int position = view.getAdapterPosition();
        // The holder's adapter position indexes the adapter's current data list.
        LocalSubscription sub = memberSubscriptionOptionAdapter.data.get(position);

        Log.i(TAG, "onItemClick: " + position + ", " + sub + " " + sub.checked);

        // The checkbox listener has already updated this flag, so the branch follows the new
        // state: ticked enables Next and fades it in over 500 ms, unticked disables it and fades
        // it back to 0.1.
        if (sub.checked.get()) {
            btnSubscriptionOptionNext.setClickable(true);
            btnSubscriptionOptionNext.animate().alpha(1).setDuration(500).start();
        } else {
            btnSubscriptionOptionNext.setClickable(false);
            btnSubscriptionOptionNext.animate().alpha(.1f).setDuration(500).start();
        }
    }

    /**
     * A Subscription plus a checked flag held as an ObservableBoolean, so data-binding observers
     * can follow its changes.
     */
    public static class LocalSubscription extends Subscription {
        public ObservableBoolean checked = new ObservableBoolean(false);

        /**
         * Copies six fields one by one; any other Subscription field keeps its default value in
         * the copy.
         */
        static LocalSubscription copy(Subscription sub) {
            LocalSubscription local = new LocalSubscription();
            local.setCreatedDate(sub.getCreatedDate());
            local.setModifiedDate(sub.getModifiedDate());
            local.setDuration(sub.getDuration());
            local.setId(sub.getId());
            local.setName(sub.getName());
            local.setPrice(sub.getPrice());
            local.checked.set(false);
            return local;
        }
    }

    public static class MemberSubscriptionOptionAdapter
            extends
            RecyclerView.Adapter<MemberSubscriptionOptionAdapter.ViewHolder> {

        private final LayoutInflater inflater;
        private final Handler handler = new Handler();

        public MemberSubscriptionOptionAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        private List<LocalSubscription> data;

        /**
         * Clears the previous list before taking the new one, then redraws every row.
         */
        public void notifyNewDataSetChanged(List<LocalSubscription> data) {
            if (this.data != null)
            this.data.clear();
            this.data = data;
            notifyDataSetChanged();
        }

        private RecyclerItemClickListener recyclerViewHandler;

        public void setRecyclerItemClickListener(RecyclerItemClickListener recyclerViewHandler) {
            this.recyclerViewHandler = recyclerViewHandler;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemlistSubscriptionOptionBinding binding
                    = DataBindingUtil.inflate(inflater, R.layout.itemlist_subscription_option,
                    parent, false);
            // Each holder keeps the listener that was set when it was created, so
            // setRecyclerItemClickListener has to be called before rows exist, as afterViews does.
            return new ViewHolder(binding, recyclerViewHandler);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            holder.bind(data.get(position));
        }

        @Override
        public int getItemCount() {
            // The list has zero rows until the first list arrives.
            return data == null ? 0 : data.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
            ItemlistSubscriptionOptionBinding binding;
            RecyclerItemClickListener recyclerViewHandler;

            public ViewHolder(ItemlistSubscriptionOptionBinding itemView,
                              RecyclerItemClickListener recyclerViewHandler) {
                super(itemView.getRoot());
                binding = itemView;
                // Tapping the label toggles the checkbox, which then passes through
                // onCheckedChanged just like a direct tap.
                binding.tvSubscription.setOnClickListener(this);
                binding.cbSubscription.setOnCheckedChangeListener(this);
                this.recyclerViewHandler = recyclerViewHandler;
            }

            void bind(LocalSubscription sub) {
                binding.setSub(sub);
            }

            @Override
            public void onClick(View v) {
                binding.cbSubscription.setChecked(!binding.cbSubscription.isChecked());
            }

            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                int pos = getAdapterPosition();
                // The flag at the holder's position mirrors the checkbox state.
                data.get(pos).checked.set(isChecked);

                if (isChecked) {
                    // only one option can be selected at a time
                    for (int i = 0; i < data.size(); i++) {
                        // Clearing the other flags keeps at most one row ticked; for example,
                        // ticking row 2 while row 0 is ticked sets row 0's flag to false.
                        if (i != pos) data.get(i).checked.set(false);
                    }

                    // When a row is ticked, the listener is called after 100 ms on the adapter's
                    // handler; unticking calls it right away.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (recyclerViewHandler != null)
                                recyclerViewHandler.onItemClick(ViewHolder.this, buttonView);
                        }
                    }, 100);
                } else {
                    if (recyclerViewHandler != null)
                        recyclerViewHandler.onItemClick(ViewHolder.this, buttonView);
                }
            }
        }
    }
}
