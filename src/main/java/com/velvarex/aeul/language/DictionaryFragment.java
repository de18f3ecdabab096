/*
 * Shows the dictionary search page: an English and an other-language autocomplete field over one
 * shared word list, plus a word of the day and a quiz of the day. The list lives in
 * Constants.wordsArr. If that list is empty, a background task reloads it through DBManager and
 * attaches the adapters when it finishes. Each click that picks something stores the choice in
 * fields (mRecord, mIsWod, showQuiz) and then reports a selection to the listener given to
 * setListener. openActivity later reads those fields and clears the flags, so the fields must hold
 * the choice until it runs.
 */
package com.velvarex.aeul.language;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velvarex.aeul.R;
import com.velvarex.aeul.helper.DBManager;
import com.velvarex.aeul.helper.QuizOfDayHelper;
import com.velvarex.aeul.helper.WordOfDayHelper;
import com.velvarex.aeul.listener.OnListItemSelectListener;
import com.velvarex.aeul.model.Record;

import java.util.ArrayList;
import java.util.Collections;

public class DictionaryFragment extends BaseFragment {

    @BindView(R.id.et_eng_search)
    AutoCompleteTextView acTvEng;
    @BindView(R.id.et_other_search)
    AutoCompleteTextView acTvOther;

    @BindView(R.id.img_eng_cross)
    ImageButton imgEngCross;
    @BindView(R.id.img_other_cross)
    ImageButton imgOtherCross;

    @BindView(R.id.layout_eng_search)
    RelativeLayout layoutEngSearch;
    @BindView(R.id.layout_other_search)
    RelativeLayout layoutOtherSearch;

    @BindView(R.id.wod_eng_tv)
    TextView wodEn_tv;
    @BindView(R.id.wod_ur_tv)
    TextView wodUr_tv;
    @BindView(R.id.quiz_tv)
    TextView quiz_tv;
    @BindView(R.id.word_share_imgbtn)
    ImageButton wordShare_imgbtn;
    @BindView(R.id.quiz_share_imgbtn)
    ImageButton quizShare_imgbtn;
    @BindView(R.id.wod_ll)
    LinearLayout wod_ll;
    @BindView(R.id.qod_rl)
    RelativeLayout qod_rl;


    long adInterval;
    private long adCounter = 1;
    private DictionaryTabFragment mDictionaryTabFragment;

    /**
     * True while the other-language field is shown. Set only by changeView and passed to the
     * detail screen as the "urdu" extra.
     */
    boolean mIsOther = false;
    /**
     * Set by the quiz and word-of-the-day clicks and reset by openActivity after one use, so a
     * later search pick opens a normal word. mRecord is not reset there.
     */
    boolean showQuiz = false;
    boolean mIsWod = false;
    private Record mRecord;

    private OnListItemSelectListener mOnListItemSelectListener;
    private ProgressDialog mProgressDialog;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_dictionary;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        showWordOfTheDay();
        showQuizOfTheDay();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initializeSearch();
        // The other-language field types through the parent's in-app keyboard, so clearing it
        // hides that keyboard rather than the system one.
        imgOtherCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acTvOther.setText("");
                if (mDictionaryTabFragment != null)
                    mDictionaryTabFragment.hideInAppKeyboard();
            }
        });
        // The English field uses the system soft keyboard, so this clear button hides that
        // keyboard instead.
        imgEngCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acTvEng.setText("");
                Constants.hideSoftKeyboard(getActivity(), acTvEng);
            }
        });
        // Applies the stored mode once the views exist. A changeView call made before binding
        // returns before it saves its flag, so with no earlier successful call this applies the
        // default English mode.
        changeView(mIsOther);
    }

    /**
     * Reloads the shared word list off the main thread and builds the search adapters from it on
     * completion. The String parameter and result carry no data.
     */
    private class AsyncTaskHandler extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the page stays blocked until onPostExecute dismisses the dialog.
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage("Getting Data. Please Wait...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The shared list is emptied first, and the adapters are built from
                // Constants.wordsArr rather than from anything getAllWords returns.
                Constants.wordsArr.clear();
                DBManager.getInstance(getActivity()).getAllWords();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                mProgressDialog.dismiss();
                // An empty list after loading leaves both fields without adapters, so they show no
                // suggestions.
                if (Constants.wordsArr != null && Constants.wordsArr.size() > 0)
                    initializeSearchAdapter();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initializeSearch() {
        if (getActivity() == null) {
            return;
        }
        // The parent fragment must be a DictionaryTabFragment or this cast throws. With no parent,
        // the other-language field gets no in-app keyboard.
        mDictionaryTabFragment = (DictionaryTabFragment) getParentFragment();
        if (mDictionaryTabFragment != null) {
            mDictionaryTabFragment.initializeUrduKeyboard(acTvOther);
        }

        // Suggestions start after the first typed character.
        acTvEng.setThreshold(1);
        acTvOther.setThreshold(1);

        // A list already filled by an earlier load is reused without touching the database.
        if (Constants.wordsArr != null && Constants.wordsArr.size() > 0) {
            initializeSearchAdapter();
        } else {
            startAsyncTask();
        }
    }

    private void initializeSearchAdapter() {
        // Each field gets its own adapter over the same list because an ArrayAdapter keeps its own
        // filter state, and a shared one would let one field's typing change the other's dropdown.
        ArrayAdapter<Record> adapter = new ArrayAdapter<Record>(getActivity(),
                R.layout.simple_dropdown_item, Constants.wordsArr);
        acTvEng.setAdapter(adapter);

        acTvEng.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position counts rows in the filtered dropdown, not in Constants.wordsArr, so
                // the record is read from the adapter and kept in mRecord for openActivity.
                mRecord = (Record) parent.getAdapter().getItem(position);
                mOnListItemSelectListener.onSelect(0, position);
            }
        });

        ArrayAdapter<Record> adapter1 = new ArrayAdapter<Record>(getActivity(),
                R.layout.simple_dropdown_item, Constants.wordsArr);
        acTvOther.setAdapter(adapter1);

        acTvOther.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mRecord = (Record) parent.getAdapter().getItem(position);
                mOnListItemSelectListener.onSelect(0, position);
            }
        });
    }

    private void showWordOfTheDay() {
        if (getActivity() == null) {
            return;
        }
        Record record = WordOfDayHelper.getInstance(getActivity()).getWordOfDay();

        if (record != null) {
            wodEn_tv.setText(record.engWord);
            wodUr_tv.setText(record.urduWord);
            // The share text is built once from this record and captured by the click handler
            // below.
            String shareString = "Word: " + record.engWord + "\n\n" + "معنی: " + record.urduWord + "\n\n" + "App Link:" + "\n" + Constants.marketLink2;

            wordShare_imgbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        Constants.share(getActivity(), "", shareString);
                    }
                }
            });
            wod_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIsWod = true;
                    // The record and flag are stored before onSelect because the selection may be
                    // held back until an ad closes. The detail screen then reads them from the
                    // fields.
                    mRecord = record;
                    mOnListItemSelectListener.onSelect(0, 0);
                }
            });
        } else {
            // No word of the day leaves the card without click handlers and shows a general error
            // toast.
            Constants.showToast(getActivity(), getString(R.string.general_error));
        }
    }

    private void showQuizOfTheDay() {
        if (getActivity() == null) {
            return;
        }

        // Templates with "##" for the question and "**" for the newline-joined options. The second
        // one is used only when answer choices exist.
        String shareStringWithoutOptions = "Question: ##" + "\n\n" + "Install app to view options and give your answer." + "\n\n" + "App Link:" + "\n" + Constants.marketLink2;
        String shareStringWithOptions = "Question: ##" + "\n\n" + "Options:\n**\n\n" + "Install app to answer." + "\n\n" + "App Link:" + "\n" + Constants.marketLink2;

        final Record record = QuizOfDayHelper.getInstance(getActivity()).getQuizOfDay();
        if (record != null) {
            String question = QuizOfDayHelper.getInstance(getActivity()).processWordForQuestion(record);
            String optionsString = "", shareStringWithQuestion;

            // The correct record is added to the returned choices and the list is shuffled. For
            // example, three wrong answers give four options in random order, one per line.
            final ArrayList<Record> answersList = QuizOfDayHelper.getInstance(getActivity()).getAnswersList(record.id);
            if (answersList != null && answersList.size() > 0) {
                answersList.add(record);
                Collections.shuffle(answersList);

                for (int i = 0; i < answersList.size(); i++) {
                    String urduAnswer = QuizOfDayHelper.getInstance(getActivity()).processWordForAnswer(answersList.get(i));

                    // The first option has no leading newline, and each later one is appended
                    // after a "\n".
                    if (TextUtils.isEmpty(optionsString)) {
                        optionsString = urduAnswer;
                    } else {
                        optionsString = optionsString + "\n" + urduAnswer;
                    }
                }
                shareStringWithQuestion = shareStringWithOptions.replace("##", question);
                shareStringWithQuestion = shareStringWithQuestion.replace("**", optionsString);
            } else {
                // With a null or empty choice list, only the question is shared and the recipient
                // is told to install the app for the options.
                shareStringWithQuestion = shareStringWithoutOptions.replace("##", question);
            }

            quiz_tv.setText(question);
            final String shareString = shareStringWithQuestion;
            quizShare_imgbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        Constants.share(getActivity(), getString(R.string.quiz_of_day), shareString);
                    }
                }
            });

            qod_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the quiz screen instead of a word. The tab and position passed to the
                    // listener are placeholders that only need to differ from -1.
                    showQuiz = true;
                    mOnListItemSelectListener.onSelect(0, 0);
                }
            });
        } else {
            Constants.showToast(getActivity(), getString(R.string.general_error));
        }
    }

    public void changeView(boolean isOtherSelected) {
        // Returns early, without saving the flag, until an activity is attached and the views are
        // bound.
        if (getActivity() == null || acTvEng == null) {
            return;
        }
        // Also copied into the shared Constants flag so that code outside this fragment sees the
        // same mode.
        mIsOther = isOtherSelected;
        Constants.mIsOther = isOtherSelected;
        acTvOther.setText("");
        acTvEng.setText("");

        if (mDictionaryTabFragment != null)
            mDictionaryTabFragment.hideInAppKeyboard();
        Constants.hideSoftKeyboard(getActivity(), acTvEng);

        // Only one search field is visible at a time. Both are cleared and both keyboards hidden
        // so no text or keyboard carries over between modes.
        if (mIsOther) {
            acTvOther.requestFocus();

            layoutEngSearch.setVisibility(View.GONE);
            layoutOtherSearch.setVisibility(View.VISIBLE);
        } else {
            layoutOtherSearch.setVisibility(View.GONE);
            layoutEngSearch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the screen for the last selection. fragPos is not used; the quiz flag wins over the
     * word fields. Both flags are then cleared.
     */
    public void openActivity(int fragPos) {
        if (getActivity() == null || acTvEng == null) {
            return;
        }
        if (showQuiz) {
            startActivity(QuizOfDayActivity.class);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("urdu", mIsOther);
            bundle.putBoolean("word_of_day", mIsWod);
            bundle.putParcelable("day_word", mRecord);
            startActivity(WordDetailActivity.class, bundle);
        }
        showQuiz = false;
        mIsWod = false;
    }

    /**
     * Click handlers call this listener without a null check, so it has to be set before the user
     * can pick anything.
     */
    public void setListener(OnListItemSelectListener onListItemSelectListener) {
        this.mOnListItemSelectListener = onListItemSelectListener;
    }

    /**
     * Each call runs a new task that clears and reloads the shared list.
     */
    public void startAsyncTask() {
        new AsyncTaskHandler().execute("");
    }

}
