package core;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's screens, in both the reader and the counter.
 */
public class BaseActivity extends AppCompatActivity {
}
