package fragment;

/**
 * The rabbana zikr list.
 */
public class ThirdTabFragment extends ZikrListFragment {
    public ThirdTabFragment() {
        super("rabbana.json");
    }
}
