/*
 * Shows scenic tickets in a RecyclerView with a header above the rows that holds an EditText.
 * initWidget wraps a CommonRcvAdapter of ScenicTicketItem rows in an RcvAdapterWrapper, attaches
 * the inflated header to it, and gives the wrapper to the list. initData fills the shared list
 * with thirty placeholder strings and notifies the inner adapter. Focus settings stop the header's
 * input from taking focus when the screen opens, and move focus to the list when it is touched.
 * initClick makes the back icon close the screen.
 */
package com.rensavex.buscustomerapp.view.activity.tour;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.utils.myadapter.CommonRcvAdapter;
import com.rensavex.buscustomerapp.utils.myadapter.RcvAdapterWrapper;
import com.rensavex.buscustomerapp.utils.myadapter.item.AdapterItem;
import com.rensavex.buscustomerapp.view.activity.BaseActivity;
import com.rensavex.buscustomerapp.view.item.ScenicTicketItem;

import java.util.ArrayList;
import java.util.List;

public class ScenicTicketActivity extends BaseActivity {
    @BindView(R.id.head_left)ImageView back;
    @BindView(R.id.head_title)TextView title;
    @BindView(R.id.recycler)RecyclerView recyclerView;
    /**
     * Inner adapter for the data rows; the list itself uses rcvw.
     */
    private CommonRcvAdapter<String> adapter;
    private List<String> list=new ArrayList<>();
    private View header;
    /**
     * Wraps adapter so the header view is shown in front of the data rows.
     */
    private RcvAdapterWrapper rcvw;
    /**
     * Input field inside the header; it gets focus only when the user touches it directly.
     */
    private EditText editText;

    @Override
    protected int getContentId() {
        return R.layout.activity_scenic_ticket;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        title.setText("景区门票");
         final LinearLayoutManager layoutmanage=new LinearLayoutManager(this);
        // Rows are laid out from the top, not pinned to the bottom.
        layoutmanage.setStackFromEnd(false);
        recyclerView.setLayoutManager(layoutmanage);
        adapter=new CommonRcvAdapter<String>(list) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                return new ScenicTicketItem();
            }
        };
        // The wrapper gets the same layout manager the list uses.
        rcvw=new RcvAdapterWrapper(adapter,layoutmanage);
        // Inflated with no parent; the wrapper places it in the list.
        header = View.inflate(this, R.layout.scenic_ticket_head_layout, null);
        editText=header.findViewById(R.id.edit);
        // The list takes focus before its children, so the header input is not focused on its own
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        // The list must be focusable itself to hold the focus ahead of the EditText.
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pulls focus onto the list on each touch, which takes it away from the header's
                // input.
                v.requestFocusFromTouch();
                // Returning false lets the touch go on to scrolling and to the rows.
                return false;
            }
        });

        // The header is attached before the wrapper is set on the list.
        rcvw.setHeaderView(header);
        recyclerView.setAdapter(rcvw);
    }

    @Override
    protected void initData() {
        super.initData();
        // Adds thirty entries, "i:0" through "i:29".
        for (int i=0;i<30;i++){
            list.add("i:"+i);
        }
        adapter.setData(list);
        // Notifies the inner adapter, not rcvw.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initClick() {
        super.initClick();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
