/*
 * newInstance stores a drawable resource id in the fragment's arguments, and onCreateView reads it
 * back and hands it to the zoomable image view.
 */
package islamic.apps.bukhatir.quran.offline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.davemorrissey.labs.subscaleview.ImageSource;

import app.binding.YaseenFragmentBinding;

/**
 * One page: its image, zoomable.
 */
public class YaseenFragment extends Fragment {
    private static final String IMAGE = "image";

    public static YaseenFragment newInstance(int image) {
        Bundle args = new Bundle();
        // Arguments survive the fragment being recreated by the system, unlike a constructor
        // field.
        args.putInt(IMAGE, image);
        YaseenFragment fragment = new YaseenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        YaseenFragmentBinding binding = YaseenFragmentBinding.inflate(inflater, container, false);
        // requireArguments throws if the fragment was made without newInstance.
        binding.imageView.setImage(ImageSource.resource(requireArguments().getInt(IMAGE)));
        return binding.getRoot();
    }
}
