/*
 * Shows a single TextView with fixed broadcast text, built on the UIUtils context; the inflater,
 * container and saved state are not used.
 */
package com.obvelix.NovelReader.UI.Fragment.CreatFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obvelix.NovelReader.utils.UIUtils;

//广播剧
public class BroadcastFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(UIUtils.getContext());
        textView.setText("广播!");
        return textView;
    }
}
