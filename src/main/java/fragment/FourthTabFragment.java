/*
 * Reuses the list tab's view and item handling but swaps in its own layout and entry source:
 * entries come from a private SharedPreferences store as a JSON string instead of an assets file.
 * onCreateView wires the add and save buttons on top of the inherited setup. Saving reads the
 * stored list, appends the new entry, writes the whole list back and refreshes the inherited list.
 * canGoBack and goBack let the host close the open form before leaving.
 */
package fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.garvavan.model.ZikrInfo;
import com.garvavan.model.ZikrInfoList;
import com.google.gson.Gson;

import java.util.List;

import res.R;

/**
 * The user's own zikr: the list of what was added, kept in the ZikrInfoList form, and a form to add
 * one more. Back closes an open form first.
 */
public class FourthTabFragment extends ZikrListFragment {
    private View addForm;
    private View addButton;

    public FourthTabFragment() {
        // No asset file is needed, since loadEntries below reads from the preference store.
        super(null);
    }

    private SharedPreferences store() {
        return requireContext().getSharedPreferences("custom_zikr", Context.MODE_PRIVATE);
    }

    @Override
    protected int layout() {
        return R.layout.fragment_custom_zikr;
    }

    @Override
    protected List<ZikrInfo> loadEntries() {
        // Each call parses the stored string afresh, falling back to the default JSON when nothing
        // was saved under "zikr".
        return new Gson().fromJson(store().getString("zikr", "{\"zikr\":[]}"), ZikrInfoList.class).zikrInfoList;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        addForm = root.findViewById(R.id.addForm);
        addButton = root.findViewById(R.id.addCustom);
        EditText text = root.findViewById(R.id.customText);
        addButton.setOnClickListener(v -> showForm(true));
        root.findViewById(R.id.saveCustom).setOnClickListener(v -> add(text));
        return root;
    }

    /** Adds the typed text as an entry shown in English, then closes the form. */
    private void add(EditText text) {
        String typed = text.getText().toString().trim();
        // Whitespace-only input trims to empty and is ignored, leaving the form open.
        if (typed.isEmpty()) {
            return;
        }
        ZikrInfoList list = new ZikrInfoList();
        list.zikrInfoList = loadEntries();
        ZikrInfo info = new ZikrInfo();
        info.type = ZikrInfo.TypeCustom;
        // The new entry's index is its position in the list: with three entries stored it gets 3.
        info.index = list.zikrInfoList.size();
        info.english = typed;
        info.selectionIndex = 1;
        list.zikrInfoList.add(info);
        // apply updates the in-memory store at once, so the refresh below already reads the new
        // entry.
        store().edit().putString("zikr", new Gson().toJson(list)).apply();
        text.setText(null);
        showForm(false);
        refresh();
    }

    private void showForm(boolean open) {
        addForm.setVisibility(open ? View.VISIBLE : View.GONE);
        addButton.setVisibility(open ? View.GONE : View.VISIBLE);
    }

    public boolean canGoBack() {
        // False before the view exists, since addForm is set only in onCreateView.
        return addForm != null && addForm.getVisibility() == View.VISIBLE;
    }

    public void goBack() {
        showForm(false);
    }
}
