package fragment;

/**
 * The names of allah zikr list.
 */
public class SecondTabFragment extends ZikrListFragment {
    public SecondTabFragment() {
        super("names_of_allah.json");
    }
}
