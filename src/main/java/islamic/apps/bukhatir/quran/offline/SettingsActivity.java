/*
 * On create it first answers false and checks the radio button of the stored style, whose value
 * indexes STYLE_IDS. Any later change stores the new value and answers true, so the result tells
 * whether a style was picked before leaving.
 */
package islamic.apps.bukhatir.quran.offline;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import core.BaseActivity;

import islamic.apps.saad.al.ghamdi.yasin.yaseen.mp3.quran.offline.R;

import prefs.Preferences;

/**
 * Chooses the page style (ACTIVE_TYPE). The reader that opened it is answered isStyleUpdated: true
 * once a new style was chosen, false otherwise.
 */
public class SettingsActivity extends BaseActivity {
    private static final int[] STYLE_IDS = {R.id.styleA, R.id.styleB};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Setting the result up front means leaving without a choice still returns isStyleUpdated
        // false.
        answer(false);

        RadioGroup pageStyle = findViewById(R.id.pageStyle);
        pageStyle.check(STYLE_IDS[Preferences.getInt("ACTIVE_TYPE", 1)]);
        pageStyle.setOnCheckedChangeListener(this::onStyleChosen);
    }

    private void onStyleChosen(RadioGroup group, int checkedId) {
        Preferences.putInt("ACTIVE_TYPE", checkedId == R.id.styleA ? 0 : 1);
        answer(true);
    }

    private void answer(boolean isStyleUpdated) {
        setResult(RESULT_OK, new Intent().putExtra("isStyleUpdated", isStyleUpdated));
    }
}
