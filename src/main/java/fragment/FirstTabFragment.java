package fragment;

/**
 * The daily zikr list.
 */
public class FirstTabFragment extends ZikrListFragment {
    public FirstTabFragment() {
        super("daily.json");
    }
}
