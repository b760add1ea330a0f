/*
 * Dialog that lists the given strings as checkable rows through MultipleChoiceRecyclerAdapter,
 * with one extra checkbox that checks or clears every row at once; the caller reads the choices
 * back with getSelectedItemList.
 */
package com.melnonex.livesportsat.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.rey.material.app.DialogFragment;
import com.melnonex.livesportsat.R;
import com.melnonex.livesportsat.ui.adapter.MultipleChoiceRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MultipleChoiceFragment extends DialogFragment {

    private RecyclerView mGameRecyclerView;
    private int mPos;
    private List<String> mItemList = new ArrayList<>();
    private MultipleChoiceRecyclerAdapter recyclerAdapter;
    private CheckBox mCheckBox;

    @Override
    public
    @Nullable
    View onCreateView (LayoutInflater inflater, @Nullable ViewGroup container,
                       @Nullable Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_choice, container, false);


        // initView must run before initEvent and updateData, because both use the views it binds.
        initExtra();
        initView(view);
        initEvent();

        updateData(mItemList);

return view;
    }

    /**
     * The list and the position travel in the arguments Bundle and are handed to the adapter when
     * the view is built.
     */
    public static MultipleChoiceFragment newInstance(ArrayList<String> list,int pos) {
        Bundle args = new Bundle();
        args.putStringArrayList("list", list);
        args.putInt("pos", pos);
        MultipleChoiceFragment fragment = new MultipleChoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initExtra(){
        mItemList.clear();
        // The field is replaced by the Bundle's list, so the clear above only empties the initial
        // empty list.
        mItemList = getArguments().getStringArrayList("list");
        mPos = getArguments().getInt("pos");
    }

    private void initView(View view) {
        mGameRecyclerView = (RecyclerView) view.findViewById(R.id.game_recycler_view);
        mCheckBox = (CheckBox) view.findViewById(R.id.checkBox);
    }

    private void initEvent(){
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // Checking adds every item to the adapter's checked collection, and unchecking
                    // clears it, including rows checked one by one; notifyDataSetChanged then
                    // redraws the rows.
                    recyclerAdapter.getCheckedString().addAll(mItemList);
                } else {
                    recyclerAdapter.getCheckedString().clear();
                }

                recyclerAdapter.notifyDataSetChanged();
            }
        });
    }

    private void updateData(List<String> itemList) {

        recyclerAdapter = new MultipleChoiceRecyclerAdapter(itemList,mPos);
        mGameRecyclerView.setAdapter(recyclerAdapter);
        mGameRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Returns a copy, so callers can change it freely; recyclerAdapter is set only in updateData,
     * so this needs the view to be created first.
     */
    public List<String> getSelectedItemList(){
        return new ArrayList<>(recyclerAdapter.getCheckedString());
    }

}
