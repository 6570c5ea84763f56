/*
 * Builds the list tab the zikr selection tabs share: onCreateView inflates layout(), attaches a
 * string ArrayAdapter to the list and calls refresh, which reloads entries through loadEntries and
 * adds one label per entry. layout and loadEntries are the hooks a subclass overrides. A tap hands
 * the tapped entry to the hosting ZikrSelectionActivity, so the fragment must live in that
 * activity.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.garvavan.activity.ZikrSelectionActivity;
import com.garvavan.model.ZikrInfo;
import com.garvavan.model.ZikrInfoList;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import res.R;

/**
 * A tab of the zikr selection: a list of entries, read from an assets JSON file in the
 * ZikrInfoList form. Tapping an entry opens the selection dialog for it.
 */
public class ZikrListFragment extends Fragment {
    private final String assetFile;
    /**
     * Filled in the same order as the adapter's labels, so a list position picks the matching
     * entry.
     */
    private final List<ZikrInfo> entries = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    protected ZikrListFragment(String assetFile) {
        this.assetFile = assetFile;
    }

    protected int layout() {
        return R.layout.fragment_zikr_list;
    }

    protected List<ZikrInfo> loadEntries() {
        // try-with-resources closes the asset stream on success and failure; a read failure is
        // rethrown unchecked with the file name.
        try (Reader json = new InputStreamReader(requireContext().getAssets().open(assetFile),
                StandardCharsets.UTF_8)) {
            return new Gson().fromJson(json, ZikrInfoList.class).zikrInfoList;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + assetFile, e);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(layout(), container, false);
        ListView list = root.findViewById(R.id.zikrList);
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) ->
                ((ZikrSelectionActivity) requireActivity()).showSelectionDialog(entries.get(position)));
        refresh();
        return root;
    }

    /** Shows the entries anew, each by its transliteration, else its English, else its Arabic. */
    protected void refresh() {
        // Uses adapter, so this may run only after onCreateView has created it.
        entries.clear();
        entries.addAll(loadEntries());
        adapter.clear();
        for (ZikrInfo info : entries) {
            adapter.add(firstText(info.transliteration, info.english, info.arabic));
        }
    }

    /**
     * Returns the first non-null, non-empty text: with transliteration null and English "Glory" it
     * gives "Glory"; with all three empty it gives an empty string.
     */
    private static String firstText(String... texts) {
        for (String text : texts) {
            if (text != null && !text.isEmpty()) {
                return text;
            }
        }
        return "";
    }
}
