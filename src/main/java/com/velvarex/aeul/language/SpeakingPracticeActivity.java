/*
 * Lists the course days and starts a day's script for a result. mDay remembers which day was
 * opened, so that onActivityResult can decide what follows. A WORD_NO extra above zero skips the
 * tap and opens that day straight away.
 */
package com.velvarex.aeul.language;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.velvarex.aeul.R;
import com.velvarex.aeul.adapter.DaysDataAdapter;

import java.util.ArrayList;

/**
 * The 30-day course: a day opens its script. "Next lesson" from a day's quiz result opens the
 * following day, and a lesson notification opens the day it names.
 */
public class SpeakingPracticeActivity extends BaseActivity implements DaysDataAdapter.iSelection {

    /**
     * Request code that ties onActivityResult back to the script screen started in onSelected.
     */
    private static final int SCRIPT_ACTIVITY = 102;
    private static final int DAYS = 30;

    /**
     * The day last opened, or 0 until one is; onActivityResult adds one to it.
     */
    private int mDay = 0;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_speaking_practice;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mContext = this;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        toolbar.setTitle(getString(R.string.speaking_practice));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ArrayList<String> days = new ArrayList<>();
        for (int day = 1; day <= DAYS; day++) {
            days.add("Day " + day);
        }
        RecyclerView daysRv = findViewById(R.id.rv_data);
        daysRv.setAdapter(new DaysDataAdapter(mContext, days, this));

        Bundle bundle = getIntent().getExtras();
        // With no bundle, or a WORD_NO of 0, only the list shows. A WORD_NO of 30 opens Day 30 at
        // once.
        if (bundle != null && bundle.getInt(Constants.WORD_NO, 0) > 0) {
            onSelected(bundle.getInt(Constants.WORD_NO));
        }
    }

    @Override
    public void onSelected(int day) {
        mDay = day;
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.DATA, day);
        bundle.putString(Constants.TITLE, "Day " + day);
        startActivityforResult(SCRIPT_ACTIVITY, ScriptConversationActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCRIPT_ACTIVITY && resultCode == RESULT_OK) {
            // For example, after Day 3 returns OK, Day 4 opens. After Day 30,
            // CompleteResultActivity opens instead, so no day past 30 is ever requested. A
            // cancelled result does nothing.
            if (mDay < DAYS) {
                onSelected(mDay + 1);
            } else {
                startActivity(CompleteResultActivity.class);
            }
        }
    }

    public void onClickResult(View view) {
        startActivity(CompleteResultActivity.class);
    }
}
