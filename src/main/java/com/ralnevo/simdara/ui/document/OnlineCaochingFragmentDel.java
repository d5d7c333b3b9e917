/*
 * Fragment that inflates fragment_online_coaching through data binding and fills its RecyclerView
 * with 50 placeholder labels, "Tab #0" through "Tab #49", via the inner LessonAdapter. Each time
 * the fragment resumes it hands its toolbar to the host activity, and newInstance stores a
 * position argument in the fragment's arguments.
 */
package com.ralnevo.simdara.ui.document;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.databinding.FragmentOnlineCoachingBinding;
import com.ralnevo.simdara.ui.Base.BaseFragment;
import com.ralnevo.simdara.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class OnlineCaochingFragmentDel extends BaseFragment {

    /**
     * Set in onCreateView; onResume and onViewCreated both read it, so they rely on onCreateView
     * having run first.
     */
    FragmentOnlineCoachingBinding mBinding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_online_coaching, container, false);
        return mBinding.getRoot();
    }

    /**
     * The host activity must be a MainActivity, because the cast in the next step fails with any
     * other activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity)getActivity()).setupToolbar(mBinding.toolbar);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<String> list = new ArrayList<>();
        // Builds labels for indices 0 to 49, giving 50 rows.
        for (int i = 0; i < 50; i++) {
            list.add("Tab #" + i);
        }
        mBinding.rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.rv.setAdapter(new LessonAdapter(list));
    }

    /**
     * Stores the position under the key "position" in the arguments bundle, which survives
     * re-creation of the fragment.
     */
    public static OnlineCaochingFragmentDel newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        OnlineCaochingFragmentDel frag = new OnlineCaochingFragmentDel();
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Keeps the list it is given by reference, with no copy, and as an inner class it also holds a
     * reference to the enclosing fragment.
     */
    public class LessonAdapter extends RecyclerView.Adapter<LessonAdapter.ViewHolder>{

        private List<String> mItems;
        LessonAdapter(List<String> items){
            mItems = items;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlist_lesson,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // RecyclerView passes a position from 0 to getItemCount() - 1, so the lookup stays
            // within the list.
            String name = mItems.get(position);
            holder.tvName.setText(name);
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder{
            private final TextView tvName;
            ViewHolder(View view){
                super(view);
                // The label is shown in the view with id tvPhone from itemlist_lesson.
                tvName = view.findViewById(R.id.tvPhone);
            }
        }

    }
}
