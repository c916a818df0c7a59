/*
 * Screen for changing the user's school. The input starts with the cached school name, and each
 * edit queries a local campus table for up to five names that begin with the typed text. Tapping a
 * row selects that name and submits it. The helper listeners share state through the
 * package-private campusInput, scrollView and selectedCampus fields. A new name is only accepted
 * when selectedCampus equals the input text; saving then notifies the AccountFragment callback if
 * one is set, sends the change to the server, updates LoginCache and goes back.
 */
package com.minerio.comment;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.minerio.R;
import com.minerio.util.CommonUtil;
import com.minerio.util.LoginCache;
import com.minerio.util.PushUtil;
import com.minerio.util.RewardRequest;
import android.support.v4.app.Fragment;

public final class ModifyCampusFragment extends Fragment {
    private View rootView;
    private ImageView backButton;
    EditText campusInput;
    private Button submitButton;
    private TableLayout suggestTable;
    ScrollView scrollView;
    /**
     * Optional screen to notify of a saved school; it stays null unless setCallback runs before
     * submit.
     */
    private AccountFragment callback;
    /**
     * Name the user picked, set by a suggestion tap or by a lone exact match; it is never cleared,
     * so submit checks it against the current text again.
     */
    String selectedCampus;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_modify_campus, container, false);
        backButton = (ImageView) rootView.findViewById(R.id.modifycampus_back);
        campusInput = (EditText) rootView.findViewById(R.id.modifycampus_new);
        submitButton = (Button) rootView.findViewById(R.id.modifycampus_submit);
        suggestTable = (TableLayout) rootView.findViewById(R.id.modifycampus_suggest);
        scrollView = (ScrollView) rootView.findViewById(R.id.modifycampus_scrollview);
        // The text is filled before the watcher is attached, so the initial cached name triggers
        // no suggestion query.
        campusInput.setText(LoginCache.getSchoolName());
        backButton.setOnClickListener(new CampusBackListener(this));
        campusInput.addTextChangedListener(new CampusTextWatcher(this));
        submitButton.setOnClickListener(new CampusSubmitListener(this));
        return rootView;
    }

    final void setCallback(AccountFragment callback) {
        this.callback = callback;
    }

    /**
     * Rebuilds suggestTable from the local database with one clickable row for each matching
     * campus name.
     */
    final void showCampusSuggestions(String campusName) {
        // Escape quotes before the name is placed into the SQL literal
        campusName = campusName.replace("'", "''").replace("%", "%%").replace("\"", "\\\"");
        // For input Abc the query is select name from campus_table where name like 'Abc%' limit 0,
        // 5; so it returns at most five names that start with the text.
        String sql = String.format("select name from campus_table where name like '%s' limit 0, 5;", new StringBuilder(
                String.valueOf(campusName.toString())).append("%").toString());
        // rawQuery runs on the calling thread against the database held by the PushUtil instance.
        Cursor cursor = PushUtil.getInstance(getActivity().getApplicationContext()).database.rawQuery(sql, null);
        // Old rows are removed first, so a query with no results leaves the table empty.
        suggestTable.removeAllViews();
        int rowNum = 0;
        // Ends up holding the last row's name; it is only used when exactly one row came back.
        String campusIfExact = "";
        while (cursor.moveToNext()) {
            TableRow tr = (TableRow) LayoutInflater.from(getActivity().getApplicationContext()).inflate(
                    R.layout.campus_sug_row, null);
            TextView tv = (TextView) tr.findViewById(R.id.sug_text);
            tv.setText(cursor.getString(0));
            String nowCampus = cursor.getString(0);
            campusIfExact = cursor.getString(0);
            tv.setOnClickListener(new CampusSuggestClickListener(this, nowCampus));
            suggestTable.addView(tr);
            rowNum++;
        }
        cursor.close();
        // A single suggestion that matches the typed text counts as selected
        if (1 == rowNum && campusIfExact.equals(campusInput.getText().toString())) {
            // For example, typing a full name that is the only match selects it, so submit can
            // save without a tap.
            selectedCampus = campusIfExact;
        }
    }

    /**
     * There are three outcomes: an unchanged name closes with the saved toast and sends no
     * request, a confirmed selection is saved, and anything else asks the user to tap a school.
     */
    final void submit() {
        // Comparing with the cached name lets an untouched field close without needing a
        // selection.
        if (LoginCache.getSchoolName().equals(campusInput.getText().toString())) {
            Toast.makeText(getActivity().getApplicationContext(), "已保存", Toast.LENGTH_SHORT).show();
            CommonUtil.hideKeyboard(campusInput);
            getActivity().onBackPressed();
        } else if (selectedCampus != null && selectedCampus.equals(campusInput.getText().toString())) {
            if (callback != null) {
                AccountFragment accountFragment = callback;
                String campus = selectedCampus;
                // Notify the account screen of the new school name
                Message message = new Message();
                message.what = 22;
                message.obj = campus;
                // The message goes through the account fragment's mainHandler, so it is handled on
                // that handler's looper, not inside this call.
                accountFragment.mainHandler.sendMessage(message);
            }
            // The callback is null, so the server response is not read before the cache is
            // updated.
            RewardRequest.get(String.format("http://api.example/app/modify_content_action?content=%s&foxeaid=%s&type=%d", new Object[]{selectedCampus, LoginCache.getAccountId(), Integer.valueOf(2)}), null);
            LoginCache.setSchoolName(selectedCampus);
            Toast.makeText(getActivity().getApplicationContext(), "已保存", Toast.LENGTH_SHORT).show();
            CommonUtil.hideKeyboard(campusInput);
            getActivity().onBackPressed();
        } else {
            Toast.makeText(getActivity().getApplicationContext(), "请点击选择学校", Toast.LENGTH_SHORT).show();
        }
    }
}
